/*
 * Covers the me tab of HomeActivity, the health profile screen, changing the bound phone, and
 * settings with logout, against StandInServer. meTab signs user 101 in, starts the app, and
 * switches to tab 3. It waits for both the profile and the invitation badge before handing back
 * MyFragment's view, and it also sets the home field that later asserts read. Checks compare the
 * app's stored user from AccountUtils with the server's record.
 */
package com.veldatia.niceplus.account;

import static com.veldatia.niceplus.account.Ui.assertShows;
import static com.veldatia.niceplus.account.Ui.opens;
import static com.veldatia.niceplus.account.Ui.started;
import static com.veldatia.niceplus.account.Ui.tab;
import static com.veldatia.niceplus.account.Ui.tap;
import static com.veldatia.niceplus.account.Ui.text;
import static com.veldatia.niceplus.account.Ui.type;
import static com.veldatia.niceplus.account.Ui.until;
import static com.veldatia.niceplus.account.Ui.untilToast;
import static com.veldatia.niceplus.account.Ui.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.ui.ChangePhoneActivity;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.ProfileSettingActivity;
import com.veldatia.niceplus.client.ui.SettingActivity;
import com.veldatia.niceplus.client.ui.UserProfileActivity;
import com.veldatia.niceplus.client.ui.fragment.MyFragment;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.websocket.WebSocketClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.StandInServer;

/** Jobs 7, 9-11: change the bound phone, the "me" tab, the health profile, settings. */
@RunWith(StandInRunner.class)
public class ProfileTest {

    private final StandInServer server = Ui.server();
    private final AppHost host = new AppHost();
    /**
     * Set only by meTab; it stays null in tests that do not call it.
     */
    private Activity home;

    @After
    public void settle() {
        Ui.settle(host);
    }

    /** Lily, signed in, on the "me" tab; gives the tab's view. */
    private View meTab() {
        Ui.signIn(101);
        host.start();
        home = until(host, HomeActivity.class);
        tab(home, 3);
        // The tab asks for the profile and for adviser invitations.
        until(host, () -> AccountUtils.getUser().sex_type != null && AppHost.shows(home).contains("我的顾问 | 1 |"));
        // Returns the view of the first MyFragment the manager holds, and fails the test when
        // there is none.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MyFragment");
    }

    /** The picture an image view ends on, past a cross-fade from its placeholder. */
    private static Drawable loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A cross-fade gives a TransitionDrawable whose layer 1 is the final picture, so that
        // layer is the one checked.
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    private Activity settings() {
        return host.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void theMeTabShowsTheProfileAndTheInvitationBadgeAndOpensEachEntry() {
        View me = meTab();
        assertShows(home, "lily", "我的顾问 | 1 |");
        ImageView avatar = (ImageView) me.findViewById(R.id.iv_avatar);
        until(host, () -> loaded(avatar) instanceof GlideDrawable);
        // The message argument prints the drawable should the check fail.
        assertTrue(String.valueOf(loaded(avatar)), loaded(avatar) instanceof GlideDrawable);
        assertEquals("female", AccountUtils.getUser().sex_type);

        // The avatar and the health-profile row both open UserProfileActivity, and each other
        // entry opens its own screen.
        assertEquals(".client.ui.UserProfileActivity", opens(me, R.id.iv_avatar));
        assertEquals(".client.ui.UserProfileActivity", opens(me, R.id.tv_health_profile));
        assertEquals(".client.ui.AdviserListActivity", opens(me, R.id.btn_my_adviser));
        assertEquals(".client.ui.CollectMessageActivity", opens(me, R.id.btn_my_favorite));
        assertEquals(".client.ui.CartActivity", opens(me, R.id.btn_my_cart));
        assertEquals(".client.ui.NiceOrderListActivity", opens(me, R.id.btn_my_order));
        ((Toolbar) me.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        assertEquals(".client.ui.SettingActivity", started());
    }

    @Test
    public void aHealthProfileChangeReachesTheStandInTheStoredUserAndTheMeTab() {
        View me = meTab();
        tap(me, R.id.tv_health_profile);
        Activity profile = until(host, UserProfileActivity.class);
        assertTrue(((RadioButton) profile.findViewById(R.id.rb_female)).isChecked());
        // The profile screen starts from the stored data: female, born 1990-05-01, height 165.
        assertShows(profile, "1990-05-01");
        assertEquals("165", text(profile, R.id.input_height));

        // A height of 300 is refused with the server's message. The screen stays and the server
        // keeps 165.
        type(profile, R.id.input_height, "300");
        tap(profile, R.id.btn_save);
        untilToast(host, "height 超出范围");
        assertTrue(host.top() instanceof UserProfileActivity);
        assertEquals(165.0, user(101).height, 0);

        type(profile, R.id.input_height, "170");
        type(profile, R.id.input_weight, "59.5");
        tap(profile, R.id.btn_save);
        untilToast(host, "保存成功");
        until(host, HomeActivity.class);
        // A valid save updates both the server record and the user AccountUtils holds. The stored
        // token must come through unchanged.
        assertEquals(170.0, user(101).height, 0);
        assertEquals(59.5, user(101).latest_weight, 0);
        User stored = AccountUtils.getUser();
        assertEquals(170f, stored.height, 0);
        assertEquals(59.5f, stored.latest_weight, 0);
        assertEquals("test-token-101", stored.token);
        // Back home, the me tab still shows the name.
        assertShows(home, "lily");
    }

    @Test
    public void changingThePhoneFromSettingsStoresTheNewNumber() {
        Ui.signIn(101);
        // Settings is opened directly after sign-in, and its change-phone row leads to
        // ChangePhoneActivity.
        tap(settings(), R.id.tv_change_phone);
        Activity change = until(host, ChangePhoneActivity.class);

        type(change, R.id.input_phone, "13900000007");
        tap(change, R.id.btn_send_code);
        until(host, () -> !change.findViewById(R.id.btn_send_code).isEnabled());
        type(change, R.id.input_code, server.lastCode("13900000007"));
        tap(change, R.id.btn_verification);
        // On success the screen finishes, and both the app's stored user and the server record
        // carry the new number.
        untilToast(host, "更换手机成功");
        assertTrue(change.isFinishing());
        assertEquals("13900000007", AccountUtils.getUser().cellphone);
        assertEquals("13900000007", user(101).cellphone);
    }

    @Test
    public void settingsShowTheAccountAndLogOutClosesTheChatConnection() {
        Ui.passwordLogin(Ui.loginScreen(host), "ming", "ming1234");
        until(host, HomeActivity.class);
        // Sockets are counted by channel id, so the wait holds until the server has at least one
        // open for ming's channel.
        String channel = AccountUtils.getChannelId();
        until(host, () -> server.sockets(channel) > 0);
        Activity settings = settings();
        tap(settings, R.id.tv_profile_setting);
        Activity account = until(host, ProfileSettingActivity.class);
        assertShows(account, "ming", "13800000003");
        // Back closes the account screen before logout is tapped on settings.
        account.onBackPressed();

        tap(settings, R.id.btn_logout);
        until(host, LoginActivity.class);
        assertNull(AccountUtils.getUser());
        assertFalse(AccountUtils.isLogin());
        // Logout must clear the stored user and login state and close every socket on the channel.
        // It must also leave no WebSocketClient service in the host.
        until(host, () -> server.sockets(channel) == 0);
        assertEquals(0, server.sockets(channel));
        assertNull(host.service(WebSocketClient.class));
    }
}

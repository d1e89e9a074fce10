/*
 * Runs the app start under AppHost in two account states. With no stored user, the launcher
 * WelcomeActivity must lead to LoginActivity with two tabs. With a user stored through
 * AccountUtils before the host is built, it must lead to HomeActivity holding all four main
 * fragments. host.start returns the first activity, and host.run lets the app go on and returns
 * the top one.
 */
package com.veldatia.niceplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.WelcomeActivity;
import com.veldatia.niceplus.client.ui.fragment.AdviserFragment;
import com.veldatia.niceplus.client.ui.fragment.ConsultantFragment;
import com.veldatia.niceplus.client.ui.fragment.MainFragment;
import com.veldatia.niceplus.client.ui.fragment.MyFragment;
import com.veldatia.niceplus.client.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.host.AppHost;
import standin.host.StandInRunner;

/** The start job: the launcher screen leads to login, or home for a signed-in user. */
@RunWith(StandInRunner.class)
public class StartTest {

    @Test
    public void signedOutStartOpensLoginWithTwoTabs() {
        AppHost host = new AppHost();
        assertTrue(host.start() instanceof WelcomeActivity);
        // Long enough for the welcome screen to hand over, so the top activity is the login one.
        Activity top = host.run(1000);
        assertTrue(top instanceof LoginActivity);
        assertEquals(2, ((CommonTabLayout) top.findViewById(R.id.commonTabLayout)).getTabCount());
    }

    @Test
    public void signedInStartOpensHomeWithFourFragments() {
        // The id, token and cellphone_state are all set and stored before the host starts, so the
        // start sees a signed-in user with a confirmed phone.
        User user = new User();
        user.id = 1;
        user.token = "token";
        user.cellphone_state = true;
        AccountUtils.setUser(user);
        AppHost host = new AppHost();
        host.start();
        Activity top = host.run(1000);
        assertTrue(top instanceof HomeActivity);
        List<Class<?>> shown = new ArrayList<>();
        // Collects the class of every fragment the support manager holds; order is not checked,
        // only that each of the four is present.
        for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass());
        }
        assertTrue(shown.contains(MainFragment.class));
        assertTrue(shown.contains(ConsultantFragment.class));
        assertTrue(shown.contains(AdviserFragment.class));
        assertTrue(shown.contains(MyFragment.class));
    }
}

/*
 * Covers the login screen against StandInServer. The cases are SMS-code login of a known number, a
 * wrong code and the send-button countdown, and registration of a new number. They also include
 * password login and its failure, and the shake dialog that switches the API environment.
 * sendSmsCode is the shared step: it types the phone, taps send, waits for the button to disable,
 * then types the code the server last issued for that number. Results are checked in AccountUtils,
 * which holds the signed-in user, and in the server's state, read under its lock.
 */
package com.veldatia.niceplus.account;

import static com.veldatia.niceplus.account.Ui.loginScreen;
import static com.veldatia.niceplus.account.Ui.passwordLogin;
import static com.veldatia.niceplus.account.Ui.tap;
import static com.veldatia.niceplus.account.Ui.text;
import static com.veldatia.niceplus.account.Ui.toast;
import static com.veldatia.niceplus.account.Ui.type;
import static com.veldatia.niceplus.account.Ui.until;
import static com.veldatia.niceplus.account.Ui.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.injection.component.ApplicationComponent;
import com.veldatia.niceplus.client.injection.component.DaggerApplicationComponent;
import com.veldatia.niceplus.client.injection.module.ApplicationModule;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.net.NiceRetrofiClient;
import com.veldatia.niceplus.client.ui.CompleteRegisterActivity;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.BlackTech;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.StandInServer;
import standin.server.Store;

/** Jobs 1-3: log in with an SMS code, complete a registration, log in with a password. */
@RunWith(StandInRunner.class)
public class LoginTest {

    private final StandInServer server = Ui.server();
    private final AppHost host = new AppHost();

    @After
    public void settle() {
        Ui.settle(host);
    }

    private void sendSmsCode(Activity login, String phone) {
        type(login, R.id.input_phone, phone);
        tap(login, R.id.btn_send_code);
        // Waiting for the disabled button first means the server has issued the code that lastCode
        // returns.
        until(host, () -> !login.findViewById(R.id.btn_send_code).isEnabled());
        type(login, R.id.input_code, server.lastCode(phone));
    }

    @Test
    public void smsCodeLogsAKnownNumberInAndLandsHome() {
        Activity login = loginScreen(host);
        // An empty phone and a ten-digit number are each refused before any code is sent, with
        // their own toast.
        tap(login, R.id.btn_send_code);
        assertEquals("请输入手机号", toast());
        type(login, R.id.input_phone, "1380000000");
        tap(login, R.id.btn_send_code);
        assertEquals("手机号格式不正确", toast());

        sendSmsCode(login, "13800000001");
        // The button shows the seconds left. A 60-second countdown may already have ticked once or
        // twice, hence 58 to 60.
        int left = Integer.parseInt(text(login, R.id.btn_send_code));
        assertTrue(left <= 60 && left >= 58);
        assertFalse(login.findViewById(R.id.btn_send_code).isEnabled());
        tap(login, R.id.btn_verification);

        until(host, HomeActivity.class);
        User stored = AccountUtils.getUser();
        // The known number belongs to user 101, and the token the app stored must map back to 101
        // in the server's token table.
        assertEquals(101, stored.id);
        assertTrue(AccountUtils.isLogin());
        synchronized (server.state()) {
            assertEquals(Integer.valueOf(101), server.state().tokens.get(stored.token));
        }
        // The channel id kept by AccountUtils must match the server's record for user 101.
        assertEquals(Ui.user(101).channel_id, AccountUtils.getChannelId());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSendButtonReturnsAfterSixtySeconds() {
        Activity login = loginScreen(host);
        sendSmsCode(login, "13800000001");
        // Picks whichever of two fixed codes differs from the one issued, so the code sent is
        // surely wrong.
        type(login, R.id.input_code, "000000".equals(server.lastCode("13800000001")) ? "111111" : "000000");
        tap(login, R.id.btn_verification);
        untilToast(host, "验证码错误");
        // A refused code keeps the login screen, re-enables the verify button and stores no login.
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.btn_verification).isEnabled());
        assertFalse(AccountUtils.isLogin());

        // A tick a second: the button counts down the seconds left and then sends again.
        int left = Integer.parseInt(text(login, R.id.btn_send_code));
        // Idling two seconds short of the count keeps the button disabled, and three more seconds
        // carry it past the end. With 57 left, 55 seconds keep it counting and 58 in total restore
        // the send text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left - 2));
        assertFalse(login.findViewById(R.id.btn_send_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", text(login, R.id.btn_send_code));
        assertTrue(login.findViewById(R.id.btn_send_code).isEnabled());
    }

    @Test
    public void aNewNumberCompletesRegistrationWithANameOfTwoToTwentyFive() {
        Activity login = loginScreen(host);
        sendSmsCode(login, "13900000002");
        tap(login, R.id.btn_verification);
        Activity register = until(host, CompleteRegisterActivity.class);

        // The clear button must empty the name field.
        type(register, R.id.input_account, "typo");
        tap(register, R.id.btn_clear_name);
        assertEquals("", text(register, R.id.input_account));
        // A one-letter name fails the 2 to 25 length check on the device with no request. "lily"
        // passes that check but is refused by the server as taken, so the screen stays.
        type(register, R.id.input_account, "x");
        type(register, R.id.input_password, "secret12");
        tap(register, R.id.btn_registe);
        assertEquals("用户名长度为2-25个字符", toast());
        type(register, R.id.input_account, "lily");
        tap(register, R.id.btn_registe);
        untilToast(host, "用户名已被使用");
        assertTrue(host.top() instanceof CompleteRegisterActivity);
        type(register, R.id.input_account, "newbie");
        tap(register, R.id.btn_registe);

        // The new account is found on the server by the id the app stored; its name, phone and
        // password must be what was typed.
        until(host, HomeActivity.class);
        Store.User created;
        synchronized (server.state()) {
            created = server.state().users.get(AccountUtils.getUser().id);
        }
        assertEquals("newbie", created.user_name);
        assertEquals("13900000002", created.cellphone);
        assertEquals("secret12", created.password);
        assertTrue(AccountUtils.isLogin());
    }

    @Test
    public void passwordLoginOfABoundUserLandsHome() {
        Activity login = loginScreen(host);
        // Lily's account logs in by password and goes straight home, with no bind step in between.
        passwordLogin(login, "lily", "lily1234");

        until(host, HomeActivity.class);
        assertEquals("lily", AccountUtils.getUser().user_name);
        assertTrue(AccountUtils.isLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity login = loginScreen(host);
        passwordLogin(login, "lily", "nope1234");

        // The toast carries the server's message for the wrong password.
        untilToast(host, "账号或密码错误");
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void aShakeOnTheLoginScreenSwitchesTheRestClientToTheChosenEnvironment() {
        LoginActivity login = (LoginActivity) loginScreen(host);
        // Two shakes yield exactly one dialog, whose title names the current environment, PRO.
        login.hearShake();
        login.hearShake();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("切换环境(当前环境 : PRO)", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        try {
            // Item 2 selects QA. The login screen must finish and WelcomeActivity be started.
            dialog.getListView().performItemClick(null, 2, 2);
            assertEquals("QA", BlackTech.getApiEnvironment());
            assertTrue(login.isFinishing());
            assertEquals(".client.ui.WelcomeActivity", Ui.started());

            // The app starts again in a new process, which builds its clients anew.
            ApplicationComponent restarted = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule((BaseApplication) login.getApplication())).build();
            assertEquals(".staging.example", ((NiceRetrofiClient) NiceRetrofiClient.getInstance()).getBaseUrl());
            assertEquals(101, restarted.userRepository().login("lily", "lily1234").toBlocking().first().user.id);
        } finally {
            // Puts the environment back to PRO even when an assert fails, so later tests start
            // from PRO.
            BlackTech.setApiEnvironment(BlackTech.PRO);
        }
    }
}

/*
 * Covers the phone-number jobs against StandInServer. They are binding a phone after a password
 * login of an account without one, registering through VerifiPhoneActivity, and resetting the
 * password of a number already registered. A direct check also confirms that both reset use cases
 * turn a success 0 reply into an error. requestCode types the number and taps send. Where the
 * number is taken a confirm dialog comes first, which answer checks and clicks before anything
 * else. awaitCountdown then holds until the send button is disabled. registerScreen reaches the
 * verification screen from the login screen's register button.
 */
package com.veldatia.niceplus.account;

import static com.veldatia.niceplus.account.Ui.assertShows;
import static com.veldatia.niceplus.account.Ui.loginScreen;
import static com.veldatia.niceplus.account.Ui.passwordLogin;
import static com.veldatia.niceplus.account.Ui.tap;
import static com.veldatia.niceplus.account.Ui.type;
import static com.veldatia.niceplus.account.Ui.until;
import static com.veldatia.niceplus.account.Ui.untilToast;
import static com.veldatia.niceplus.account.Ui.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.ui.CompleteRegisterActivity;
import com.veldatia.niceplus.client.ui.ForgetPasswordActivity;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.VerifiPhoneActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.domain.interactor.FinishResetPwdUseCase;
import com.veldatia.niceplus.domain.interactor.ForgetPwdUseCase;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.StandInServer;

/** Jobs 4-6: bind a phone after password login, register by phone, reset a forgotten password. */
@RunWith(StandInRunner.class)
public class PhoneTest {

    private final StandInServer server = Ui.server();
    private final AppHost host = new AppHost();

    @After
    public void settle() {
        Ui.settle(host);
    }

    /** The registration start, as the login screen's 注册 opens it. */
    private Activity registerScreen() {
        Activity login = loginScreen(host);
        // The same VerifiPhoneActivity shows register wording here and bind wording after a
        // password login, so each path checks its own texts.
        assertShows(login, "注册");
        tap(login, R.id.btn_register);
        Activity verify = until(host, VerifiPhoneActivity.class);
        assertShows(verify, "注册", "下一步");
        return verify;
    }

    private void requestCode(Activity screen, String phone) {
        type(screen, R.id.input_phone, phone);
        tap(screen, R.id.btn_send_code);
    }

    /** Runs until the code's reply has started the countdown on the send button. */
    private void awaitCountdown(Activity screen) {
        until(host, () -> !screen.findViewById(R.id.btn_send_code).isEnabled());
    }

    private void answer(String message, int button) {
        // Checks the message before clicking, so an unexpected dialog fails the test instead of
        // being answered.
        until(host, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
    }

    @Test
    public void aUserWithoutPhoneBindsOneTakenFromAnotherAccountAndLandsHome() {
        // Tom's account has no phone, so password login leads to the bind screen and leaves him
        // signed out until binding is done.
        passwordLogin(loginScreen(host), "tom", "tom12345");
        Activity bind = until(host, VerifiPhoneActivity.class);
        assertShows(bind, "绑定手机", "绑定");
        assertFalse(AccountUtils.isLogin());

        requestCode(bind, "13800000003");
        // The number is already bound to another account, so a confirm dialog comes before the
        // code is sent; the positive button goes on.
        answer("此手机号已与其他账号绑定，是否继续？", DialogInterface.BUTTON_POSITIVE);
        awaitCountdown(bind);
        type(bind, R.id.input_code, server.lastCode("13800000003"));
        tap(bind, R.id.btn_verification);

        until(host, HomeActivity.class);
        User stored = AccountUtils.getUser();
        assertTrue(AccountUtils.isLogin());
        assertEquals("13800000003", stored.cellphone);
        // Binding moves the number: on the server user 102 must now hold it and user 103 must hold
        // none.
        assertEquals("13800000003", user(102).cellphone);
        assertNull(user(103).cellphone);
    }

    @Test
    public void registrationVerifiesTheNumberThenCompletesTheAccount() {
        Activity verify = registerScreen();
        requestCode(verify, "13900000005");
        awaitCountdown(verify);
        type(verify, R.id.input_code, server.lastCode("13900000005"));
        tap(verify, R.id.btn_verification);
        Activity register = until(host, CompleteRegisterActivity.class);
        // The verify screen must finish once the register screen opens.
        assertTrue(verify.isFinishing());

        type(register, R.id.input_account, "newcomer");
        type(register, R.id.input_password, "secret12");
        tap(register, R.id.btn_registe);
        until(host, HomeActivity.class);
        // The new account carries the number verified on the first screen.
        assertEquals("13900000005", user(AccountUtils.getUser().id).cellphone);
    }

    @Test
    public void aRegisteredNumberLeadsToPasswordResetAndTheNewPasswordLogsIn() {
        Activity verify = registerScreen();
        requestCode(verify, "13800000001");
        // A registered number gets a dialog offering password recovery instead. Accepting opens
        // ForgetPasswordActivity and finishes the verify screen.
        answer("此手机号已与其他账号绑定，是否找回密码？", DialogInterface.BUTTON_POSITIVE);
        Activity reset = until(host, ForgetPasswordActivity.class);
        assertTrue(verify.isFinishing());

        requestCode(reset, "13800000001");
        // Step two, with the code and new-password fields, must show before they are filled.
        until(host, () -> reset.findViewById(R.id.ll_step_two).isShown());
        type(reset, R.id.input_code, server.lastCode("13800000001"));
        type(reset, R.id.input_password, "lily5678");
        tap(reset, R.id.btn_reset);
        untilToast(host, "密码已重置，请重新登录");
        Activity login = until(host, LoginActivity.class);
        // The server stores the new password for user 101, and a password login with it must reach
        // home as 101.
        assertEquals("lily5678", user(101).password);

        passwordLogin(login, "lily", "lily5678");
        until(host, HomeActivity.class);
        assertEquals(101, AccountUtils.getUser().id);
    }

    @Test
    public void resetRepliesWithSuccessZeroAreErrors() {
        JsonObject refused = new JsonObject();
        refused.addProperty("success", 0);
        refused.addProperty("message", "验证码错误");
        // The proxy answers every PassportApi method with the same success 0 body, so each use
        // case meets the refusal whichever call it makes.
        PassportApi api = (PassportApi) Proxy.newProxyInstance(PassportApi.class.getClassLoader(),
                new Class<?>[]{PassportApi.class}, (proxy, method, args) -> Observable.just(refused));
        // Both scheduling arguments run work on the calling thread, so the subscriber holds its
        // events when execute returns.
        ForgetPwdUseCase forget = new ForgetPwdUseCase(api, Runnable::run, Schedulers::immediate);
        forget.setParams(new JsonParams());
        FinishResetPwdUseCase finish = new FinishResetPwdUseCase(api, Runnable::run, Schedulers::immediate);
        finish.setParams(new JsonParams());
        for (UseCase<JsonObject> useCase : Arrays.<UseCase<JsonObject>>asList(forget, finish)) {
            TestSubscriber<JsonObject> subscriber = new TestSubscriber<>();
            useCase.execute(subscriber);
            // Each use case must emit no value and fail with a BooheeNetException carrying the
            // reply's message.
            subscriber.assertNoValues();
            assertEquals("验证码错误", ((BooheeNetException) subscriber.getOnErrorEvents().get(0)).message);
        }
    }
}

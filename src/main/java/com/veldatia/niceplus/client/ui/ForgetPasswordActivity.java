/*
 * Drives a two-step password reset screen. The send button validates the phone field and runs
 * ForgetPwdUseCase; on success it stores the number and the returned token, shows the second step
 * and starts a 60-second countdown on the button. The reset button validates the code and password
 * and runs FinishResetPwdUseCase with the stored number and token; success opens the login route
 * on a fresh task and closes this screen. The use cases must be injected in onCreate before either
 * button can run them.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.domain.interactor.FinishResetPwdUseCase;
import com.veldatia.niceplus.domain.interactor.ForgetPwdUseCase;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * Resets a forgotten password in two steps: an SMS code is sent to the phone, then the code and
 * the new password are sent with the token of that code. Afterwards the user signs in again.
 */
@RouterMap("activity://forgetPassword")
public class ForgetPasswordActivity extends BaseToolBarActivity {

    @BindView(R.id.input_phone)
    TextInputLayout inputPhone;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.ll_step_two)
    LinearLayout llStepTwo;
    @BindView(R.id.input_code)
    TextInputLayout inputCode;
    @BindView(R.id.input_password)
    TextInputLayout inputPassword;
    @BindView(R.id.btn_reset)
    TextView btnReset;

    @Inject
    ForgetPwdUseCase forgetPwdUseCase;
    @Inject
    FinishResetPwdUseCase finishResetPwdUseCase;

    /** The number the code went to; step two always uses it, even if the field is edited. */
    private String phone;
    /** Token returned with the code, sent back in step two. */
    private String token;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Injection follows view binding and must finish before any click, since both click
        // handlers use the injected use cases.
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule()).build().inject(this);
        setToolbarTitle(R.string.forget_pwd_title);
    }

    @OnClick({R.id.btn_send_code, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                requestCode();
                break;
            case R.id.btn_reset:
                resetPassword();
                break;
        }
    }

    private void requestCode() {
        // The input is trimmed, so spaces around the number do not fail validation.
        final String number = inputPhone.getEditText().getText().toString().trim();
        // An empty number and a malformed one get different error texts, and either stops before
        // any request is made.
        if (TextUtils.isEmpty(number)) {
            inputPhone.setError(getString(R.string.phone_hint));
            return;
        } else if (!DataUtils.isPhoneNumber(number)) {
            inputPhone.setError(getString(R.string.phone_not_right));
            return;
        }
        inputPhone.setErrorEnabled(false);
        JsonParams params = new JsonParams();
        params.put("cellphone", number);
        params.put("method", "sms");
        forgetPwdUseCase.setParams(params);
        // onStart disables the button at once, so a second tap cannot send another code while the
        // first request is running. It is re-enabled only on error, because on success the
        // countdown takes over the button.
        forgetPwdUseCase.execute(new BaseSubscriber<JsonObject>() {
            @Override
            public void onStart() {
                super.onStart();
                btnSendCode.setEnabled(false);
            }

            @Override
            public void onNext(JsonObject json) {
                super.onNext(json);
                phone = number;
                // A missing or JSON-null token leaves token null, and step two then passes null
                // for it.
                token = json != null && json.has("token") && !json.get("token").isJsonNull()
                        ? json.get("token").getAsString() : null;
                llStepTwo.setVisibility(View.VISIBLE);
                runTimer();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                btnSendCode.setEnabled(true);
            }
        });
    }

    private void resetPassword() {
        String code = inputCode.getEditText().getText().toString().trim();
        String password = inputPassword.getEditText().getText().toString().trim();
        // The code is checked before the password, so only the first missing field is flagged at a
        // time.
        if (TextUtils.isEmpty(code)) {
            inputCode.setError(getString(R.string.verification_hint));
            return;
        }
        inputCode.setErrorEnabled(false);
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(getString(R.string.login_null_password));
            return;
        }
        inputPassword.setErrorEnabled(false);
        JsonParams params = new JsonParams();
        params.put("cellphone", phone);
        params.put("code", code);
        params.put("token", token);
        params.put("password", password);
        finishResetPwdUseCase.setParams(params);
        finishResetPwdUseCase.execute(new BaseSubscriber<JsonObject>() {
            @Override
            public void onStart() {
                super.onStart();
                // Disables reset so the same request cannot be submitted twice, and closes the
                // keyboard before the request runs.
                btnReset.setEnabled(false);
                KeyBoardUtils.closeAll(activity);
            }

            @Override
            public void onNext(JsonObject json) {
                super.onNext(json);
                ToastUtils.showToast(R.string.forget_pwd_done);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back from
                // login does not return to this screen or to earlier ones.
                getActivityRoute("activity://login")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .open();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                btnReset.setEnabled(true);
            }
        });
    }

    /** The send button counts down 60 s before another code may be requested. */
    private void runTimer() {
        // Cancelling an earlier timer keeps two countdowns from writing to the button at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label starts at 60 and never shows 0. At 59400 ms left it shows
                // (59400 + 999) / 1000 = 60, and at 400 ms left it shows 1.
                btnSendCode.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // When time runs out, the button gets its label back and can request a new code.
                btnSendCode.setText(R.string.send_code);
                btnSendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}

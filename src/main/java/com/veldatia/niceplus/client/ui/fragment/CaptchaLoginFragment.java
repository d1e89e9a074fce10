/*
 * Logs in with a phone number and a verification code. The send-code button checks the phone,
 * requests a code, keeps the returned token and starts a countdown run by CheckHandler and
 * refresh. The verify button sends phone, code and token to the login use case, and it is enabled
 * only while both inputs are non-empty, as tracked by two flags the text watchers update. A result
 * whose action is "login" stores the user and goes home, and any other action opens the
 * complete-register route with the phone and token.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.Captcha;
import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.domain.interactor.CommonLoginUseCase;
import com.veldatia.niceplus.domain.interactor.CommonRequestCode;

import javax.inject.Inject;

public class CaptchaLoginFragment extends BaseFragment {

    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.btn_delete_phone)
    ImageView btnDeletePhone;
    @BindView(R.id.input_code)
    EditText inputCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.btn_verification)
    TextView btnVerification;

    /**
     * Read from the inputs at click time and kept in fields because verifiPhone and the register
     * route use them later; requestCode also overwrites phone.
     */
    String phone;
    String code;

    @Inject
    CommonRequestCode requestCaptchaUseCase;
    @Inject
    CommonLoginUseCase verifiPhoneUseCase;

    /**
     * Message tag for countdown ticks, used both to post ticks and to remove pending ones.
     */
    private int UPDATE_TIME = 0X00000011;
    private CheckHandler mCheckHandler = new CheckHandler();
    /**
     * One params object is reused for every code request, and each request puts the current phone
     * under "cellphone".
     */
    private JsonParams requestCodeParams = new JsonParams();
    /**
     * Set only by a successful code request; verifiPhone and the register route send whatever
     * value is held at that moment.
     */
    private String token;
    /**
     * Seconds left in the countdown; refresh treats 0 or below as finished.
     */
    private int number;
    private boolean isPhoneInput = false;
    /**
     * These flags mirror whether each input is non-empty, and changeBtnState needs both, so e.g.
     * typing only a phone leaves verify disabled.
     */
    private boolean isCodeInput = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_captcha_login2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(UserComponent.class).inject(this);
        initView();
    }

    private void initView() {
        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear button, and the flag feeds changeBtnState so
                // the verify button follows both fields.
                if (s.length() > 0) {
                    btnDeletePhone.setVisibility(View.VISIBLE);
                    isPhoneInput = true;
                } else {
                    btnDeletePhone.setVisibility(View.GONE);
                    isPhoneInput = false;
                }
                changeBtnState();
            }
        });
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isCodeInput = true;
                } else {
                    isCodeInput = false;
                }
                changeBtnState();
            }
        });
    }

    private void changeBtnState() {
        if (isPhoneInput && isCodeInput) {
            btnVerification.setEnabled(true);
        } else {
            btnVerification.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_delete_phone, R.id.btn_send_code, R.id.btn_verification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_phone:
                // Clearing the text fires the watcher, which hides this button and disables
                // verify.
                inputPhone.setText("");
                break;
            case R.id.btn_send_code:
                requestCode();
                break;
            case R.id.btn_verification:
                // Both fields are re-read and trimmed here, so input of only spaces counts as
                // empty even though the watcher enabled the button.
                phone = inputPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.phone_hint));
                } else {
                    code = inputCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(getString(R.string.verification_hint));
                    } else {
                        verifiPhone();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void requestCode() {
        phone = inputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.phone_hint));
        } else if (!DataUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getString(R.string.phone_not_right));
        } else {
            requestCodeParams.put("cellphone", phone);
            requestCaptchaUseCase.setParams(requestCodeParams);
            requestCaptchaUseCase.execute(new BaseSubscriber<Captcha>() {
                @Override
                public void onNext(Captcha captcha) {
                    super.onNext(captcha);
                    token = captcha.token;
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the send button enabled for a retry.
                    runTimer();
                }
            });
        }
    }

    private void verifiPhone() {
        JsonParams param = new JsonParams();
        param.put("cellphone", phone);
        param.put("code", code);
        param.put("token", token);
        verifiPhoneUseCase.setParams(param);
        verifiPhoneUseCase.execute(new BaseSubscriber<LoginUser>() {
            @Override
            public void onNext(LoginUser loginUser) {
                super.onNext(loginUser);
                if (loginUser != null) {
                    // Any action other than "login", including null, goes to registration.
                    if (TextUtils.equals(loginUser.action, "login")) {
                        // The token from the response is copied onto the user before saving, since
                        // AccountUtils.setUser receives only the user object.
                        loginUser.user.token = loginUser.token;
                        AccountUtils.setUser(loginUser.user);
                        ((BaseCompatActivity) getActivity()).getChatInfoAndGoHome();
                    } else {
                        getActivityRoute("activity://completeRegister")
                                .withParams("phone",phone)
                                .withParams("token",token)
                                .open();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Disabled while the request runs so it cannot be sent twice; onError and
                // onCompleted turn it back on, and the keyboard is closed.
                btnVerification.setEnabled(false);
                KeyBoardUtils.closeAll(activity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                btnVerification.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                btnVerification.setEnabled(true);
            }
        });
    }

    private void runTimer() {
        // The countdown starts at 60. The button first shows "60", then "59" after 1000 ms, and it
        // is enabled again after about 60 ticks, when number reaches 0. A tick still queued from
        // an earlier countdown is dropped first.
        mCheckHandler.removeMessages(UPDATE_TIME);
        number = 60;
        refresh();
    }

    private class CheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count by one, and refresh posts the next tick only while the
            // count is above 0; e.g. a tick at 1 makes 0 and the button resets.
            number--;
            refresh();
        }
    }

    private void refresh() {
        // On finish the button gets back its send color, text and enabled state, and any pending
        // tick is dropped.
        if (number <= 0) {
            btnSendCode.setBackgroundColor(ContextCompat.getColor(activity, R.color.primary_blue_color));
            btnSendCode.setText(R.string.send_code);
            btnSendCode.setEnabled(true);
            mCheckHandler.removeMessages(UPDATE_TIME);
        } else {
            btnSendCode.setBackgroundColor(ContextCompat.getColor(activity, R.color.login_button_disable));
            btnSendCode.setText(String.valueOf(number));
            btnSendCode.setEnabled(false);
            // Ticks are chained: each refresh posts one tick 1000 ms later, and runTimer removes
            // old ones first, so only one tick is pending at a time.
            mCheckHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps the countdown from calling refresh after the fragment is
        // destroyed.
        if (mCheckHandler != null) {
            mCheckHandler.removeMessages(UPDATE_TIME);
        }
    }
}

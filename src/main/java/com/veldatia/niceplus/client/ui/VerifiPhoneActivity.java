/*
 * Lets a user confirm a phone number by SMS code, either to register a new account or to bind the
 * number to a logged-in account, chosen by a boolean intent extra. Tapping send validates the
 * number, asks the captcha use case for a code and, on success, keeps the returned token and
 * starts a countdown that disables the send button. Tapping the verify button checks both fields
 * and submits phone, code and the stored token through the verify use case. The countdown runs on
 * a Handler that posts one message per second; pending messages are removed when it restarts, ends
 * or the screen is destroyed.
 */
package com.veldatia.niceplus.client.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Captcha;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.domain.interactor.RequestCaptchaUseCase;
import com.veldatia.niceplus.domain.interactor.VerifiPhoneUseCase;

import javax.inject.Inject;

@RouterMap("activity://registeVerifiPhone")
public class VerifiPhoneActivity extends BaseToolBarActivity {

    /**
     * Intent extra key read in onCreate; true selects binding mode, while a missing or false value
     * selects registration mode.
     */
    public static final String KEY_IS_LOGIN = "is_login";
    @Inject
    RequestCaptchaUseCase requestCaptchaUseCase;
    @Inject
    VerifiPhoneUseCase verifiPhoneUseCase;
    @BindView(R.id.input_phone)
    TextInputLayout inputPhone;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.input_code)
    TextInputLayout inputCode;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.btn_delete_phone)
    ImageView btnDeletePhone;
    /**
     * Overwritten from the inputs on each tap, then read by verifiPhone and by the route opened
     * after registration.
     */
    String phone;
    String code;

    /**
     * Token from the last successful code request; it stays null until one succeeds, and it is
     * sent with the verify request and passed to the register route.
     */
    private String token;
    /**
     * Message code for countdown ticks, used both to post them and to remove pending ones.
     */
    private int UPDATE_TIME = 0x11;
    /**
     * Created with the activity, so it handles messages on the creating thread's looper, which
     * lets refresh touch views.
     */
    private CheckHandler mCheckHandler = new CheckHandler();
    private boolean isLogined;
    /**
     * Seconds left in the countdown; zero or below means the send button is ready again.
     */
    private int number;
    /**
     * Reused for every code request, so keys set earlier, including force from the dialog, are
     * still present in later requests.
     */
    private JsonParams requestCodeParams = new JsonParams();

    /**
     * Launches this screen; isLogin true opens it in binding mode, false in registration mode.
     */
    public static void come(Context context, boolean isLogin) {
        Intent intent = new Intent(context, VerifiPhoneActivity.class);
        intent.putExtra(KEY_IS_LOGIN, isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);
        // Views are bound before the mode switch below, which sets text on btnVerification, and
        // injection happens before any click can reach the use cases.
        ButterKnife.bind(this);
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).activityModule(getActivityModule()).build().inject(this);
        isLogined = getIntent().getBooleanExtra(KEY_IS_LOGIN, false);
        if (isLogined) {
            setToolbarTitle(R.string.bind_phone);
            btnVerification.setText(R.string.bind);
        } else {
            setToolbarTitle(R.string.register_boohee);
            btnVerification.setText(R.string.next_step);
        }
        initView();
    }

    private void initView() {
        // Shows the clear button only while the phone field holds text: typing the first character
        // shows it, emptying the field hides it.
        inputPhone.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    btnDeletePhone.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_send_code, R.id.btn_verification, R.id.btn_delete_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                requestCode();
                break;
            case R.id.btn_delete_phone:
                inputPhone.getEditText().setText("");
                return;
            case R.id.btn_verification:
                // Only emptiness is checked here; the number format is checked when a code is
                // requested. An empty phone stops this case before the code field is read, so only
                // the phone error is set on that tap.
                phone = inputPhone.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    inputPhone.setError(getString(R.string.phone_hint));
                    break;
                }
                inputPhone.setErrorEnabled(false);
                code = inputCode.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    inputCode.setError(getString(R.string.verification_hint));
                    break;
                } else {
                    inputCode.setErrorEnabled(false);
                }
                // Reached only with both fields non-empty and their errors cleared.
                verifiPhone();
                break;
        }
    }

    private void requestCode() {
        // Empty input and a number rejected by DataUtils.isPhoneNumber each set an error and send
        // nothing.
        phone = inputPhone.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            inputPhone.setError(getString(R.string.phone_hint));
        } else if (!DataUtils.isPhoneNumber(phone)) {
            inputPhone.setError(getString(R.string.phone_not_right));
        } else {
            inputPhone.setErrorEnabled(false);
            // The shared params object is updated in place and handed to the use case together
            // with the current mode.
            requestCodeParams.put("cellphone", phone);
            requestCodeParams.put("method", "sms");
            requestCodeParams.put("user_key", AccountUtils.getUserKey());
            requestCodeParams.put("token", AccountUtils.getToken());
            requestCaptchaUseCase.setParams(requestCodeParams);
            requestCaptchaUseCase.setIsLogin(isLogined);
            requestCaptchaUseCase.execute(new BaseCompatActivity.BaseSubscriber<Captcha>() {

                @Override
                public void onNext(Captcha captcha) {
                    super.onNext(captcha);
                    // Keeps the server token for the verify step; the countdown starts only after
                    // this request succeeds.
                    token = captcha.token;
                    runTimer();
                }

                @Override
                public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                    // Returning true marks the error as handled here, so the base subscriber's own
                    // handling is skipped; other codes fall through to it.
                    if (e.code == 107) {
                        // 手机号已被绑定弹窗
                        showAlertDialog();
                        return true;
                    }
                    return super.handleBooheeExceptionBySelf(e);
                }
            });
        }
    }

    /**
     * Sends phone, code and token. Registration opens the complete-register screen with phone and
     * token and closes this one. Binding stores the number as the user's bound phone and goes
     * home.
     */
    private void verifiPhone() {
        // A new params object is built for each submit, unlike the shared one used for code
        // requests.
        JsonParams param = new JsonParams();
        param.put("cellphone", phone);
        param.put("code", code);
        param.put("token", token);
        param.put("user_key", AccountUtils.getUserKey());
        verifiPhoneUseCase.setLogin(isLogined);
        verifiPhoneUseCase.setParams(param);
        verifiPhoneUseCase.execute(new BaseCompatActivity.BaseSubscriber<Captcha>() {

            @Override
            public void onNext(Captcha captcha) {
                super.onNext(captcha);
                // A null result changes nothing on screen.
                if (captcha != null) {
                    if (!isLogined) {
                        getActivityRoute("activity://completeRegister")
                                .withParams("phone", phone)
                                .withParams("token", token)
                                .open();
                        // Finishing removes this screen from the back stack, so back from the next
                        // screen does not return here.
                        finish();
                    } else {
                        // Updates the stored user and saves it back, so the bound number is kept
                        // locally before going home.
                        User user = AccountUtils.getUser();
                        user.cellphone_state = true;
                        user.cellphone = phone;
                        AccountUtils.setUser(user);
                        getChatInfoAndGoHome();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Disabling the button while the request runs stops repeated submits; onError and
                // onCompleted turn it back on.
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

    /**
     * Starts at 60. Each tick lowers it by one about a second apart, so sending is re-enabled
     * after roughly 60 seconds. A tick still queued from an earlier countdown is dropped first.
     */
    private void runTimer() {
        mCheckHandler.removeMessages(UPDATE_TIME);
        number = 60;
        refresh();
    }

    private void refresh() {
        // Example: at number 1 the button shows 1 and a tick is posted; a second later the handler
        // lowers it to 0 and this branch restores the colour, label and enabled state.
        if (number <= 0) {
            btnSendCode.setBackgroundColor(ContextCompat.getColor(activity, R.color.primary_blue_color));
            btnSendCode.setText(R.string.send_code);
            btnSendCode.setEnabled(true);
            // Nothing is re-posted here, so the countdown chain stops.
            mCheckHandler.removeMessages(UPDATE_TIME);
        } else {
            btnSendCode.setBackgroundColor(ContextCompat.getColor(activity, R.color.point_font_color));
            btnSendCode.setText(String.valueOf(number));
            btnSendCode.setEnabled(false);
            // Each call posts one delayed tick and each tick calls refresh again, which keeps the
            // chain going until number reaches 0.
            mCheckHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
        }
    }

    private class CheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every tick lowers the count by one before redrawing.
            number--;
            refresh();
        }
    }

    /**
     * Shown when the code request fails with the handled error code; it cannot be cancelled by
     * back or an outside tap, so one of the two buttons must be chosen.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (isLogined) {
            builder.setTitle("提示").setMessage("此手机号已与其他账号绑定，是否继续？");
            builder.setCancelable(false);
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Binding mode: adds force to the shared params and sends the request again,
                    // which reads the phone field anew.
                    requestCodeParams.put("force", 1);
                    requestCode();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setTitle("提示").setMessage("此手机号已与其他账号绑定，是否找回密码？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Registration mode: opens the forgot-password screen and closes this one.
                    getActivityRoute("activity://forgetPassword").open();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCheckHandler != null) {
            // Drops pending ticks so no countdown step runs refresh after the screen is destroyed.
            mCheckHandler.removeMessages(UPDATE_TIME);
        }
    }
}

/*
 * Screen for binding a new phone number to the logged-in account. The user enters a number and
 * requests an SMS code. On success the send button becomes a 60-second countdown driven by delayed
 * Handler messages; server error 107 instead opens a dialog that retries with a force flag.
 * Entering the code and pressing verify sends number, code and user key. A non-null reply updates
 * the cached user, posts ChangePhoneEvent and closes the screen. onDestroy drops any pending
 * countdown tick.
 */
package com.veldatia.niceplus.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.event.ChangePhoneEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Captcha;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.domain.interactor.RequestCaptchaUseCase;
import com.veldatia.niceplus.domain.interactor.VerifiPhoneUseCase;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@RouterMap("activity://ChangePhoneActivity")
public class ChangePhoneActivity extends BaseToolBarActivity {
    @BindView(R.id.input_phone)
    TextInputLayout inputPhone;
    @BindView(R.id.input_code)
    TextInputLayout inputCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.btn_delete_phone)
    ImageView btnDeletePhone;
    @BindView(R.id.btn_verification)
    TextView btnVerification;

    /**
     * Filled from the inputs at click time; verifiPhone sends these fields rather than re-reading
     * the views, so the values that passed validation are the ones sent.
     */
    String phone;
    String code;

    /**
     * Message "what" code used for countdown ticks, not a time value.
     */
    private int UPDATE_TIME = 17;
    private CheckHandler mCheckHandler = new CheckHandler();
    /**
     * Seconds left in the countdown, shown on the send button while above zero.
     */
    private int number;
    /**
     * Kept as a field so a force flag added by the dialog stays in the parameters; once set it is
     * sent with every later code request from this screen.
     */
    private JsonParams requestCodeParams = new JsonParams();

    @Inject
    RequestCaptchaUseCase requestCaptchaUseCase;
    @Inject
    VerifiPhoneUseCase verifiPhoneUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
        initView();
    }

    private void initView() {
        inputPhone.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text.
                if (s.length() > 0) {
                    btnDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    btnDeletePhone.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_send_code, R.id.btn_delete_phone, R.id.btn_verification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                requestCode();
                break;
            case R.id.btn_delete_phone:
                inputPhone.getEditText().setText("");
                break;
            case R.id.btn_verification:
                // Verification checks only that the number and code are non-empty; the
                // phone-format check happens only in requestCode.
                phone = inputPhone.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    inputPhone.setError(getString(R.string.phone_hint));
                    return;
                } else {
                    inputPhone.setErrorEnabled(false);
                }
                code = inputCode.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    inputCode.setError(getString(R.string.verification_hint));
                    return;
                } else {
                    inputCode.setErrorEnabled(false);
                }
                verifiPhone();
                break;
        }
    }

    private void requestCode() {
        phone = inputPhone.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            inputPhone.setError(getString(R.string.phone_hint));
            return;
        } else if (!DataUtils.isPhoneNumber(phone)) {
            inputPhone.setError(getString(R.string.phone_not_right));
            return;
        } else {
            inputPhone.setErrorEnabled(false);
        }

        requestCodeParams.put("cellphone", phone);
        requestCodeParams.put("user_key", AccountUtils.getUserKey());
        requestCodeParams.put("token", AccountUtils.getToken());
        requestCaptchaUseCase.setParams(requestCodeParams);
        requestCaptchaUseCase.setIsLogin(true);
        requestCaptchaUseCase.execute(new BaseSubscriber<Captcha>() {
            @Override
            public void onNext(Captcha captcha) {
                super.onNext(captcha);
                runTimer();
            }

            @Override
            public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                // Code 107 is answered with the confirmation dialog and marked handled; every
                // other error goes to the default handling in the superclass.
                if (e.code == 107) {
                    //此手机号已与其他账号绑定，是否继续？
                    showAlertDialog();
                    return true;
                }
                return super.handleBooheeExceptionBySelf(e);
            }

        });
    }

    private void verifiPhone() {
        JsonParams param = new JsonParams();
        param.put("cellphone", phone);
        param.put("code", code);
        param.put("user_key", AccountUtils.getUserKey());
        verifiPhoneUseCase.setParams(param);
        verifiPhoneUseCase.setLogin(true);
        verifiPhoneUseCase.execute(new BaseSubscriber<Captcha>() {
            @Override
            public void onNext(Captcha captcha) {
                super.onNext(captcha);
                // The account's cached user is updated locally, marking the phone as bound with
                // the new number. ChangePhoneEvent then notifies any EventBus subscribers.
                if (captcha != null) {
                    User user = AccountUtils.getUser();
                    user.cellphone_state = true;
                    user.cellphone = phone;
                    AccountUtils.setUser(user);
                    ToastUtils.showToast("更换手机成功");
                    EventBus.getDefault().post(new ChangePhoneEvent());
                    finish();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The verify button stays disabled from the start of the request until onError or
                // onCompleted, which blocks a second submission while one is in flight.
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
     * Created in a field initializer on the thread that builds the activity, so ticks run on that
     * thread's looper. Each tick decrements number and calls refresh, which schedules the next
     * tick, so only one tick is pending at a time.
     */
    private class CheckHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            number--;
            refresh();
        }
    }

    private void runTimer() {
        // 60 ticks at 1000 ms each make roughly one minute. The button shows 60, 59, … 1 and is
        // restored at 0. A tick still queued from an earlier countdown is dropped first.
        mCheckHandler.removeMessages(UPDATE_TIME);
        number = 60;
        refresh();
    }

    private void refresh() {
        // Example: runTimer sets 60, the button shows "60" and a tick is queued. Each second
        // lowers the number, down to "1". The next tick makes it 0, which restores the colour, the
        // text and the enabled state and schedules nothing more.
        if (number <= 0) {
            btnSendCode.setBackgroundColor(ContextCompat.getColor(activity,
                    R.color.primary_blue_color));
            btnSendCode.setText(R.string.send_code);
            btnSendCode.setEnabled(true);
            mCheckHandler.removeMessages(UPDATE_TIME);
        } else {
            btnSendCode.setBackgroundColor(ContextCompat.getColor(activity,
                    R.color.point_font_color));
            btnSendCode.setText(String.valueOf(number));
            btnSendCode.setEnabled(false);
            mCheckHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
        }
    }

    private void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("提示").setMessage("此手机号已与其他账号绑定，是否继续？");
        // Not cancelable, so the user must choose continue or cancel.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Adds force=1 and runs requestCode again, which re-validates the current input
                // and starts the countdown if the server accepts.
                requestCodeParams.put("force", 1);
                requestCode();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the handler from updating the button after the activity
        // is destroyed.
        if (mCheckHandler != null) {
            mCheckHandler.removeMessages(UPDATE_TIME);
        }
    }
}

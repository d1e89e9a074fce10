/*
 * Account-and-password login form. Two text watchers keep a flag for each field and enable the
 * login button only while both fields have input. On click, login trims both values, checks them
 * again, and runs LoginUseCase. The button stays disabled while the request runs. A returned user
 * is stored through AccountUtils and then routed either to phone verification or home, depending
 * on cellphone_state.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.veldatia.helper.LogUtils;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.domain.interactor.LoginUseCase;

import javax.inject.Inject;

public class PasswordLoginFragment extends BaseFragment {

    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.input_account)
    EditText inputAccount;
    @BindView(R.id.btn_clear_account)
    ImageView btnClearAccount;
    @BindView(R.id.input_password)
    EditText inputPassword;


    /**
     * The login button is enabled only while both flags are true. isAccountInput tracks the
     * trimmed account; isPasswordInput tracks the untrimmed password length.
     */
    private boolean isAccountInput = false;
    private boolean isPasswordInput = false;

    /**
     * Written with the trimmed text by the account watcher and again by login.
     */
    private String account;
    private String password;

    @Inject
    LoginUseCase loginUseCase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every bound id; ButterKnife fails at bind time if a required
        // view is missing.
        View view = inflater.inflate(R.layout.fragment_captcha_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Running initView before injection is fine here, because loginUseCase is read only when
        // the login button is clicked.
        initView();
        getComponent(UserComponent.class).inject(this);
    }

    private void initView() {
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes an account of only spaces count as empty, which hides the clear
                // button and keeps login disabled.
                String username = s.toString().trim();
                account = username;
                if (DataUtils.isEmpty(username)) {
                    btnClearAccount.setVisibility(View.GONE);
                    isAccountInput = false;
                } else {
                    btnClearAccount.setVisibility(View.VISIBLE);
                    isAccountInput = true;
                }
                changeBtnState();
            }
        });

        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password length is checked untrimmed, so typing two spaces enables the
                // button; login then trims them to empty and shows the empty-password toast.
                if (s.length() > 0) {
                    isPasswordInput = true;
                } else {
                    isPasswordInput = false;
                }
                changeBtnState();
            }
        });

    }

    private void changeBtnState() {
        if (isAccountInput && isPasswordInput) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_clear_account, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_account:
                // Clearing the text fires the account watcher, which hides the clear button and
                // disables login.
                inputAccount.setText("");
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        account = inputAccount.getText().toString().trim();
        password = inputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.login_null_username));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.login_null_password));
        } else {
            // The parameters are set just before execute, so the request uses the values validated
            // above.
            loginUseCase.setParam(account, password);
            loginUseCase.execute(new BaseSubscriber<User>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Disabling the button on start blocks repeat submissions while the request is
                    // running.
                    btnLogin.setEnabled(false);
                    KeyBoardUtils.closeAll(activity);
                }

                @Override
                public void onNext(User user) {
                    super.onNext(user);
                    handleUser(user);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Re-enabled so the user can retry after a failed login.
                    btnLogin.setEnabled(true);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    btnLogin.setEnabled(true);
                }
            });
        }
    }

    private void handleUser(User user) {
        LogUtils.d(TAG, user.toString());
        // The user is stored before either route is taken.
        AccountUtils.setUser(user);
        // If cellphone_state is false, the phone verification screen opens with is_login set to
        // true; otherwise the host, which must be a BaseCompatActivity, fetches chat info and goes
        // home.
        if (!user.cellphone_state) {
            getActivityRoute("activity://registeVerifiPhone").withParams("is_login", true).open();
        } else {
            ((BaseCompatActivity) getActivity()).getChatInfoAndGoHome();
        }
    }


}

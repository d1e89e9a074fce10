/*
 * Completes an account registration. The phone number and token it receives as intent extras are
 * sent together with the account name and password the user types. registe validates the inputs
 * and posts them through RegisterUsecase with a fixed act value. The name field shows a clear
 * button whenever it holds text. On success the returned User is stored through AccountUtils
 * before getChatInfoAndGoHome is called, and the register button stays disabled while a request
 * runs.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.domain.interactor.RegisterUsecase;

import javax.inject.Inject;

@RouterMap("activity://completeRegister")
public class CompleteRegisterActivity extends BaseToolBarActivity {

	@BindView(R.id.input_account)
	TextInputLayout inputAccount;
	@BindView(R.id.input_password)
	TextInputLayout inputPassword;
	@BindView(R.id.btn_registe)
	TextView btnRegiste;
    @BindView(R.id.btn_clear_name)
    ImageView btnClearName;

	@Inject
	RegisterUsecase registerUsecase;

	/**
	 * phone and token come from the launching intent and are sent unchanged. name and password are
	 * read again from the fields on each submit.
	 */
	private String phone;
	private String token;
	private String name;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_register);
		ButterKnife.bind(this);
		DaggerUserComponent.builder()
				.applicationComponent(getApplicationComponent())
				.activityModule(this.getActivityModule())
				.build()
				.inject(this);
		// Extras are read after injection and before initView. A missing extra leaves the field
		// null, and registe still passes it to params.put.
		phone = getIntent().getStringExtra("phone");
		token = getIntent().getStringExtra("token");
		initView();
	}

	private void initView() {
		inputAccount.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: typing one character shows the clear button; deleting back to empty
				// hides it, as does the clear button's own setText("").
				if (s.length() > 0) {
					btnClearName.setVisibility(View.VISIBLE);
				} else {
					btnClearName.setVisibility(View.GONE);
				}
			}
		});
	}

	@OnClick({R.id.btn_clear_name, R.id.btn_registe})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_clear_name:
				inputAccount.getEditText().setText("");
				break;
			case R.id.btn_registe:
				registe();
				break;
		}
	}

	private void registe() {
        // Both inputs are trimmed, so input made only of whitespace counts as empty.
        name = inputAccount.getEditText().getText().toString().trim();
		password = inputPassword.getEditText().getText().toString().trim();
		// Checks run name first, then password, and stop at the first failure. An empty name sets
		// an inline error. A trimmed name shorter than 2 or longer than 25 characters (for example
		// "a", or 26 characters) only shows a toast. The name's error is cleared only once it
		// passes both checks.
		if (TextUtils.isEmpty(name)) {
			inputAccount.setError(inputAccount.getHint());
		} else if(name.length() < 2 || name.length() > 25) {
			ToastUtils.showToast(R.string.account_length);
		} else {
            inputAccount.setErrorEnabled(false);
			if (TextUtils.isEmpty(password)) {
				inputPassword.setError(inputPassword.getHint());
			} else {
				inputPassword.setErrorEnabled(false);
				JsonParams params = new JsonParams();
				params.put("user_name", name);
				params.put("password", password);
				params.put("cellphone", phone);
				params.put("token", token);
				params.put("act", "common");
				registerUsecase.setParams(params);
				registerUsecase.execute(new BaseCompatActivity.BaseSubscriber<User>() {
					@Override
					public void onStart() {
						super.onStart();
						// Disabling the button in onStart blocks a second submit while the request
						// is out. Both onError and onCompleted enable it again.
						btnRegiste.setEnabled(false);
					}

					@Override
					public void onNext(User user) {
						super.onNext(user);
						// The user is stored before getChatInfoAndGoHome, which runs next in the
						// same callback.
						AccountUtils.setUser(user);
						getChatInfoAndGoHome();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						btnRegiste.setEnabled(true);
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						btnRegiste.setEnabled(true);
					}
				});
			}
		}
	}
}

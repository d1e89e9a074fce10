package com.veldatia.niceplus.client.ui;

import android.os.Bundle;

import com.veldatia.niceplus.client.base.BaseCompatActivity;

/**
 * Entry of Navigator.navigateToRegister: registration starts by verifying a phone number, so this
 * opens VerifiPhoneActivity in register mode and closes itself.
 */
public class RegisterActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityRoute("activity://registeVerifiPhone")
                .withParams(VerifiPhoneActivity.KEY_IS_LOGIN, false)
                .open();
        finish();
    }
}

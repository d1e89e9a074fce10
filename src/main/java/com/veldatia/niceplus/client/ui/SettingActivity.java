/*
 * The screen keeps no state of its own. onCreate sets the layout before ButterKnife.bind, so the
 * click bindings find their views. Every action opens a route by its path string.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.AccountUtils;

/**
 * Settings: change the bound phone, the account's profile settings, and logging out, which clears
 * the stored account and leaves only the login screen.
 */
@RouterMap("activity://setting")
public class SettingActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.setting_title);
    }

    @OnClick({R.id.tv_change_phone, R.id.tv_profile_setting, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            // The phone and profile rows open their screens on top of this one, so back returns
            // here.
            case R.id.tv_change_phone:
                getActivityRoute("activity://ChangePhoneActivity").open();
                break;
            case R.id.tv_profile_setting:
                getActivityRoute("activity://ProfileSettingActivity").open();
                break;
            case R.id.btn_logout:
                // Posts LogoutEvent, which closes the chat connection.
                AccountUtils.logout();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                // login starts, so back cannot reach the signed-in screens.
                getActivityRoute("activity://login")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .open();
                finish();
                break;
        }
    }
}

/*
 * Login screen that hosts a captcha login fragment and a password login fragment behind a tab
 * layout. It also builds the Dagger user component that those fragments can fetch through
 * HasComponent. initComponent runs before initFragment, so getComponent already returns a built
 * component when the tab layout attaches the fragments. A shake callback opens a dialog that
 * switches the API environment between PRO, RC and QA through BlackTech.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.injection.HasComponent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.TabEntity;
import com.veldatia.niceplus.client.ui.fragment.CaptchaLoginFragment;
import com.veldatia.niceplus.client.ui.fragment.PasswordLoginFragment;
import com.veldatia.niceplus.client.util.BlackTech;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;

@RouterMap ( "activity://login" )
public class LoginActivity extends BaseCompatActivity implements ShakeDetector.Listener,
        HasComponent<UserComponent> {

    @BindView (R.id.commonTabLayout) CommonTabLayout commonTabLayout;

    private UserComponent userComponent;

    private AlertDialog dialog;
    private ArrayList<Fragment>      mFragments     = new ArrayList<>();
    // Parallel data: tab i shows titles[i] with the icons at index i and switches to
    // mFragments.get(i). The loop runs to titles.length, so both icon arrays must be at least that
    // long.
    private String[]                 titles         = {"验证码登录", "密码登录"};
    private int[]                    iconunSelectIds =
            {R.mipmap.ic_login_code_normal, R.mipmap.ic_login_password_normal};
    private int[]                    iconSelectIds  =
            {R.mipmap.ic_login_code_selected, R.mipmap.ic_login_password_selected};
    private ArrayList<CustomTabEntity> mTabEntities    = new ArrayList<>();


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        ButterKnife.bind(this);
        initComponent();
        initFragment();
        initShakeDetector();

    }

    private void initFragment() {
        // Order matters: the captcha fragment goes to tab 0 and the password fragment to tab 1,
        // matching the titles.
        mFragments.add(new CaptchaLoginFragment());
        mFragments.add(new PasswordLoginFragment());

        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], iconSelectIds[i], iconunSelectIds[i]));
        }
        // The tab layout swaps the given fragments inside R.id.main_container as tabs are
        // selected.
        commonTabLayout.setTabData(mTabEntities, this, R.id.main_container, mFragments);
    }

    private void initShakeDetector() {
    }

    private void initComponent() {
        // Built from the application component and this activity's module, and kept in a field so
        // fragments can fetch it via getComponent.
        this.userComponent =
                DaggerUserComponent.builder().applicationComponent(getApplicationComponent())
                                   .activityModule(getActivityModule())
                                   .build();
        userComponent.inject(this);
    }

    @OnClick(R.id.btn_register)
    public void onClick(View view) {
        // The register button is the only click bound here; navigation goes through the inherited
        // navigator.
        navigator.navigateToRegister(this);
    }

    @Override
    public UserComponent getComponent() {
        return userComponent;
    }

    @Override
    public void hearShake() {
        // Extra shakes while the dialog is open do nothing, so only one environment dialog shows
        // at a time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A shake that arrives while the activity is closing is ignored rather than showing a
        // dialog on a finishing window.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title shows the environment currently stored in BlackTech, so the user sees what
        // they are switching from.
        builder.setTitle("切换环境(" +
                String.format("当前环境 : %s)", BlackTech.getApiEnvironment()));
        final String[] items = {"PRO", "RC", "QA"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                // which is the tapped row's index, so it maps straight into items; the choice is
                // stored first and switchApi then applies it.
                BlackTech.setApiEnvironment(items[which]);
                BlackTech.switchApi(activity);
            }
        });
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

}

/*
 * Hosts the signed-in screen. onCreate hides the base action bar, binds views and marks the main
 * screen as open in the application. It then builds the UserComponent and injects itself, adds
 * four tab fragments to the tab layout, may start the chat socket service, and runs the upgrade
 * check last. The fragments reach the component through getComponent. The update subscriber is
 * kept so onDestroy can unsubscribe it, and onDestroy also clears the open flag.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.library.update.UpdateInfo;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.HasComponent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.TabEntity;
import com.veldatia.niceplus.client.ui.fragment.AdviserFragment;
import com.veldatia.niceplus.client.ui.fragment.ConsultantFragment;
import com.veldatia.niceplus.client.ui.fragment.MainFragment;
import com.veldatia.niceplus.client.ui.fragment.MyFragment;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.AppUtils;
import com.veldatia.niceplus.client.websocket.WebSocketClient;
import com.veldatia.niceplus.domain.interactor.UpgradeUseCase;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The signed-in home: four tabs (service talks, consultant square, advisers, me). Each tab
 * fragment carries its own toolbar, so the base class's action bar is hidden. On start it checks
 * for a newer app version.
 */
@RouterMap("activity://home")
public class HomeActivity extends BaseToolBarActivity implements HasComponent<UserComponent> {

    @BindView(R.id.commonTabLayout) CommonTabLayout commonTabLayout;

    @Inject
    UpgradeUseCase upgradeUseCase;

    private UserComponent userComponent;
    private BaseSubscriber<UpdateInfo> updateSubscriber;

    /**
     * The fragment list and the titles array are read together by index, so reordering one without
     * the other puts the wrong title on a tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int[] titles = {R.string.home_tab_service, R.string.home_tab_consultant,
            R.string.home_tab_adviser, R.string.home_tab_my};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The fragments show their own toolbars; the bar the base class adds would stay empty.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ButterKnife.bind(this);
        // The flag is cleared again in onDestroy.
        BaseApplication.get(this).setIsMainOpened(true);
        initComponent();
        initFragment();
        // Signing in starts the chat connection; a start from a stored account does not, so it is
        // started here too (the service ignores a start while connected or connecting).
        if (!TextUtils.isEmpty(AccountUtils.getChannelId())) {
            startService(new Intent(this, WebSocketClient.class));
        }
        // Runs last, after injection, because it needs upgradeUseCase.
        checkUpdate();
    }

    // Runs before the fragments are added, so they find the component through getComponent.
    private void initComponent() {
        // Built from the base class's application component and activity module, then used to
        // inject upgradeUseCase, which checkUpdate relies on.
        userComponent = DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build();
        userComponent.inject(this);
    }

    private void initFragment() {
        mFragments.add(MainFragment.getInstance());
        mFragments.add(ConsultantFragment.getInstance());
        mFragments.add(AdviserFragment.getInstance());
        mFragments.add(MyFragment.getInstance());
        for (int i = 0; i < titles.length; i++) {
            // Every tab uses the same selected and normal icons; only the title differs, taken in
            // order from titles.
            mTabEntities.add(new TabEntity(getString(titles[i]), R.mipmap.ic_home_tab_selected,
                    R.mipmap.ic_home_tab_normal));
        }
        // The tab layout shows the chosen fragment inside main_container and uses this activity to
        // manage the fragments.
        commonTabLayout.setTabData(mTabEntities, this, R.id.main_container, mFragments);
    }

    private void checkUpdate() {
        updateSubscriber = new BaseSubscriber<UpdateInfo>() {
            @Override
            public void onNext(UpdateInfo info) {
                super.onNext(info);
                // A dialog appears only when the server's version_code is strictly above the
                // installed one and the screen is still alive. With 12 installed, 13 prompts the
                // user and 12 does not.
                if (info != null && info.version_code > AppUtils.getVersionCode() && !isFinishing()) {
                    showUpdateDialog(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed update check is not worth bothering the user with.
            }

            @Override
            public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                return true;
            }
        };
        upgradeUseCase.execute(updateSubscriber);
    }

    private void showUpdateDialog(final UpdateInfo info) {
        // For a forced update, the dialog cannot be dismissed with back or an outside tap and gets
        // no later button, leaving only the update action.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.home_update_title, info.version_name))
                .setMessage(info.description)
                .setCancelable(!info.force_update)
                .setPositiveButton(R.string.home_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty download link makes the button just close the dialog, and a
                        // link that no app can open is only logged.
                        if (!TextUtils.isEmpty(info.download_url)) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(info.download_url)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        if (!info.force_update) {
            // A null listener still lets the button dismiss the dialog.
            builder.setNegativeButton(R.string.home_update_later, null);
        }
        builder.show();
    }

    @Override
    public UserComponent getComponent() {
        // Null until initComponent has run in onCreate.
        return userComponent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.get(this).setIsMainOpened(false);
        // No update dialog for a screen that is gone.
        if (updateSubscriber != null) {
            updateSubscriber.unsubscribe();
        }
    }
}

/*
 * Shows the profile page: the user's name in the toolbar, a round avatar, a settings menu and
 * buttons that open other screens by route strings. Setup in onActivityCreated runs only when
 * AccountUtils holds a user. In that case it refreshes the profile from the server, stores it back
 * through AccountUtils, and requests the adviser list to put a count badge on the adviser button.
 * EventBus delivers User objects to update the name and avatar, and StagePrepEvent to repeat the
 * adviser request.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.event.StagePrepEvent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.AdviserListModel;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.widgets.BadgeView;
import com.veldatia.niceplus.client.widgets.SettingItemView;
import com.veldatia.niceplus.domain.interactor.AdviserListUseCase;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar  toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.btn_my_adviser)
    SettingItemView btnMyAdviser;

    @Inject
    GetUserProfileUseCase getUserProfileUseCase;
    private String  avatarUrl;
    private User    user;
    @Inject
    AdviserListUseCase listUseCase;
    /**
     * Created in initToolbar, so it stays null when no user was found at start.
     */
    private BadgeView countBadge;

    public static MyFragment getInstance() {
        return new MyFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(UserComponent.class).inject(this);
        // Registered here, after injection, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        user = AccountUtils.getUser();
        if (user != null) {
            avatarUrl = user.avatar_url;
            // initToolbar must run before initAdviserRequest because it creates countBadge, which
            // the adviser response then uses.
            initToolbar();
            refreshAvatar();
            // The avatar is drawn twice: first from the stored user, then again from the server
            // copy, which also replaces the stored user.
            getUserProfileUseCase.execute(new BaseSubscriber<User>() {
                @Override
                public void onNext(User user) {
                    super.onNext(user);
                    // The parameter hides the field, so the user field keeps the account read at
                    // start. Only AccountUtils receives the new copy.
                    avatarUrl = user.avatar_url;
                    refreshAvatar();
                    AccountUtils.setUser(user);
                }
            });
            initAdviserRequest();
        }
    }

    private void initAdviserRequest() {
        listUseCase.execute(new BaseSubscriber<AdviserListModel>() {
            @Override
            public void onNext(AdviserListModel adviserListModel) {
                super.onNext(adviserListModel);
                View tvIndicate = btnMyAdviser.findViewById(R.id.tv_indicate);
                // With three pending stage requests, the indicator view becomes visible and the
                // badge attached to it shows 3, centred. Otherwise the indicator is made
                // INVISIBLE, so it keeps its space, and the badge is removed with GONE.
                if (adviserListModel != null && adviserListModel.stage_requests.size() > 0) {
                    tvIndicate.setVisibility(View.VISIBLE);
                    int size = adviserListModel.stage_requests.size();
                    countBadge.setVisibility(View.VISIBLE);
                    countBadge.setTargetView(tvIndicate);
                    countBadge.setBadgeGravity(Gravity.CENTER);
                    countBadge.setBadgeCount(size);
                } else {
                    tvIndicate.setVisibility(View.INVISIBLE);
                    countBadge.setVisibility(View.GONE);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void refreshAvatar() {
        ImageLoader.loadCircleAvatar(avatarUrl, ivAvatar);
    }

    private void initToolbar() {
        toolbar.setTitle("");
        tvTitle.setText(user.user_name);
        toolbar.inflateMenu(R.menu.menu_my);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_setting:
                        getActivityRoute("activity://setting").open();
                        break;
                    default:
                        break;
                }
                // Returning true marks every menu click as handled, including items other than
                // settings.
                return true;
            }
        });
        countBadge = new BadgeView(activity);
    }

    @OnClick({ R.id.iv_avatar, R.id.btn_my_adviser, R.id.btn_my_favorite, R.id.btn_my_cart, R
            .id.btn_my_order, R.id.tv_health_profile })
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar and the health-profile link open the same route.
            case R.id.iv_avatar:
            case R.id.tv_health_profile:
                getActivityRoute("activity://userProfile").open();
                break;
            case R.id.btn_my_adviser:
                getActivityRoute("activity://AdviserListActivity").open();
                break;
            case R.id.btn_my_favorite:
                getActivityRoute("activity://CollectMessageActivity").open();
                break;
            case R.id.btn_my_cart:
                getActivityRoute("activity://CartActivity").open();
                break;
            case R.id.btn_my_order:
                getActivityRoute("activity://niceOrderList").open();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(User user) {
        // Updates only the avatar and the title. The user field is not replaced.
        avatarUrl = user.avatar_url;
        refreshAvatar();
        tvTitle.setText(user.user_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StagePrepEvent event) {
        // Only a signed-in user's page has the badge that the request fills.
        if (user != null) {
            initAdviserRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Base screen class. onCreate injects a navigator and two use cases from the application
 * component, and routes are opened by URL. getChatInfoAndGoHome runs the chat info use case; for
 * each user it emits, it saves the chat and channel ids, starts the WebSocketClient service and
 * opens home.
 */
package com.veldatia.niceplus.client.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.niceplus.client.injection.component.ApplicationComponent;
import com.veldatia.niceplus.client.injection.module.ActivityModule;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.navigation.Navigator;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.RouterUtils;
import com.veldatia.niceplus.client.websocket.WebSocketClient;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase;
import com.veldatia.niceplus.domain.interactor.UserChatInfoUseCase;

import javax.inject.Inject;

import cn.sylenix.router.route.ActivityRoute;

/**
 * Base of every screen: injects the shared use cases, opens routes, and after a sign-in stores
 * the chat info, starts the chat connection and goes home.
 */
public class BaseCompatActivity extends AppCompatActivity {

    public static final String HOME_ROUTE = "activity://home";

    @Inject
    protected Navigator navigator;
    @Inject
    UserChatInfoUseCase userChatInfoUseCase;
    @Inject
    GetUserProfileUseCase getUserProfileUseCase;

    /**
     * Points at this screen so anonymous subscribers, where this means the subscriber, can still
     * use it as a Context.
     */
    protected BaseCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Needs the component that BaseApplication.onCreate builds; the injected fields stay null
        // until this line runs.
        getApplicationComponent().inject(this);
    }

    protected ApplicationComponent getApplicationComponent() {
        return BaseApplication.get(this).getApplicationComponent();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public ActivityRoute getActivityRoute(String url) {
        return RouterUtils.getActivityRoute(this, url);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task before home starts, so Back
     * cannot return here; finish ends this screen as well.
     */
    protected void goHome() {
        getActivityRoute(HOME_ROUTE)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .open();
        finish();
    }

    public void getChatInfoAndGoHome() {
        userChatInfoUseCase.execute(new BaseSubscriber<User>() {
            @Override
            public void onNext(User user) {
                // The ids are saved before the service starts and before the screen is left.
                AccountUtils.setChatId(user.id);
                AccountUtils.setChannelId(user.channel_id);
                startService(new Intent(activity, WebSocketClient.class));
                goHome();
            }
        });
    }

    /**
     * Not static, so each subscriber holds a reference to the activity that created it.
     */
    public class BaseSubscriber<T> extends BooheeBaseSubscriber<T> {
    }
}

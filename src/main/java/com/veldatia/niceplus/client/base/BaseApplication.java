/*
 * Sets up process-wide state at start: the static context, the dependency component built from an
 * ApplicationModule, and the route table for the activity and nice schemas. It also keeps state
 * that screens share through get(context): a count of started activities kept by lifecycle
 * callbacks, the id of the open talk, and a flag for whether the home screen is open.
 */
package com.veldatia.niceplus.client.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.veldatia.niceplus.client.injection.component.ApplicationComponent;
import com.veldatia.niceplus.client.injection.component.DaggerApplicationComponent;
import com.veldatia.niceplus.client.injection.module.ApplicationModule;
import com.veldatia.niceplus.client.util.RouterUtils;

import cn.sylenix.router.Router;
import cn.sylenix.router.router.AnnotatedRouterTableInitializer;

/**
 * Builds the application component, sets up the route table, and keeps what screens share: how many activities are
 * started, the talk that is open and whether the home screen is open.
 */
public class BaseApplication extends Application {

    /**
     * Marks that no talk is open; talkId starts at this value and clearTalkId resets to it.
     */
    private static final int NO_TALK = -1;

    /**
     * Null until onCreate runs, so getContext must not be used before then.
     */
    private static Context sContext;

    private ApplicationComponent applicationComponent;
    private int activityCount;
    private int talkId = NO_TALK;
    private boolean isMainOpened;

    public static Context getContext() {
        return sContext;
    }

    /**
     * Works from any context of this app because its application context is this object; the cast
     * fails if the application object is not a BaseApplication.
     */
    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component and router are built, so getContext already works for code that
        // runs during the steps below.
        sContext = this;
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        Router.initActivityRouter(this, new AnnotatedRouterTableInitializer(),
                RouterUtils.ACTIVITY_SCHEMA, RouterUtils.NICE_SCHEMA);
        // Started adds one and stopped takes one away, so the count is the number of started, not
        // yet stopped activities: A starts (1), B starts (2), A stops (1).
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public void clearTalkId() {
        talkId = NO_TALK;
    }

    public boolean getIsMainOpened() {
        return isMainOpened;
    }

    public void setIsMainOpened(boolean isMainOpened) {
        this.isMainOpened = isMainOpened;
    }
}

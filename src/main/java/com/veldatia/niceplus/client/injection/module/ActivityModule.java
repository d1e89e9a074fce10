/*
 * Provides the activity it was built with, scoped per activity, to components that include this
 * module.
 */
package com.veldatia.niceplus.client.injection.module;

import android.app.Activity;

import com.veldatia.niceplus.client.injection.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the activity that a per-activity component lives in.
 */
@Module
public class ActivityModule {

    private final Activity activity;

    /**
     * BaseCompatActivity creates a new module around itself on each getActivityModule call.
     */
    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    Activity activity() {
        return activity;
    }
}

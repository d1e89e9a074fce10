/*
 * Per-activity Dagger component layered on ApplicationComponent and ActivityModule; its one
 * provision method exposes the Activity binding.
 */
package com.veldatia.niceplus.client.injection.component;

import android.app.Activity;

import com.veldatia.niceplus.client.injection.PerActivity;
import com.veldatia.niceplus.client.injection.module.ActivityModule;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    Activity activity();
}

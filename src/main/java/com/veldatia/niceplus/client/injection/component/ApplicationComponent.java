/*
 * Declares the singleton Dagger component built from ApplicationModule and ApiModule. Its
 * provision methods expose the context, application, both thread executors, two repositories and
 * five API clients; components that list it as a dependency can reach only these exposed bindings.
 * inject fills the injectable members of a BaseCompatActivity.
 */
package com.veldatia.niceplus.client.injection.component;

import android.content.Context;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.injection.ApplicationContext;
import com.veldatia.niceplus.client.injection.module.ApiModule;
import com.veldatia.niceplus.client.injection.module.ApplicationModule;
import com.veldatia.niceplus.data.api.NiceApi;
import com.veldatia.niceplus.data.api.OneApi;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.data.api.RecordApi;
import com.veldatia.niceplus.data.api.StatusApi;
import com.veldatia.niceplus.domain.repository.SystemRepository;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A component whose life is the same as the {@link com.veldatia.niceplus.client.base.BaseApplication}
 * object instance (single instance)
 */
@Singleton @Component(modules = { ApplicationModule.class, ApiModule.class })
public interface ApplicationComponent {

    // The ApplicationContext qualifier keeps this Context apart from any unqualified Context
    // binding.
    @ApplicationContext
    Context context();

    BaseApplication application();

    // Injects the members of BaseCompatActivity and its supertypes only; fields declared on a
    // subclass are not filled through this method.
    void inject(BaseCompatActivity baseActivity);

    ThreadExecutor threadExecutor();

    PostExecutionThread postExecutionThread();

    UserRepository userRepository();

    SystemRepository systemRepository();

    OneApi oneApi();

    PassportApi passportApi();

    NiceApi niceApi();

    RecordApi recordApi();

    StatusApi statusApi();
}

/*
 * Dagger module that exposes the application object and binds the executor and repository
 * interfaces to concrete types. The application passed to the constructor backs two bindings:
 * BaseApplication and the @ApplicationContext Context. The other providers either fetch a shared
 * instance or take an injected implementation and return it under its interface type, all with
 * @Singleton scope.
 */
package com.veldatia.niceplus.client.injection.module;

import android.content.Context;

import com.veldatia.cleanretrofit.data.executor.JobExecutor;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.UIThread;
import com.veldatia.niceplus.client.injection.ApplicationContext;
import com.veldatia.niceplus.data.repository.SystemDataRepository;
import com.veldatia.niceplus.data.repository.UserDataRepository;
import com.veldatia.niceplus.domain.repository.SystemRepository;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module public class ApplicationModule {

    protected final BaseApplication mApplication;

    public ApplicationModule(BaseApplication application) {
        this.mApplication = application;
    }

    /**
     * Unscoped, but it always returns the same field, so every caller gets the one application
     * passed to the constructor.
     */
    @Provides BaseApplication provideApplication() {
        return mApplication;
    }

    @Provides @ApplicationContext Context provideContext() {
        return mApplication;
    }

    /**
     * Uses JobExecutor's own getInstance() instead of letting Dagger construct the executor.
     */
    @Provides @Singleton ThreadExecutor provideThreadExecutor() {
        return JobExecutor.getInstance();
    }

    /**
     * Binds PostExecutionThread to UIThread; this module has no provider for UIThread, so it must
     * come from elsewhere in the graph.
     */
    @Provides @Singleton PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }

    /**
     * Exposes the injected UserDataRepository under the UserRepository interface, so consumers
     * never depend on the data-layer class.
     */
    @Provides @Singleton UserRepository provideUserRepository(UserDataRepository userDataRepository) {
        return userDataRepository;
    }

    @Provides @Singleton SystemRepository provideSystemRepository(
            SystemDataRepository systemDataRepository) {
        return systemDataRepository;
    }

}

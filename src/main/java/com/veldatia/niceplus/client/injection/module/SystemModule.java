/*
 * Dagger module that builds UpgradeUseCase from a SystemRepository, a ThreadExecutor and a
 * PostExecutionThread, the types that ApplicationModule binds.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.client.injection.PerActivity;
import com.veldatia.niceplus.domain.interactor.UpgradeUseCase;
import com.veldatia.niceplus.domain.repository.SystemRepository;

import dagger.Module;
import dagger.Provides;

/**
 * @desc: system
 */
@Module
public class SystemModule {

    @PerActivity
    @Provides
    UpgradeUseCase provideUpgradeUseCase(SystemRepository systemRepository,
                                         ThreadExecutor threadExecutor,
                                         PostExecutionThread postExecutionThread) {
        return new UpgradeUseCase(systemRepository, threadExecutor, postExecutionThread);
    }
}

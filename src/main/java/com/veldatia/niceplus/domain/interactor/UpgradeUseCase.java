/*
 * Checks for an app update by delegating to SystemRepository.updateApp() and emitting its
 * UpdateInfo. Unlike the NiceApi use cases, no JSON extraction happens here, because the
 * repository already returns the typed observable; the constructor only passes the executors to
 * UseCase.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.library.update.UpdateInfo;
import com.veldatia.niceplus.domain.repository.SystemRepository;

import javax.inject.Inject;

import rx.Observable;

public class UpgradeUseCase extends UseCase<UpdateInfo> {

    private final SystemRepository systemRepository;

    @Inject
    public UpgradeUseCase(SystemRepository systemRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.systemRepository = systemRepository;
    }

    @Override
    protected Observable<UpdateInfo> buildUseCaseObservable() {
        return systemRepository.updateApp();
    }
}

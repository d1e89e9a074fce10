/*
 * Creates AdviserInfoUseCase objects on request from the injection graph. get pulls a NiceApi,
 * ThreadExecutor and PostExecutionThread from their providers, calls the constructor with them,
 * and then runs the members injector on the new object. A new instance per call means the id
 * stored by setId belongs only to the caller that set it. create forwards its four arguments to
 * the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdviserInfoUseCase_Factory implements Factory<AdviserInfoUseCase> {
    private final MembersInjector<AdviserInfoUseCase> membersInjector;

    private final Provider<NiceApi> apiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public AdviserInfoUseCase_Factory(MembersInjector<AdviserInfoUseCase> membersInjector, Provider<NiceApi> apiProvider,
                                      Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These asserts have effect only when the JVM runs with assertions enabled; otherwise a
        // null provider slips through until get uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public AdviserInfoUseCase get() {
        AdviserInfoUseCase instance = new AdviserInfoUseCase(apiProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
        // Member injection happens after the constructor has finished, so the constructor cannot
        // depend on the injected fields.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AdviserInfoUseCase> create(MembersInjector<AdviserInfoUseCase> membersInjector,
                                                     Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                     Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new AdviserInfoUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

/*
 * Supplies CollectConsultantUseCase objects to Dagger. Providers for the NiceApi, thread executor
 * and post-execution thread are stored by the constructor, which create simply wraps. Each get
 * call resolves those providers, constructs the use case and then applies the members injector.
 * Only then does it return the object.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectConsultantUseCase_Factory implements Factory<CollectConsultantUseCase> {

    private final MembersInjector<CollectConsultantUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Null arguments are caught here only when Java assertions are switched on. Otherwise they are
     * stored unchecked, and get fails when it calls the null provider.
     */
    public CollectConsultantUseCase_Factory(MembersInjector<CollectConsultantUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    /**
     * Creates a separate instance per call, so the consultant id set on one use case stays with
     * that instance alone. Members are injected after construction.
     */
    @Override public CollectConsultantUseCase get() {
        CollectConsultantUseCase instance = new CollectConsultantUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CollectConsultantUseCase> create(MembersInjector<CollectConsultantUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CollectConsultantUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

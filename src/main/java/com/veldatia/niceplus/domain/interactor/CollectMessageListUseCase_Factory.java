/*
 * Supplies CollectMessageListUseCase objects to Dagger. create forwards to the constructor, which
 * keeps the members injector and the providers for NiceApi, thread executor and post-execution
 * thread. On each get, the providers are asked for their values and the use case is constructed.
 * The members injector is applied before the object is returned.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectMessageListUseCase_Factory implements Factory<CollectMessageListUseCase> {

    private final MembersInjector<CollectMessageListUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Because these are assert statements, null checks happen only when assertions are enabled.
     * With assertions disabled, a null provider is kept and surfaces as a NullPointerException in
     * get.
     */
    public CollectMessageListUseCase_Factory(MembersInjector<CollectMessageListUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
     * Produces a brand-new use case each time, so page settings never leak between callers. The
     * members injector always runs on the object after its constructor completes.
     */
    @Override public CollectMessageListUseCase get() {
        CollectMessageListUseCase instance = new CollectMessageListUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CollectMessageListUseCase> create(MembersInjector<CollectMessageListUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CollectMessageListUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

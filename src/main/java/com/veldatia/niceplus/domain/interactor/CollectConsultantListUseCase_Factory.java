/*
 * Supplies CollectConsultantListUseCase objects to Dagger. The constructor and the static create
 * method store providers for the NiceApi, the thread executor and the post-execution thread. get
 * asks each provider for its value and constructs the use case. It then runs the members injector
 * on the result before returning it.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectConsultantListUseCase_Factory implements Factory<CollectConsultantListUseCase> {

    private final MembersInjector<CollectConsultantListUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The assert statements guard against null providers only while assertions are enabled. With
     * them disabled, a null slips through and the failure shows up in get instead.
     */
    public CollectConsultantListUseCase_Factory(MembersInjector<CollectConsultantListUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
     * Builds a fresh use case per call, so the page chosen through setParams on one instance does
     * not carry over to the next. Injection of members always follows construction.
     */
    @Override public CollectConsultantListUseCase get() {
        CollectConsultantListUseCase instance = new CollectConsultantListUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CollectConsultantListUseCase> create(MembersInjector<CollectConsultantListUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CollectConsultantListUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

/*
 * Supplies OrderPreviewUseCase instances. Each get call draws a NiceApi, a ThreadExecutor and a
 * PostExecutionThread from its providers, constructs the use case with them in that order, and
 * then hands the object to the members injector. The providers and injector are set once and
 * shared by all calls. No instance is cached, so every get yields a new use case with its own
 * request parameters.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPreviewUseCase_Factory implements Factory<OrderPreviewUseCase> {
    private final MembersInjector<OrderPreviewUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The null checks here are assert statements, active only with assertions enabled, so a null
     * provider can otherwise pass through without an error.
     */
    public OrderPreviewUseCase_Factory(MembersInjector<OrderPreviewUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
    public OrderPreviewUseCase get() {
        OrderPreviewUseCase instance = new OrderPreviewUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that just wraps the constructor, taking the same four arguments in the
     * same order.
     */
    public static Factory<OrderPreviewUseCase> create(MembersInjector<OrderPreviewUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new OrderPreviewUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

/*
 * Creates OrderResultUseCase objects on demand. get fetches the API, the thread executor and the
 * post-execution thread from three providers, feeds them to the use case constructor, and passes
 * the result to the members injector before returning it. Every get call builds a separate use
 * case, so parameters set on one never reach another. The four collaborators are stored once and
 * reused.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderResultUseCase_Factory implements Factory<OrderResultUseCase> {
    private final MembersInjector<OrderResultUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Each assert only takes effect when the JVM enables assertions, so null arguments are not
     * stopped in normal runs.
     */
    public OrderResultUseCase_Factory(MembersInjector<OrderResultUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
    public OrderResultUseCase get() {
        OrderResultUseCase instance = new OrderResultUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        // Runs after the constructor because member injection works on an existing object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OrderResultUseCase> create(MembersInjector<OrderResultUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new OrderResultUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

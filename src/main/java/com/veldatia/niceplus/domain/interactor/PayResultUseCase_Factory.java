/*
 * Produces PayResultUseCase instances for injection. The constructor stores a members injector and
 * three providers. Each get call takes one value from every provider, builds the use case with
 * them, and runs member injection on it. Nothing is cached, so callers receive a new use case each
 * time and can set its payment parameters independently.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayResultUseCase_Factory implements Factory<PayResultUseCase> {
    private final MembersInjector<PayResultUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * These asserts guard against null only when assertions are switched on at run time.
     */
    public PayResultUseCase_Factory(MembersInjector<PayResultUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
    public PayResultUseCase get() {
        // Provider.get is called on every request, so the provider decides whether the NiceApi or
        // the executors are shared or fresh.
        PayResultUseCase instance = new PayResultUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Equivalent to calling the constructor directly with the same arguments.
     */
    public static Factory<PayResultUseCase> create(MembersInjector<PayResultUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new PayResultUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

/*
 * Builds BatchRemoveCartUseCase objects for the Dagger graph. Its get method requests a NiceApi,
 * ThreadExecutor and PostExecutionThread from the stored providers, creates a new use case with
 * them, and then lets the members injector fill any injected fields. Since each call yields a new
 * instance, the JsonParams built up by one caller's setParams is not seen by another. create is a
 * static factory method that forwards to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchRemoveCartUseCase_Factory implements Factory<BatchRemoveCartUseCase> {
    private final MembersInjector<BatchRemoveCartUseCase> membersInjector;

    private final Provider<NiceApi> apiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public BatchRemoveCartUseCase_Factory(MembersInjector<BatchRemoveCartUseCase> membersInjector,
                                          Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                          Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Runs only with assertions enabled; without them, a null provider is accepted here and
        // only breaks at the first call to get.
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
    public BatchRemoveCartUseCase get() {
        BatchRemoveCartUseCase instance = new BatchRemoveCartUseCase(
                apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        // Member injection is done after construction, so the constructor cannot use fields that
        // are set here.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BatchRemoveCartUseCase> create(MembersInjector<BatchRemoveCartUseCase> membersInjector,
                                                         Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                         Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new BatchRemoveCartUseCase_Factory(
                membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

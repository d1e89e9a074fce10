/*
 * Supplies ChangeUserProfileUseCase objects to Dagger. Each get call pulls the RecordApi, thread
 * executor and post-execution thread from their providers and passes them to the constructor. It
 * then hands the new object to the members injector. The static create method and the constructor
 * only store the four providers, so no dependency is requested until get runs.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.RecordApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeUserProfileUseCase_Factory implements Factory<ChangeUserProfileUseCase> {

    private final MembersInjector<ChangeUserProfileUseCase> membersInjector;
    private final Provider<RecordApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The null checks are Java asserts, so they only fire when assertions are enabled. With
     * assertions off, a null provider is stored and fails with a NullPointerException at the first
     * get.
     */
    public ChangeUserProfileUseCase_Factory(MembersInjector<ChangeUserProfileUseCase> membersInjector, Provider<RecordApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
     * Returns a distinct instance on every call, so parameters set on one use case never reach
     * another obtained here. Member injection runs after the constructor has received its three
     * arguments.
     */
    @Override public ChangeUserProfileUseCase get() {
        ChangeUserProfileUseCase instance = new ChangeUserProfileUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ChangeUserProfileUseCase> create(MembersInjector<ChangeUserProfileUseCase> membersInjector, Provider<RecordApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new ChangeUserProfileUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

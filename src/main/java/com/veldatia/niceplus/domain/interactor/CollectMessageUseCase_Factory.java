/*
 * Supplies CollectMessageUseCase objects to Dagger. The constructor, reached directly or through
 * create, keeps the members injector and three providers. get pulls a NiceApi, a thread executor
 * and a post-execution thread from those providers and builds the use case. It then hands the
 * object to the members injector before returning it.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectMessageUseCase_Factory implements Factory<CollectMessageUseCase> {

    private final MembersInjector<CollectMessageUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The null checks rely on Java asserts and so run only with assertions enabled. Otherwise a
     * null is stored silently and get fails on it later.
     */
    public CollectMessageUseCase_Factory(MembersInjector<CollectMessageUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
     * A new CollectMessageUseCase is made on every call, so each caller sets its own message id.
     * Member injection follows the constructor call.
     */
    @Override public CollectMessageUseCase get() {
        CollectMessageUseCase instance = new CollectMessageUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CollectMessageUseCase> create(MembersInjector<CollectMessageUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CollectMessageUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

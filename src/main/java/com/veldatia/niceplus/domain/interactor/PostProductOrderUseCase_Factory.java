/*
 * Supplies PostProductOrderUseCase instances. Each get call pulls a NiceApi, a ThreadExecutor and
 * a PostExecutionThread from its providers, creates the use case with them, and passes it through
 * the members injector before returning. No instance is cached, so two callers never share the
 * outer request object that the use case keeps for its order. The collaborators themselves come
 * from whatever the providers give.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostProductOrderUseCase_Factory implements Factory<PostProductOrderUseCase> {
    private final MembersInjector<PostProductOrderUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The asserts stop null collaborators only with assertions enabled; without them, nulls
     * surface later when get calls into the providers.
     */
    public PostProductOrderUseCase_Factory(MembersInjector<PostProductOrderUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
    public PostProductOrderUseCase get() {
        PostProductOrderUseCase instance = new PostProductOrderUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Thin static wrapper over the constructor with identical arguments.
     */
    public static Factory<PostProductOrderUseCase> create(MembersInjector<PostProductOrderUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new PostProductOrderUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

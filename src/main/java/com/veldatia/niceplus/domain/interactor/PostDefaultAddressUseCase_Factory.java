/*
 * Makes PostDefaultAddressUseCase instances for the injection graph. Each get call asks the API,
 * thread executor and post-execution thread providers for a value, constructs the use case from
 * them, and applies the members injector before handing it back. The factory keeps one injector
 * and three providers for its whole life. It returns a new use case every time, so each caller
 * owns its own stored address id.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDefaultAddressUseCase_Factory implements Factory<PostDefaultAddressUseCase> {
    private final MembersInjector<PostDefaultAddressUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The null checks rely on assert, which the JVM skips unless assertions are enabled.
     */
    public PostDefaultAddressUseCase_Factory(MembersInjector<PostDefaultAddressUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
    public PostDefaultAddressUseCase get() {
        PostDefaultAddressUseCase instance = new PostDefaultAddressUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        // Injection of fields or methods must come after construction, as it needs the finished
        // object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PostDefaultAddressUseCase> create(MembersInjector<PostDefaultAddressUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new PostDefaultAddressUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

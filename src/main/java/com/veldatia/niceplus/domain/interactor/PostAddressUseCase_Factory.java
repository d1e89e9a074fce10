/*
 * Builds PostAddressUseCase objects. get obtains a NiceApi, a ThreadExecutor and a
 * PostExecutionThread from the stored providers, calls the three-argument constructor with them,
 * and then lets the members injector complete the new object. The injector and providers are fixed
 * when the factory is made and shared across calls, while each get returns a distinct use case.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostAddressUseCase_Factory implements Factory<PostAddressUseCase> {
    private final MembersInjector<PostAddressUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Assertions catch null arguments only when they are enabled in the JVM; in other runs the
     * nulls are kept.
     */
    public PostAddressUseCase_Factory(MembersInjector<PostAddressUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
    public PostAddressUseCase get() {
        // Whether the collaborators are shared or new per call depends on the providers, since
        // each one is asked again here.
        PostAddressUseCase instance = new PostAddressUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PostAddressUseCase> create(MembersInjector<PostAddressUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new PostAddressUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

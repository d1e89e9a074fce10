/*
 * Supplies ClearCartUseCase objects to Dagger. get requests a NiceApi, a thread executor and a
 * post-execution thread from the stored providers and builds the use case from them. It then lets
 * the members injector finish the object. create is a static shortcut to the constructor, which
 * only keeps the providers for later.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearCartUseCase_Factory implements Factory<ClearCartUseCase> {

    private final MembersInjector<ClearCartUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
     * null provider is accepted here and breaks the first get call.
     */
    public ClearCartUseCase_Factory(MembersInjector<ClearCartUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
     * Every call constructs a new ClearCartUseCase; nothing is cached between calls. Constructor
     * injection comes first, then member injection on the finished object.
     */
    @Override public ClearCartUseCase get() {
        ClearCartUseCase instance = new ClearCartUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ClearCartUseCase> create(MembersInjector<ClearCartUseCase> membersInjector, Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new ClearCartUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

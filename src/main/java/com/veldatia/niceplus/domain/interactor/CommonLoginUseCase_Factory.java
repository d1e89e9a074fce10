/*
 * Supplies CommonLoginUseCase objects to Dagger. It keeps a members injector plus providers for
 * the PassportApi, the thread executor and the post-execution thread, stored by the constructor or
 * by create. Each get resolves those providers and constructs the use case. It then applies the
 * members injector before returning the object.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonLoginUseCase_Factory implements Factory<CommonLoginUseCase> {

    private final MembersInjector<CommonLoginUseCase> membersInjector;
    private final Provider<PassportApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * These checks are Java asserts and only run when assertions are enabled. With assertions off,
     * a null provider is stored and the first get throws a NullPointerException.
     */
    public CommonLoginUseCase_Factory(MembersInjector<CommonLoginUseCase> membersInjector, Provider<PassportApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
     * Returns a new instance every call, so login parameters set on one use case are never shared
     * with another. Constructor arguments are resolved first, then members are injected.
     */
    @Override public CommonLoginUseCase get() {
        CommonLoginUseCase instance = new CommonLoginUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CommonLoginUseCase> create(MembersInjector<CommonLoginUseCase> membersInjector, Provider<PassportApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CommonLoginUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

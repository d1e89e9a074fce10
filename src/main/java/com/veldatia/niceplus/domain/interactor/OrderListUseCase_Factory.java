/*
 * Builds OrderListUseCase objects for dependency injection. get pulls one NiceApi, one
 * ThreadExecutor and one PostExecutionThread from the stored providers and passes them to the
 * constructor. It then runs the members injector on the new object before returning it. The four
 * collaborators are fixed at construction and shared by every get call, while each get makes a
 * fresh instance.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListUseCase_Factory implements Factory<OrderListUseCase> {
    private final MembersInjector<OrderListUseCase> membersInjector;
    private final Provider<NiceApi> niceApiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * The asserts reject null collaborators only when the JVM runs with assertions enabled;
     * otherwise a null is stored and fails later inside get.
     */
    public OrderListUseCase_Factory(MembersInjector<OrderListUseCase> membersInjector, Provider<NiceApi> niceApiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert niceApiProvider != null;
        this.niceApiProvider = niceApiProvider;
        assert threadExecutorProvider != null;
        this.threadExecutorProvider = threadExecutorProvider;
        assert postExecutionThreadProvider != null;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public OrderListUseCase get() {
        OrderListUseCase instance = new OrderListUseCase(niceApiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        // Member injection must follow construction, because it fills fields or methods on the
        // already built object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OrderListUseCase> create(MembersInjector<OrderListUseCase> membersInjector, Provider<NiceApi> niceApiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new OrderListUseCase_Factory(membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

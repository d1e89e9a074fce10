/*
 * Hands out CartListUseCase objects to the injection graph. Each call to get asks the three
 * providers for their current values, passes them to the constructor in order, and then applies
 * member injection to the new object. Since only providers are stored, the scoping of those
 * providers decides whether the dependencies are shared. create is the static way in and does
 * nothing beyond calling the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartListUseCase_Factory implements Factory<CartListUseCase> {
    private final MembersInjector<CartListUseCase> membersInjector;

    private final Provider<NiceApi> niceApiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public CartListUseCase_Factory(MembersInjector<CartListUseCase> membersInjector, Provider<NiceApi> niceApiProvider,
                                   Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Active only when assertions are enabled; otherwise a null provider is stored and only
        // shows up as a failure inside get.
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
    public CartListUseCase get() {
        CartListUseCase instance = new CartListUseCase(niceApiProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
        // Member injection follows the constructor call, so injected fields are set only after the
        // constructor has run.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CartListUseCase> create(MembersInjector<CartListUseCase> membersInjector,
                                                  Provider<NiceApi> niceApiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                  Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CartListUseCase_Factory(membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

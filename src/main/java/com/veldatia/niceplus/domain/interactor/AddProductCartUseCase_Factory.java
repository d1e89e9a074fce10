/*
 * Provides AddProductCartUseCase objects for dependency injection. Its get method asks the
 * providers for a NiceApi, a ThreadExecutor and a PostExecutionThread on every call and builds a
 * new use case from them. It then runs the members injector on that instance. Because every call
 * creates a new object, the cart model set on one instance never leaks into another. create is a
 * static shortcut that forwards to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddProductCartUseCase_Factory implements Factory<AddProductCartUseCase> {
    private final MembersInjector<AddProductCartUseCase> membersInjector;

    private final Provider<NiceApi> niceApiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public AddProductCartUseCase_Factory(MembersInjector<AddProductCartUseCase> membersInjector, Provider<NiceApi> niceApiProvider,
                                         Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The asserts are active only with assertions enabled at run time, so in a normal run a
        // null provider passes this point silently.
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
    public AddProductCartUseCase get() {
        AddProductCartUseCase instance = new AddProductCartUseCase(niceApiProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
        // Runs after construction, so any field it injects is available only once the constructor
        // has returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AddProductCartUseCase> create(MembersInjector<AddProductCartUseCase> membersInjector,
                                                        Provider<NiceApi> niceApiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                        Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new AddProductCartUseCase_Factory(membersInjector, niceApiProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }
}

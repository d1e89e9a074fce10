/*
 * Produces AddressListUseCase objects for the Dagger graph. When get is called, it asks each of
 * the three providers for a dependency, builds a new use case from them in constructor order, then
 * applies member injection to the result. Providers are queried anew on each call, so whether the
 * dependencies are shared depends on how those providers are scoped. create simply wraps the
 * constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressListUseCase_Factory implements Factory<AddressListUseCase> {
    private final MembersInjector<AddressListUseCase> membersInjector;

    private final Provider<NiceApi> apiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public AddressListUseCase_Factory(MembersInjector<AddressListUseCase> membersInjector, Provider<NiceApi> apiProvider,
                                      Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Checked only when assertions are enabled, so without them a null provider is stored and
        // only surfaces as an exception from get.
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
    public AddressListUseCase get() {
        AddressListUseCase instance = new AddressListUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        // Member injection follows construction, so fields filled here must not be used inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AddressListUseCase> create(MembersInjector<AddressListUseCase> membersInjector,
                                                     Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                     Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new AddressListUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

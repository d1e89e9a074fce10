/*
 * Supplies AdviserListUseCase objects to dependency injection. Each call to get reads one
 * dependency from each of the three providers, builds a new use case with them, and then applies
 * the members injector to that instance. It stores the providers rather than the dependencies, so
 * a fresh value is requested on every call. The static create method exists only to call the
 * constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdviserListUseCase_Factory implements Factory<AdviserListUseCase> {
    private final MembersInjector<AdviserListUseCase> membersInjector;

    private final Provider<NiceApi> apiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public AdviserListUseCase_Factory(MembersInjector<AdviserListUseCase> membersInjector, Provider<NiceApi> apiProvider,
                                      Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The null checks depend on assertions being enabled; in a run without them, a null
        // provider is kept and fails once get dereferences it.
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
    public AdviserListUseCase get() {
        AdviserListUseCase instance = new AdviserListUseCase(apiProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
        // Member injection runs after construction, so injected fields are filled only once the
        // constructor has returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AdviserListUseCase> create(MembersInjector<AdviserListUseCase> membersInjector,
                                                     Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                     Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new AdviserListUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}

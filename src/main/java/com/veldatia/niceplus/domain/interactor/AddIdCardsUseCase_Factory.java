/*
 * Supplies AddIdCardsUseCase objects to the Dagger graph. Each call to get asks the three
 * providers for a NiceApi, ThreadExecutor and PostExecutionThread, passes them to the constructor,
 * and then lets the members injector set any injectable fields. Each call returns a new use case,
 * so state stored through its setters is never shared between callers. The static create method
 * only forwards its arguments to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddIdCardsUseCase_Factory implements Factory<AddIdCardsUseCase> {
    private final MembersInjector<AddIdCardsUseCase> membersInjector;

    private final Provider<NiceApi> apiProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public AddIdCardsUseCase_Factory(MembersInjector<AddIdCardsUseCase> membersInjector, Provider<NiceApi> apiProvider,
                                     Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is stored as given and fails later, when get calls it.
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
    public AddIdCardsUseCase get() {
        AddIdCardsUseCase instance = new AddIdCardsUseCase(apiProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
        // Member injection comes after the constructor, so injected fields are not yet set while
        // the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AddIdCardsUseCase> create(MembersInjector<AddIdCardsUseCase> membersInjector,
                                                    Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
                                                    Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new AddIdCardsUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }
}

/*
 * Builds ServiceGroupUseCase objects for Dagger. It stores a members injector and providers for
 * NiceApi, ThreadExecutor and PostExecutionThread. Each get() fetches one value per provider,
 * constructs a ServiceGroupUseCase from them, and runs member injection on it before handing it
 * back. Because nothing is cached, callers receive a distinct use case each time. create() simply
 * calls the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceGroupUseCase_Factory implements Factory<ServiceGroupUseCase> {
  private final MembersInjector<ServiceGroupUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ServiceGroupUseCase_Factory(MembersInjector<ServiceGroupUseCase> membersInjector,
      Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks depend on assertions being enabled. Without them, a null provider is stored
    // silently and fails on the first get().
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
  public ServiceGroupUseCase get() {
    ServiceGroupUseCase instance =
        new ServiceGroupUseCase(apiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Member injection follows construction, so it operates on an object that already holds its
    // api and executors.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServiceGroupUseCase> create(
      MembersInjector<ServiceGroupUseCase> membersInjector, Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ServiceGroupUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}

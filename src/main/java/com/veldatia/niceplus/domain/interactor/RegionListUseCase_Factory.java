/*
 * Supplies RegionListUseCase objects for Dagger. The providers give the API client and the
 * executor pair to the constructor, and the members injector finishes the object. A fresh use case
 * per get() keeps each caller's params string separate. create returns a new factory built from
 * the four inputs.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionListUseCase_Factory implements Factory<RegionListUseCase> {
  private final MembersInjector<RegionListUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RegionListUseCase_Factory(
      MembersInjector<RegionListUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Effective only with assertions enabled; with them off, a null provider is stored and fails
    // at get().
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
  public RegionListUseCase get() {
    // All three providers are asked anew on each call; whether they return shared objects depends
    // on their own scoping.
    RegionListUseCase instance =
        new RegionListUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Must follow the constructor call, since injection works on an existing instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegionListUseCase> create(
      MembersInjector<RegionListUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RegionListUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

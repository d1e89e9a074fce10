/*
 * Creates GetUserProfileUseCase objects for injection. Each get() combines a StatusApi, a
 * ThreadExecutor and a PostExecutionThread taken from the stored providers, calls the constructor
 * and then hands the result to the members injector. The providers cannot change after the factory
 * is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.StatusApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserProfileUseCase_Factory implements Factory<GetUserProfileUseCase> {
  private final MembersInjector<GetUserProfileUseCase> membersInjector;

  private final Provider<StatusApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetUserProfileUseCase_Factory(
      MembersInjector<GetUserProfileUseCase> membersInjector,
      Provider<StatusApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null arguments are rejected here only when assertions are enabled; with assertions off, the
    // first get() call would throw instead.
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
  public GetUserProfileUseCase get() {
    // The factory keeps no instance of its own, so repeated calls give separate use cases.
    GetUserProfileUseCase instance =
        new GetUserProfileUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Constructor injection comes first, and fields or methods are injected into the finished
    // object afterwards.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as calling the constructor directly with these arguments.
   */
  public static Factory<GetUserProfileUseCase> create(
      MembersInjector<GetUserProfileUseCase> membersInjector,
      Provider<StatusApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetUserProfileUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

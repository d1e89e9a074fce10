/*
 * Makes OrderCancelUseCase instances. get() pulls a NiceApi, a ThreadExecutor and a
 * PostExecutionThread from their providers, passes them to the constructor and then lets the
 * members injector finish the object. The providers are captured once and never change.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderCancelUseCase_Factory implements Factory<OrderCancelUseCase> {
  private final MembersInjector<OrderCancelUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public OrderCancelUseCase_Factory(
      MembersInjector<OrderCancelUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks apply only under enabled assertions; otherwise nulls are accepted here and fail
    // later.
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
  public OrderCancelUseCase get() {
    // Nothing is cached, so each call returns a distinct use case with its own order id field.
    OrderCancelUseCase instance =
        new OrderCancelUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Runs after construction so that constructor injection has already happened.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor with the same providers.
   */
  public static Factory<OrderCancelUseCase> create(
      MembersInjector<OrderCancelUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new OrderCancelUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

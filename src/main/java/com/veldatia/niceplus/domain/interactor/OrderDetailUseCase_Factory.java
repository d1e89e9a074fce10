/*
 * Creates OrderDetailUseCase objects. Each get() takes a NiceApi, a ThreadExecutor and a
 * PostExecutionThread from the stored providers, constructs the use case and then applies member
 * injection. The four collaborators are fixed at creation, through the constructor or create.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailUseCase_Factory implements Factory<OrderDetailUseCase> {
  private final MembersInjector<OrderDetailUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public OrderDetailUseCase_Factory(
      MembersInjector<OrderDetailUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The non-null checks hold only when assertions are enabled; without them a null provider
    // causes a NullPointerException at the first get().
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
  public OrderDetailUseCase get() {
    // A new use case comes out of every call, so separate callers never share an order id.
    OrderDetailUseCase instance =
        new OrderDetailUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Field or method injection is applied to the already constructed object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Thin static wrapper around the constructor.
   */
  public static Factory<OrderDetailUseCase> create(
      MembersInjector<OrderDetailUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new OrderDetailUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

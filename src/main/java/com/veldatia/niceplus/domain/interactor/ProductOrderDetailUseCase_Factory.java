/*
 * Creates ProductOrderDetailUseCase objects for Dagger. The stored providers supply the API client
 * and the two execution threads, which are passed into the use case constructor. The members
 * injector then completes the new object, and get() returns it. create is a static shortcut that
 * builds this factory from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductOrderDetailUseCase_Factory implements Factory<ProductOrderDetailUseCase> {
  private final MembersInjector<ProductOrderDetailUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ProductOrderDetailUseCase_Factory(
      MembersInjector<ProductOrderDetailUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks that take effect only with assertions enabled. Without them a missing provider
    // is kept and fails later, inside get().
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
  public ProductOrderDetailUseCase get() {
    // A new use case is built on every get(), so each caller gets its own order id state, set
    // through setParms.
    ProductOrderDetailUseCase instance =
        new ProductOrderDetailUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Runs after the constructor because injection needs a live instance. Moving it earlier would
    // leave nothing to inject into.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProductOrderDetailUseCase> create(
      MembersInjector<ProductOrderDetailUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ProductOrderDetailUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

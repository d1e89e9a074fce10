/*
 * Supplies PutAddressUseCase objects for Dagger. Three providers feed the constructor and a
 * members injector finishes each object. Each get() builds a new use case, so address and id state
 * set through setParams is never shared between callers. The static create method returns a new
 * factory typed as Factory<PutAddressUseCase>.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PutAddressUseCase_Factory implements Factory<PutAddressUseCase> {
  private final MembersInjector<PutAddressUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public PutAddressUseCase_Factory(
      MembersInjector<PutAddressUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Enforced only when assertions are enabled; with them off, a null is stored and fails at the
    // first get().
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
  public PutAddressUseCase get() {
    // The providers are asked again on each call; any sharing of the API or executors comes from
    // their own scoping.
    PutAddressUseCase instance =
        new PutAddressUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Done after construction because injection needs the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PutAddressUseCase> create(
      MembersInjector<PutAddressUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new PutAddressUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

/*
 * Provides ShipmentListUseCase instances through Dagger's Factory contract. The constructor keeps
 * a members injector and providers for NiceApi, ThreadExecutor and PostExecutionThread. Each get()
 * pulls one value from every provider, passes them to the ShipmentListUseCase constructor, and
 * applies member injection before returning the object. Instances are not reused across calls.
 * create() is a static wrapper around the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShipmentListUseCase_Factory implements Factory<ShipmentListUseCase> {
  private final MembersInjector<ShipmentListUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ShipmentListUseCase_Factory(MembersInjector<ShipmentListUseCase> membersInjector,
      Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts guard against nulls only when assertions are on. Otherwise a null slips through
    // and breaks later in get().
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
  public ShipmentListUseCase get() {
    ShipmentListUseCase instance =
        new ShipmentListUseCase(apiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Member injection is performed after construction, so constructor assignments are already in
    // place when injected members are set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShipmentListUseCase> create(
      MembersInjector<ShipmentListUseCase> membersInjector, Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ShipmentListUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}

/*
 * Provides ModifyCartUseCase objects. Each get() fetches a NiceApi, a ThreadExecutor and a
 * PostExecutionThread from the providers held since construction, builds the use case and then
 * runs the members injector on it.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyCartUseCase_Factory implements Factory<ModifyCartUseCase> {
  private final MembersInjector<ModifyCartUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ModifyCartUseCase_Factory(
      MembersInjector<ModifyCartUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // With assertions disabled these checks do nothing, and a null provider fails only inside
    // get().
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
  public ModifyCartUseCase get() {
    // Every call creates a separate use case, so the product and quantity set by one caller do not
    // leak to another.
    ModifyCartUseCase instance =
        new ModifyCartUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection into fields or methods needs the constructed object, so it comes after new.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static factory method that simply calls the constructor.
   */
  public static Factory<ModifyCartUseCase> create(
      MembersInjector<ModifyCartUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ModifyCartUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

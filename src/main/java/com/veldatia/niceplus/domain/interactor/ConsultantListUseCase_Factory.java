/*
 * Supplies ConsultantListUseCase instances for dependency injection. The factory holds providers
 * for the NiceApi, the thread executor and the post-execution thread, plus a members injector. get
 * draws one value from each provider, constructs the use case and then runs member injection on
 * it. create is a static helper that builds the factory from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsultantListUseCase_Factory implements Factory<ConsultantListUseCase> {
  private final MembersInjector<ConsultantListUseCase> membersInjector;
  private final Provider<NiceApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ConsultantListUseCase_Factory(
      MembersInjector<ConsultantListUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The null checks take effect only with assertions enabled. Without them, a null provider is
    // kept and triggers a NullPointerException inside get.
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
  public ConsultantListUseCase get() {
    // A fresh object is made on every call, so the id and page set on one instance never leak into
    // another.
    ConsultantListUseCase instance = new ConsultantListUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection follows construction, so any injected fields are set before the instance is
    // returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConsultantListUseCase> create(
      MembersInjector<ConsultantListUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Equivalent to the constructor, but the result is typed as the Factory interface.
    return new ConsultantListUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

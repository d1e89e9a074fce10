/*
 * Builds IdCardUseCase instances. get() asks each provider for a NiceApi, a ThreadExecutor and a
 * PostExecutionThread, constructs the use case from them and then completes it through the members
 * injector. The providers come in once through the constructor or create.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCardUseCase_Factory implements Factory<IdCardUseCase> {
  private final MembersInjector<IdCardUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public IdCardUseCase_Factory(
      MembersInjector<IdCardUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks are skipped entirely unless the JVM runs with assertions on.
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
  public IdCardUseCase get() {
    // A new use case is constructed per call; nothing is reused between calls.
    IdCardUseCase instance =
        new IdCardUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Runs after the constructor so any injected fields or methods are set on the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards its four arguments unchanged to the constructor.
   */
  public static Factory<IdCardUseCase> create(
      MembersInjector<IdCardUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new IdCardUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

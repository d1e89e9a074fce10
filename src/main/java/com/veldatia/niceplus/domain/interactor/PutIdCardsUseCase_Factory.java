/*
 * Produces PutIdCardsUseCase objects for Dagger. It keeps a members injector plus providers for
 * the API and the two threads. get() builds a new use case from freshly provided dependencies and
 * injects its members before returning it. create is the static way to obtain the factory from
 * those four inputs.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PutIdCardsUseCase_Factory implements Factory<PutIdCardsUseCase> {
  private final MembersInjector<PutIdCardsUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public PutIdCardsUseCase_Factory(
      MembersInjector<PutIdCardsUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks apply only when the JVM runs with assertions enabled.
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
  public PutIdCardsUseCase get() {
    // A separate instance per call keeps each caller's part map and file parts apart.
    PutIdCardsUseCase instance =
        new PutIdCardsUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Needs the constructed object, so it must follow the constructor call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PutIdCardsUseCase> create(
      MembersInjector<PutIdCardsUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new PutIdCardsUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

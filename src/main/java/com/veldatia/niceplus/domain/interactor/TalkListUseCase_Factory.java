/*
 * Supplies TalkListUseCase to Dagger: get() resolves the API and both executors through their
 * providers, builds a new instance, and applies the MembersInjector before returning it. The
 * static create returns a factory built from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkListUseCase_Factory implements Factory<TalkListUseCase> {

  private final MembersInjector<TalkListUseCase> membersInjector;

  private final Provider<NiceApi> niceApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public TalkListUseCase_Factory(
      MembersInjector<TalkListUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks fire only with assertions enabled; otherwise a null provider passes
    // through and fails when get() first calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert niceApiProvider != null;
    this.niceApiProvider = niceApiProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public TalkListUseCase get() {
    // Returns a new object per call; providers are consulted each time, so shared dependencies
    // depend on their scoping.
    TalkListUseCase instance = new TalkListUseCase(
        niceApiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection comes second because it needs the constructed instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TalkListUseCase> create(
      MembersInjector<TalkListUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new TalkListUseCase_Factory(
        membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

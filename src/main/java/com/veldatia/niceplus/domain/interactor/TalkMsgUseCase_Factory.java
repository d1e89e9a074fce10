/*
 * Dagger factory for TalkMsgUseCase that returns a new instance on every get(). The three
 * providers supply the constructor arguments, the MembersInjector then fills injectable members,
 * and create forwards its four arguments to the constructor. Each returned instance starts with
 * all paging fields at 0 until setParam is called.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkMsgUseCase_Factory implements Factory<TalkMsgUseCase> {

  private final MembersInjector<TalkMsgUseCase> membersInjector;

  private final Provider<NiceApi> niceApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public TalkMsgUseCase_Factory(
      MembersInjector<TalkMsgUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only when assertions are enabled; with them off, a null provider is kept and the
    // error appears at the first get().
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
  public TalkMsgUseCase get() {
    // Providers are called fresh each time, so whether instances share the API or executors
    // follows their scoping.
    TalkMsgUseCase instance = new TalkMsgUseCase(
        niceApiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TalkMsgUseCase> create(
      MembersInjector<TalkMsgUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new TalkMsgUseCase_Factory(
        membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

/*
 * Dagger factory that creates StartRobotChatUseCase objects. Each get() draws the API and both
 * executors from their providers, constructs a new instance, then hands it to the MembersInjector,
 * while create only wraps the constructor. Callers still have to call setParams on the returned
 * instance before building its observable.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartRobotChatUseCase_Factory implements Factory<StartRobotChatUseCase> {

  private final MembersInjector<StartRobotChatUseCase> membersInjector;

  private final Provider<NiceApi> niceApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public StartRobotChatUseCase_Factory(
      MembersInjector<StartRobotChatUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These assertions guard only when enabled at runtime; without them a null provider is
    // accepted here and breaks later inside get().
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
  public StartRobotChatUseCase get() {
    // Dependencies are fetched on each call, so any sharing between instances comes from the
    // providers' own scoping.
    StartRobotChatUseCase instance = new StartRobotChatUseCase(
        niceApiProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
    // Runs after construction so it works on a fully built instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StartRobotChatUseCase> create(
      MembersInjector<StartRobotChatUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new StartRobotChatUseCase_Factory(
        membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

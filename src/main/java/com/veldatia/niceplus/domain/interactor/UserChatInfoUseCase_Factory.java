/*
 * Dagger factory that turns three providers and a MembersInjector into new UserChatInfoUseCase
 * objects. get() pulls the API and both executors, runs the constructor and then member injection,
 * and returns the result; the static create builds this factory from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserChatInfoUseCase_Factory implements Factory<UserChatInfoUseCase> {

  private final MembersInjector<UserChatInfoUseCase> membersInjector;

  private final Provider<NiceApi> niceApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UserChatInfoUseCase_Factory(
      MembersInjector<UserChatInfoUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks apply only when assertions are enabled; with them off, a null provider
    // fails later inside get().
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
  public UserChatInfoUseCase get() {
    // Every call creates a distinct instance and queries each provider again, so shared
    // dependencies follow the providers' scoping.
    UserChatInfoUseCase instance = new UserChatInfoUseCase(
        niceApiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Must stay after the constructor call, since injection needs the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserChatInfoUseCase> create(
      MembersInjector<UserChatInfoUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UserChatInfoUseCase_Factory(
        membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

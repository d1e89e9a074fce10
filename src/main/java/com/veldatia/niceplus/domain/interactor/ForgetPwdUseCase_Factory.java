/*
 * Produces ForgetPwdUseCase instances. On each get() it pulls a PassportApi, a ThreadExecutor and
 * a PostExecutionThread from its providers, constructs the use case with them and then runs member
 * injection on it. The providers are set once, either by the constructor or by create.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPwdUseCase_Factory implements Factory<ForgetPwdUseCase> {
  private final MembersInjector<ForgetPwdUseCase> membersInjector;

  private final Provider<PassportApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ForgetPwdUseCase_Factory(
      MembersInjector<ForgetPwdUseCase> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The null checks only take effect with assertions enabled; otherwise a missing provider fails
    // only when get() dereferences it.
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
  public ForgetPwdUseCase get() {
    // A fresh instance comes from every call, which keeps each caller's params separate.
    ForgetPwdUseCase instance =
        new ForgetPwdUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection has to follow the constructor because it works on an existing object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Convenience entry point that only forwards to the constructor.
   */
  public static Factory<ForgetPwdUseCase> create(
      MembersInjector<ForgetPwdUseCase> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ForgetPwdUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

/*
 * Supplies FinishResetPwdUseCase objects. get() takes a PassportApi, a ThreadExecutor and a
 * PostExecutionThread from the stored providers, passes them to the constructor and then applies
 * the members injector. All four collaborators are fixed when the factory is created.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishResetPwdUseCase_Factory implements Factory<FinishResetPwdUseCase> {
  private final MembersInjector<FinishResetPwdUseCase> membersInjector;

  private final Provider<PassportApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public FinishResetPwdUseCase_Factory(
      MembersInjector<FinishResetPwdUseCase> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null is stored and
    // shows up later as a NullPointerException in get().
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
  public FinishResetPwdUseCase get() {
    // Nothing is cached, so each get() builds a new use case and callers never share its setParams
    // state.
    FinishResetPwdUseCase instance =
        new FinishResetPwdUseCase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Runs after construction, so constructor values are in place before any field or method
    // injection.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that passes the same four arguments to the constructor.
   */
  public static Factory<FinishResetPwdUseCase> create(
      MembersInjector<FinishResetPwdUseCase> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new FinishResetPwdUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

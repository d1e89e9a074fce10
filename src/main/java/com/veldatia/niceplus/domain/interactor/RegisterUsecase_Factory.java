/*
 * Creates RegisterUsecase objects for Dagger. Unlike the other factories here, it draws a
 * PassportApi rather than a NiceApi from its first provider and passes it to the constructor with
 * the two threads. The members injector completes each new object before get() returns it. The
 * static create method builds the factory from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterUsecase_Factory implements Factory<RegisterUsecase> {
  private final MembersInjector<RegisterUsecase> membersInjector;

  private final Provider<PassportApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RegisterUsecase_Factory(
      MembersInjector<RegisterUsecase> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only under enabled assertions; otherwise nulls are stored and fail later, in get().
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
  public RegisterUsecase get() {
    // A new use case per call, so the JsonParams stored by setParams are never shared between
    // registrations.
    RegisterUsecase instance =
        new RegisterUsecase(
            apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection follows construction because it needs the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegisterUsecase> create(
      MembersInjector<RegisterUsecase> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RegisterUsecase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

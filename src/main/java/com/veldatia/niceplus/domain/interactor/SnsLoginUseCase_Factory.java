/*
 * Supplies SnsLoginUseCase instances to Dagger. The constructor stores a members injector and
 * providers for PassportApi, ThreadExecutor and PostExecutionThread. Every get() obtains one value
 * from each provider, builds a new SnsLoginUseCase, and then runs member injection on it. Since
 * the SnsLoginUseCase constructor creates its own params object, each returned instance starts
 * with separate, empty login parameters. create() only forwards to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnsLoginUseCase_Factory implements Factory<SnsLoginUseCase> {
  private final MembersInjector<SnsLoginUseCase> membersInjector;

  private final Provider<PassportApi> passportApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SnsLoginUseCase_Factory(MembersInjector<SnsLoginUseCase> membersInjector,
      Provider<PassportApi> passportApiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks run only with assertions enabled. Otherwise a null provider is stored and
    // fails when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert passportApiProvider != null;
    this.passportApiProvider = passportApiProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SnsLoginUseCase get() {
    SnsLoginUseCase instance =
        new SnsLoginUseCase(passportApiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Injection happens after the constructor has created the params object, so member-injected
    // state never sees a half-built instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SnsLoginUseCase> create(
      MembersInjector<SnsLoginUseCase> membersInjector, Provider<PassportApi> passportApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SnsLoginUseCase_Factory(membersInjector, passportApiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}

/*
 * Creates UpgradeUseCase instances for Dagger. Unlike the API-based factories in this package, its
 * first provider yields a SystemRepository; get() draws it and both executors, constructs a new
 * instance, and runs the MembersInjector on it, while create is a static wrapper around the
 * constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.domain.repository.SystemRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgradeUseCase_Factory implements Factory<UpgradeUseCase> {

  private final MembersInjector<UpgradeUseCase> membersInjector;

  private final Provider<SystemRepository> systemRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UpgradeUseCase_Factory(
      MembersInjector<UpgradeUseCase> membersInjector,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Assertions guard these only when enabled; otherwise a null provider is stored and the
    // failure is deferred to get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert systemRepositoryProvider != null;
    this.systemRepositoryProvider = systemRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public UpgradeUseCase get() {
    // Each call yields a separate instance, and whether the repository is shared depends on how
    // its provider is scoped.
    UpgradeUseCase instance = new UpgradeUseCase(
        systemRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection follows construction because it operates on the built object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpgradeUseCase> create(
      MembersInjector<UpgradeUseCase> membersInjector,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UpgradeUseCase_Factory(
        membersInjector, systemRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

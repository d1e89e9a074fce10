/*
 * On each get() the factory pulls one value from each of its three providers and hands them, in
 * the constructor's order, to the module method. It stores only the module and the providers and
 * caches nothing, so with SystemModule as shown every get() returns a newly constructed
 * UpgradeUseCase.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.domain.interactor.UpgradeUseCase;
import com.veldatia.niceplus.domain.repository.SystemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds UpgradeUseCase through SystemModule.provideUpgradeUseCase. The constructor and create()
 * take the same four arguments in the same order.
 */
public final class SystemModule_ProvideUpgradeUseCaseFactory implements Factory<UpgradeUseCase> {
  private final SystemModule module;

  private final Provider<SystemRepository> systemRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The asserts only check arguments when Java assertions are enabled; with them off, a null
   * provider surfaces as a NullPointerException at the first get().
   */
  public SystemModule_ProvideUpgradeUseCaseFactory(
      SystemModule module,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    assert module != null;
    this.module = module;
    assert systemRepositoryProvider != null;
    this.systemRepositoryProvider = systemRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public UpgradeUseCase get() {
    // Java evaluates arguments left to right, so the providers run in the order repository, thread
    // executor, post-execution thread. Any side effects of those providers happen in that order.
    UpgradeUseCase provided =
        module.provideUpgradeUseCase(
            systemRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // A null is rejected because provideUpgradeUseCase is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns the new factory typed as Factory<UpgradeUseCase>, so callers see only the interface.
   */
  public static Factory<UpgradeUseCase> create(
      SystemModule module,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SystemModule_ProvideUpgradeUseCaseFactory(
        module, systemRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

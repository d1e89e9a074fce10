/*
 * Supplies LoginUseCase by pulling a UserRepository, a ThreadExecutor and a PostExecutionThread
 * from their providers and handing them, in that order, to UserModule.provideLoginUseCase. The
 * factory keeps no instance, so every get() calls the module again and any PerActivity caching is
 * not done here. A null from the module becomes a NullPointerException rather than being injected.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.domain.interactor.LoginUseCase;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModule_ProvideLoginUseCaseFactory implements Factory<LoginUseCase> {
  private final UserModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The asserts check the four arguments only when assertions are enabled. Otherwise a null
   * provider is stored and fails only at the first get().
   */
  public UserModule_ProvideLoginUseCaseFactory(UserModule module, Provider<UserRepository> userRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    assert module != null;
    this.module = module;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public LoginUseCase get() {
    // The three providers are called in argument order before the module method, so a failure in
    // any of them stops the use case from being created.
    LoginUseCase provided = module.provideLoginUseCase(userRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginUseCase> create(UserModule module, Provider<UserRepository> userRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UserModule_ProvideLoginUseCaseFactory(module, userRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}

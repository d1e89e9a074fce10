/*
 * Supplies the domain UserRepository. Each get() first asks its provider for a UserDataRepository,
 * then passes it to ApplicationModule.provideUserRepository, so the data-layer object exists
 * before the domain interface is returned. Nothing is cached, so every get() repeats both calls.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.repository.UserDataRepository;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final ApplicationModule module;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(ApplicationModule module, Provider<UserDataRepository> userDataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // The provider runs before the module method, so a failure while building the
    // UserDataRepository surfaces here and provideUserRepository is never reached.
    UserRepository provided = module.provideUserRepository(userDataRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserRepository> create(ApplicationModule module, Provider<UserDataRepository> userDataRepositoryProvider) {
    return new ApplicationModule_ProvideUserRepositoryFactory(module, userDataRepositoryProvider);
  }
}

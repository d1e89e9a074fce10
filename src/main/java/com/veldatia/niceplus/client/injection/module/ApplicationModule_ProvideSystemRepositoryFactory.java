/*
 * Dagger Factory for the SystemRepository binding: each get() pulls a SystemDataRepository from
 * its provider and passes it to ApplicationModule.provideSystemRepository. The class keeps only
 * the module and the provider and holds no built instance.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.repository.SystemDataRepository;
import com.veldatia.niceplus.domain.repository.SystemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSystemRepositoryFactory implements Factory<SystemRepository> {
  private final ApplicationModule module;

  private final Provider<SystemDataRepository> systemDataRepositoryProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise null arguments are stored and
   * fail later, inside get().
   */
  public ApplicationModule_ProvideSystemRepositoryFactory(
      ApplicationModule module, Provider<SystemDataRepository> systemDataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert systemDataRepositoryProvider != null;
    this.systemDataRepositoryProvider = systemDataRepositoryProvider;
  }

  /**
   * Each call asks the provider afresh. A null result becomes a NullPointerException with a fixed
   * message instead of being handed to the caller.
   */
  @Override
  public SystemRepository get() {
    SystemRepository provided =
        module.provideSystemRepository(systemDataRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Wraps the constructor and returns the result typed as Factory, hiding the concrete class.
   */
  public static Factory<SystemRepository> create(
      ApplicationModule module, Provider<SystemDataRepository> systemDataRepositoryProvider) {
    return new ApplicationModule_ProvideSystemRepositoryFactory(module, systemDataRepositoryProvider);
  }
}

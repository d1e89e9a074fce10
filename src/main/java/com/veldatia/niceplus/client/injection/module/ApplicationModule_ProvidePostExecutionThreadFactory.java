/*
 * Supplies the PostExecutionThread by passing a UIThread from its provider to the module's
 * providePostExecutionThread on each get call, and refuses a null result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.niceplus.client.base.UIThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;

  private final Provider<UIThread> uiThreadProvider;

  /**
   * Both arguments must be non-null; the asserts check this only when assertions are enabled.
   */
  public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    assert module != null;
    this.module = module;
    assert uiThreadProvider != null;
    this.uiThreadProvider = uiThreadProvider;
  }

  @Override
  public PostExecutionThread get() {
    // The UIThread is fetched first and handed to the module; a singleton-scoped provider returns
    // the same instance each time.
    PostExecutionThread provided = module.providePostExecutionThread(uiThreadProvider.get());
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostExecutionThread> create(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    return new ApplicationModule_ProvidePostExecutionThreadFactory(module, uiThreadProvider);
  }
}

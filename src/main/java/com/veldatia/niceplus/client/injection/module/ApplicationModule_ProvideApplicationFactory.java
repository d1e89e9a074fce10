/*
 * Supplies the BaseApplication from ApplicationModule.provideApplication on each get call and
 * refuses a null result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.client.base.BaseApplication;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<BaseApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    // The assert checks for a null module only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseApplication get() {
    BaseApplication provided = module.provideApplication();
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BaseApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}

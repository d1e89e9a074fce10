/*
 * Supplies the OneApi from ApiModule.provideOneApi on each get call and refuses a null result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.api.OneApi;

import dagger.internal.Factory;

public final class ApiModule_ProvideOneApiFactory implements Factory<OneApi> {
  private final ApiModule module;

  public ApiModule_ProvideOneApiFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OneApi get() {
    OneApi provided = module.provideOneApi();
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OneApi> create(ApiModule module) {
    return new ApiModule_ProvideOneApiFactory(module);
  }
}

/*
 * Supplies the PassportApi from ApiModule.providePassportApi on each get call and refuses a null
 * result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.api.PassportApi;

import dagger.internal.Factory;

public final class ApiModule_ProvidePassportApiFactory implements Factory<PassportApi> {
  private final ApiModule module;

  public ApiModule_ProvidePassportApiFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PassportApi get() {
    PassportApi provided = module.providePassportApi();
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PassportApi> create(ApiModule module) {
    return new ApiModule_ProvidePassportApiFactory(module);
  }
}

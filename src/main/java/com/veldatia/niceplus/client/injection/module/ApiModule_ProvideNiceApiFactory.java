/*
 * Supplies the NiceApi from ApiModule.provideNiceApi on each get call and refuses a null result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.api.NiceApi;

import dagger.internal.Factory;

public final class ApiModule_ProvideNiceApiFactory implements Factory<NiceApi> {
  private final ApiModule module;

  public ApiModule_ProvideNiceApiFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NiceApi get() {
    NiceApi provided = module.provideNiceApi();
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NiceApi> create(ApiModule module) {
    return new ApiModule_ProvideNiceApiFactory(module);
  }
}

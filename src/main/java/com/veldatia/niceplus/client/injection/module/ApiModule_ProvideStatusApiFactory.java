/*
 * Supplies the StatusApi from ApiModule.provideStatusApi on each get call and refuses a null
 * result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.api.StatusApi;

import dagger.internal.Factory;

public final class ApiModule_ProvideStatusApiFactory implements Factory<StatusApi> {
  private final ApiModule module;

  public ApiModule_ProvideStatusApiFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StatusApi get() {
    StatusApi provided = module.provideStatusApi();
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StatusApi> create(ApiModule module) {
    return new ApiModule_ProvideStatusApiFactory(module);
  }
}

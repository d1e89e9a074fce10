/*
 * Supplies the RecordApi from ApiModule.provideRecordApi on each get call and refuses a null
 * result.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.data.api.RecordApi;

import dagger.internal.Factory;

public final class ApiModule_ProvideRecordApiFactory implements Factory<RecordApi> {
  private final ApiModule module;

  public ApiModule_ProvideRecordApiFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RecordApi get() {
    RecordApi provided = module.provideRecordApi();
    // A null from the module fails here with NullPointerException, because the method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RecordApi> create(ApiModule module) {
    return new ApiModule_ProvideRecordApiFactory(module);
  }
}

/*
 * Dagger members injector that fills SystemDataRepository's oneApi field from a provider; the
 * factory calls it on each new instance right after construction.
 */
package com.veldatia.niceplus.data.repository;

import com.veldatia.niceplus.data.api.OneApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemDataRepository_MembersInjector
    implements MembersInjector<SystemDataRepository> {
  private final Provider<OneApi> oneApiProvider;

  public SystemDataRepository_MembersInjector(Provider<OneApi> oneApiProvider) {
    assert oneApiProvider != null;
    this.oneApiProvider = oneApiProvider;
  }

  @Override
  public void injectMembers(SystemDataRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every injection, so whether instances share one OneApi depends on how
    // the provider scopes it.
    instance.oneApi = oneApiProvider.get();
  }

  public static MembersInjector<SystemDataRepository> create(Provider<OneApi> oneApiProvider) {
    return new SystemDataRepository_MembersInjector(oneApiProvider);
  }
}

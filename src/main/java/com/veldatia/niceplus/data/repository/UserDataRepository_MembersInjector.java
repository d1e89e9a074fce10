/*
 * Dagger members injector that assigns UserDataRepository's passportApi field from a provider; the
 * matching factory runs it once on every instance it creates.
 */
package com.veldatia.niceplus.data.repository;

import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDataRepository_MembersInjector
    implements MembersInjector<UserDataRepository> {
  private final Provider<PassportApi> passportApiProvider;

  public UserDataRepository_MembersInjector(Provider<PassportApi> passportApiProvider) {
    assert passportApiProvider != null;
    this.passportApiProvider = passportApiProvider;
  }

  @Override
  public void injectMembers(UserDataRepository instance) {
    // A null instance is rejected with a NullPointerException before the provider is touched, so
    // no PassportApi is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.passportApi = passportApiProvider.get();
  }

  public static MembersInjector<UserDataRepository> create(
      Provider<PassportApi> passportApiProvider) {
    return new UserDataRepository_MembersInjector(passportApiProvider);
  }
}

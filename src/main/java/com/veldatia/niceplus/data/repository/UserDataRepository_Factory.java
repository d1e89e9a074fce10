/*
 * Dagger factory for UserDataRepository: get constructs a fresh instance with the no-argument
 * constructor and passes it through the members injector before returning it.
 */
package com.veldatia.niceplus.data.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  private final MembersInjector<UserDataRepository> membersInjector;

  public UserDataRepository_Factory(MembersInjector<UserDataRepository> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserDataRepository get() {
    UserDataRepository instance = new UserDataRepository();
    // This is where passportApi gets set; skipping it leaves the field unset on the returned
    // instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserDataRepository> create(
      MembersInjector<UserDataRepository> membersInjector) {
    return new UserDataRepository_Factory(membersInjector);
  }
}

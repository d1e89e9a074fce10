/*
 * Dagger factory that builds a SystemDataRepository with its no-argument constructor, then hands
 * it to a members injector to fill its injected fields before returning it.
 */
package com.veldatia.niceplus.data.repository;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SystemDataRepository_Factory implements Factory<SystemDataRepository> {
  private final MembersInjector<SystemDataRepository> membersInjector;

  public SystemDataRepository_Factory(MembersInjector<SystemDataRepository> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SystemDataRepository get() {
    SystemDataRepository instance = new SystemDataRepository();
    // Without this call oneApi stays null, so updateApp would throw a NullPointerException.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SystemDataRepository> create(
      MembersInjector<SystemDataRepository> membersInjector) {
    return new SystemDataRepository_Factory(membersInjector);
  }
}

/*
 * Injects a ShipmentsActivity: injectMembers runs the BaseToolBarActivity injector on it first,
 * then sets its useCase field from the stored provider. Both references are fixed at construction,
 * either directly or through create.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.ShipmentListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShipmentsActivity_MembersInjector implements MembersInjector<ShipmentsActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<ShipmentListUseCase> useCaseProvider;

  public ShipmentsActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ShipmentListUseCase> useCaseProvider) {
    // Null arguments are only caught here when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public void injectMembers(ShipmentsActivity instance) {
    // A null activity is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.useCase = useCaseProvider.get();
  }

  public static MembersInjector<ShipmentsActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ShipmentListUseCase> useCaseProvider) {
    // Same as calling the constructor with both arguments.
    return new ShipmentsActivity_MembersInjector(supertypeInjector, useCaseProvider);
  }
}

/*
 * Fills a CompleteRegisterActivity's RegisterUsecase field after the BaseToolBarActivity injector
 * has set the inherited fields, taking a new get() from the provider on every injectMembers call.
 * The constructor stores both collaborators behind assertions that only run when assertions are
 * enabled, and create simply forwards to it.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.RegisterUsecase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteRegisterActivity_MembersInjector implements MembersInjector<CompleteRegisterActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<RegisterUsecase> registerUsecaseProvider;

  public CompleteRegisterActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RegisterUsecase> registerUsecaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert registerUsecaseProvider != null;
    this.registerUsecaseProvider = registerUsecaseProvider;
  }

  @Override
  public void injectMembers(CompleteRegisterActivity instance) {
    // A null activity is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.registerUsecase = registerUsecaseProvider.get();
  }

  public static MembersInjector<CompleteRegisterActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RegisterUsecase> registerUsecaseProvider) {
    return new CompleteRegisterActivity_MembersInjector(supertypeInjector, registerUsecaseProvider);
  }
}

/*
 * Fills ConsultantListActivity's injected field during Dagger injection. injectMembers first lets
 * the BaseToolBarActivity injector fill the inherited members, then asks the provider for a
 * ConsultantListUseCase and writes it straight into the activity's package-visible field. Writing
 * the field directly is why this class sits in the same package.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.ConsultantListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ConsultantListActivity's injected use case after the base-class members.
 */
public final class ConsultantListActivity_MembersInjector implements MembersInjector<ConsultantListActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<ConsultantListUseCase> consultantListUseCaseProvider;

  public ConsultantListActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ConsultantListUseCase> consultantListUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert consultantListUseCaseProvider != null;
    this.consultantListUseCaseProvider = consultantListUseCaseProvider;
  }

  @Override
  public void injectMembers(ConsultantListActivity instance) {
    // A null activity fails with a clear message before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection, so the activity gets whatever instance its scope
    // yields.
    instance.consultantListUseCase = consultantListUseCaseProvider.get();
  }

  public static MembersInjector<ConsultantListActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ConsultantListUseCase> consultantListUseCaseProvider) {
    return new ConsultantListActivity_MembersInjector(supertypeInjector, consultantListUseCaseProvider);
  }
}

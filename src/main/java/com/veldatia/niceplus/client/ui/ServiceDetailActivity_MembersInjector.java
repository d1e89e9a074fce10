/*
 * Injects a ServiceDetailActivity by first running the BaseToolBarActivity injector on it and then
 * setting detailUseCase from its provider. The constructor and the static create factory both just
 * store those two references.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.ServiceDetailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailActivity_MembersInjector implements MembersInjector<ServiceDetailActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<ServiceDetailUseCase> detailUseCaseProvider;

  public ServiceDetailActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ServiceDetailUseCase> detailUseCaseProvider) {
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert detailUseCaseProvider != null;
    this.detailUseCaseProvider = detailUseCaseProvider;
  }

  @Override
  public void injectMembers(ServiceDetailActivity instance) {
    // Null input is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before detailUseCase, the same order used by the other activity
    // injectors.
    supertypeInjector.injectMembers(instance);
    instance.detailUseCase = detailUseCaseProvider.get();
  }

  public static MembersInjector<ServiceDetailActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ServiceDetailUseCase> detailUseCaseProvider) {
    return new ServiceDetailActivity_MembersInjector(supertypeInjector, detailUseCaseProvider);
  }
}

/*
 * Dagger members injector that fills VerifiPhoneActivity's two injected use case fields. It first
 * runs the BaseToolBarActivity injector on the same instance, so inherited members are set before
 * this class's own fields, then asks each provider for a value. Each injectMembers call calls
 * get() on the providers again, so whether the activity receives shared or new instances depends
 * on how the providers are scoped. create is a static factory taking the same arguments as the
 * constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.RequestCaptchaUseCase;
import com.veldatia.niceplus.domain.interactor.VerifiPhoneUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifiPhoneActivity_MembersInjector implements MembersInjector<VerifiPhoneActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider;
  private final Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider;

  public VerifiPhoneActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider,
      Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails once injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestCaptchaUseCaseProvider != null;
    this.requestCaptchaUseCaseProvider = requestCaptchaUseCaseProvider;
    assert verifiPhoneUseCaseProvider != null;
    this.verifiPhoneUseCaseProvider = verifiPhoneUseCaseProvider;
  }

  @Override
  public void injectMembers(VerifiPhoneActivity instance) {
    // A null instance is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.requestCaptchaUseCase = requestCaptchaUseCaseProvider.get();
    instance.verifiPhoneUseCase = verifiPhoneUseCaseProvider.get();
  }

  public static MembersInjector<VerifiPhoneActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider,
      Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider) {
    return new VerifiPhoneActivity_MembersInjector(
        supertypeInjector, requestCaptchaUseCaseProvider, verifiPhoneUseCaseProvider);
  }
}

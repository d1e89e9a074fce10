/*
 * Fills the injectable fields of a ChangePhoneActivity. It first hands the instance to the
 * BaseToolBarActivity injector, then sets the captcha and phone-verification use cases. Each use
 * case comes from its Provider through a new get() call on every injectMembers. Instances are
 * built through the create factory or the constructor, which stores the three collaborators.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.RequestCaptchaUseCase;
import com.veldatia.niceplus.domain.interactor.VerifiPhoneUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneActivity_MembersInjector implements MembersInjector<ChangePhoneActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider;
  private final Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider;

  public ChangePhoneActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider,
      Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider) {
    // These asserts only run when the JVM has assertions enabled. Without them a null argument is
    // stored silently and fails later, when get() or injectMembers is called on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestCaptchaUseCaseProvider != null;
    this.requestCaptchaUseCaseProvider = requestCaptchaUseCaseProvider;
    assert verifiPhoneUseCaseProvider != null;
    this.verifiPhoneUseCaseProvider = verifiPhoneUseCaseProvider;
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before this class's own, so the base activity's dependencies are in
    // place before the two use cases are assigned.
    supertypeInjector.injectMembers(instance);
    instance.requestCaptchaUseCase = requestCaptchaUseCaseProvider.get();
    instance.verifiPhoneUseCase = verifiPhoneUseCaseProvider.get();
  }

  public static MembersInjector<ChangePhoneActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RequestCaptchaUseCase> requestCaptchaUseCaseProvider,
      Provider<VerifiPhoneUseCase> verifiPhoneUseCaseProvider) {
    return new ChangePhoneActivity_MembersInjector(supertypeInjector, requestCaptchaUseCaseProvider, verifiPhoneUseCaseProvider);
  }
}

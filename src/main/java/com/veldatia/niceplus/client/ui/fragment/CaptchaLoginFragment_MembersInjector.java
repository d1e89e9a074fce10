/*
 * Fills the injected fields of a CaptchaLoginFragment. The injector for the base fragment runs
 * first, and then each of the two stored providers supplies one use case field:
 * requestCaptchaUseCase and then verifiPhoneUseCase.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.CommonLoginUseCase;
import com.veldatia.niceplus.domain.interactor.CommonRequestCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptchaLoginFragment_MembersInjector implements MembersInjector<CaptchaLoginFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CommonRequestCode> requestCaptchaUseCaseProvider;
  private final Provider<CommonLoginUseCase> verifiPhoneUseCaseProvider;

  public CaptchaLoginFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CommonRequestCode> requestCaptchaUseCaseProvider,
      Provider<CommonLoginUseCase> verifiPhoneUseCaseProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored here
    // and only fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestCaptchaUseCaseProvider != null;
    this.requestCaptchaUseCaseProvider = requestCaptchaUseCaseProvider;
    assert verifiPhoneUseCaseProvider != null;
    this.verifiPhoneUseCaseProvider = verifiPhoneUseCaseProvider;
  }

  @Override
  public void injectMembers(CaptchaLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this subclass's own fields, so both are in place once
    // the method returns.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether two fragments share one use case depends on
    // the provider's scope.
    instance.requestCaptchaUseCase = requestCaptchaUseCaseProvider.get();
    instance.verifiPhoneUseCase = verifiPhoneUseCaseProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<CaptchaLoginFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CommonRequestCode> requestCaptchaUseCaseProvider,
      Provider<CommonLoginUseCase> verifiPhoneUseCaseProvider) {
    return new CaptchaLoginFragment_MembersInjector(
        supertypeInjector, requestCaptchaUseCaseProvider, verifiPhoneUseCaseProvider);
  }
}

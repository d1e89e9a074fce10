/*
 * Fills ForgetPasswordActivity's two injected use-case fields during Dagger injection. The
 * base-class injector runs first for inherited members. Then the ForgetPwdUseCase and
 * FinishResetPwdUseCase providers are each asked once, in that order, and their results are
 * written straight into the activity's package-visible fields. The static create method builds the
 * same object as the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.FinishResetPwdUseCase;
import com.veldatia.niceplus.domain.interactor.ForgetPwdUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ForgetPasswordActivity's two reset use cases after the base-class members.
 */
public final class ForgetPasswordActivity_MembersInjector implements MembersInjector<ForgetPasswordActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<ForgetPwdUseCase> forgetPwdUseCaseProvider;
  private final Provider<FinishResetPwdUseCase> finishResetPwdUseCaseProvider;

  /**
   * As in the other injectors, the asserts run only when assertions are enabled. Otherwise a null
   * provider is stored and fails at the first injectMembers.
   */
  public ForgetPasswordActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ForgetPwdUseCase> forgetPwdUseCaseProvider,
      Provider<FinishResetPwdUseCase> finishResetPwdUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert forgetPwdUseCaseProvider != null;
    this.forgetPwdUseCaseProvider = forgetPwdUseCaseProvider;
    assert finishResetPwdUseCaseProvider != null;
    this.finishResetPwdUseCaseProvider = finishResetPwdUseCaseProvider;
  }

  @Override
  public void injectMembers(ForgetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members come first, so the subclass fields are set on a base that is already
    // prepared.
    supertypeInjector.injectMembers(instance);
    instance.forgetPwdUseCase = forgetPwdUseCaseProvider.get();
    instance.finishResetPwdUseCase = finishResetPwdUseCaseProvider.get();
  }

  public static MembersInjector<ForgetPasswordActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ForgetPwdUseCase> forgetPwdUseCaseProvider,
      Provider<FinishResetPwdUseCase> finishResetPwdUseCaseProvider) {
    return new ForgetPasswordActivity_MembersInjector(supertypeInjector, forgetPwdUseCaseProvider, finishResetPwdUseCaseProvider);
  }
}

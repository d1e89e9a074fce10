/*
 * Dagger members injector for PasswordLoginFragment. injectMembers first fills the fields declared
 * by BaseFragment through the supertype injector, then sets loginUseCase from its provider. The
 * constructor takes both collaborators, and the static create method wraps that constructor. A
 * null fragment is rejected with a NullPointerException before anything is injected.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.LoginUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordLoginFragment_MembersInjector implements MembersInjector<PasswordLoginFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<LoginUseCase> loginUseCaseProvider;

  public PasswordLoginFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<LoginUseCase> loginUseCaseProvider) {
    // These asserts run only when JVM assertions are enabled; without them, a null argument
    // surfaces later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert loginUseCaseProvider != null;
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  @Override
  public void injectMembers(PasswordLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass field, so loginUseCase is set last.
    supertypeInjector.injectMembers(instance);
    // Whether get returns a new or a shared use case depends on how that binding is scoped.
    instance.loginUseCase = loginUseCaseProvider.get();
  }

  public static MembersInjector<PasswordLoginFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<LoginUseCase> loginUseCaseProvider) {
    return new PasswordLoginFragment_MembersInjector(supertypeInjector, loginUseCaseProvider);
  }
}

/*
 * Fills the one injected field of a ConsultantFragment. The base fragment's injector runs first,
 * then the stored provider supplies squareUseCase. The static create factory takes the same
 * arguments as the constructor.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.SquareUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsultantFragment_MembersInjector implements MembersInjector<ConsultantFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SquareUseCase> squareUseCaseProvider;

  public ConsultantFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SquareUseCase> squareUseCaseProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert squareUseCaseProvider != null;
    this.squareUseCaseProvider = squareUseCaseProvider;
  }

  @Override
  public void injectMembers(ConsultantFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field.
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection, so sharing depends on the provider's scope.
    instance.squareUseCase = squareUseCaseProvider.get();
  }

  public static MembersInjector<ConsultantFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<SquareUseCase> squareUseCaseProvider) {
    return new ConsultantFragment_MembersInjector(supertypeInjector, squareUseCaseProvider);
  }
}

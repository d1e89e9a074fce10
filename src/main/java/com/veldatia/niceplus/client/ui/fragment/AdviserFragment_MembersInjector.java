/*
 * Dagger members injector for AdviserFragment. It holds the BaseFragment injector and a
 * ServiceGroupUseCase provider, and injectMembers applies the base injector before it assigns
 * groupUseCase. The static create method only wraps the constructor.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.ServiceGroupUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdviserFragment_MembersInjector implements MembersInjector<AdviserFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ServiceGroupUseCase> groupUseCaseProvider;

  public AdviserFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ServiceGroupUseCase> groupUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert groupUseCaseProvider != null;
    this.groupUseCaseProvider = groupUseCaseProvider;
  }

  @Override
  public void injectMembers(AdviserFragment instance) {
    // A null fragment is rejected with NullPointerException before either injector runs, so
    // nothing is left half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether two fragments share one use case depends on
    // the provider's scope.
    instance.groupUseCase = groupUseCaseProvider.get();
  }

  public static MembersInjector<AdviserFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ServiceGroupUseCase> groupUseCaseProvider) {
    return new AdviserFragment_MembersInjector(supertypeInjector, groupUseCaseProvider);
  }
}

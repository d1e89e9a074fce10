/*
 * Fills the one injected field of a LikeAdviserListFragment. The base fragment's injector runs
 * first, then the stored provider supplies collectListUseCase. The static create factory just
 * calls the constructor with the same arguments.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.CollectConsultantListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeAdviserListFragment_MembersInjector
    implements MembersInjector<LikeAdviserListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CollectConsultantListUseCase> collectListUseCaseProvider;

  public LikeAdviserListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CollectConsultantListUseCase> collectListUseCaseProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored here
    // and only fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert collectListUseCaseProvider != null;
    this.collectListUseCaseProvider = collectListUseCaseProvider;
  }

  @Override
  public void injectMembers(LikeAdviserListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, so both are set on return.
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection. Whether fragments share a use case depends on the provider's
    // scope.
    instance.collectListUseCase = collectListUseCaseProvider.get();
  }

  public static MembersInjector<LikeAdviserListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CollectConsultantListUseCase> collectListUseCaseProvider) {
    return new LikeAdviserListFragment_MembersInjector(supertypeInjector, collectListUseCaseProvider);
  }
}

/*
 * Dagger members injector for AddAdviserListFragment. injectMembers runs the BaseFragment injector
 * first, then sets listUseCase from its provider, calling get() on every injection. The static
 * create method only wraps the constructor.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.AdviserListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAdviserListFragment_MembersInjector implements MembersInjector<AddAdviserListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<AdviserListUseCase> listUseCaseProvider;

  public AddAdviserListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AdviserListUseCase> listUseCaseProvider) {
    // These asserts act only when the JVM runs with assertions enabled; otherwise a null argument
    // is stored and only shows up when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert listUseCaseProvider != null;
    this.listUseCaseProvider = listUseCaseProvider;
  }

  @Override
  public void injectMembers(AddAdviserListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members go in first, so this subclass field is set after anything BaseFragment
    // injects.
    supertypeInjector.injectMembers(instance);
    instance.listUseCase = listUseCaseProvider.get();
  }

  public static MembersInjector<AddAdviserListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AdviserListUseCase> listUseCaseProvider) {
    return new AddAdviserListFragment_MembersInjector(supertypeInjector, listUseCaseProvider);
  }
}

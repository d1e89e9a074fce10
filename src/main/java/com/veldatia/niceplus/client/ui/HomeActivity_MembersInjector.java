/*
 * Holds a supertype injector and a provider, both set once in the constructor. Each injectMembers
 * call rejects a null activity, runs the supertype injector, and then assigns whatever the
 * provider returns to the activity's field. create is a static factory for the same pair.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.UpgradeUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills HomeActivity's update-check use case after the base-class members.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<UpgradeUseCase> upgradeUseCaseProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<UpgradeUseCase> upgradeUseCaseProvider) {
    // These asserts check only when Java assertions are enabled. Otherwise a null is stored here
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert upgradeUseCaseProvider != null;
    this.upgradeUseCaseProvider = upgradeUseCaseProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so the subclass field is always assigned last.
    supertypeInjector.injectMembers(instance);
    instance.upgradeUseCase = upgradeUseCaseProvider.get();
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<UpgradeUseCase> upgradeUseCaseProvider) {
    return new HomeActivity_MembersInjector(supertypeInjector, upgradeUseCaseProvider);
  }
}

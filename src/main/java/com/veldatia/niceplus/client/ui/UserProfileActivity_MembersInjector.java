/*
 * The supertype injector and the provider are fixed when the injector is built. Each injectMembers
 * call throws on a null activity and hands the activity to the supertype injector. It then sets
 * changeUserProfileUseCase to whatever the provider returns. The static create method builds the
 * injector from the same two values.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.ChangeUserProfileUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills UserProfileActivity's profile-change use case after the base-class members.
 */
public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<ChangeUserProfileUseCase> changeUserProfileUseCaseProvider;

  public UserProfileActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ChangeUserProfileUseCase> changeUserProfileUseCaseProvider) {
    // These asserts only check when Java assertions are on. Otherwise a null is kept here and
    // fails on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert changeUserProfileUseCaseProvider != null;
    this.changeUserProfileUseCaseProvider = changeUserProfileUseCaseProvider;
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs first, so the use case field is always written last.
    supertypeInjector.injectMembers(instance);
    instance.changeUserProfileUseCase = changeUserProfileUseCaseProvider.get();
  }

  public static MembersInjector<UserProfileActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ChangeUserProfileUseCase> changeUserProfileUseCaseProvider) {
    return new UserProfileActivity_MembersInjector(supertypeInjector, changeUserProfileUseCaseProvider);
  }
}

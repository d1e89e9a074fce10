/*
 * Fills the injected fields of a BaseCompatActivity from a supertype injector and three providers:
 * the supertype injector runs first, then the navigator and both use cases are set.
 */
package com.veldatia.niceplus.client.base;

import com.veldatia.niceplus.client.navigation.Navigator;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase;
import com.veldatia.niceplus.domain.interactor.UserChatInfoUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
  /**
   * Fills any injected fields declared in supertypes.
   */
  private final MembersInjector<BaseCompatActivity> supertypeInjector;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserChatInfoUseCase> userChatInfoUseCaseProvider;

  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  /**
   * The asserts check for null only when assertions are enabled; otherwise a null argument fails
   * later, at injection.
   */
  public BaseCompatActivity_MembersInjector(MembersInjector<BaseCompatActivity> supertypeInjector, Provider<Navigator> navigatorProvider, Provider<UserChatInfoUseCase> userChatInfoUseCaseProvider, Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert userChatInfoUseCaseProvider != null;
    this.userChatInfoUseCaseProvider = userChatInfoUseCaseProvider;
    assert getUserProfileUseCaseProvider != null;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    // A null activity is refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared in supertypes are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each field takes a fresh get from its provider on every call; whether that returns a new
    // object depends on the provider's scope.
    instance.navigator = navigatorProvider.get();
    instance.userChatInfoUseCase = userChatInfoUseCaseProvider.get();
    instance.getUserProfileUseCase = getUserProfileUseCaseProvider.get();
  }

  /**
   * Static entry point that takes the same arguments and runs the same checks as the constructor.
   */
  public static MembersInjector<BaseCompatActivity> create(MembersInjector<BaseCompatActivity> supertypeInjector, Provider<Navigator> navigatorProvider, Provider<UserChatInfoUseCase> userChatInfoUseCaseProvider, Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider) {
    return new BaseCompatActivity_MembersInjector(supertypeInjector, navigatorProvider, userChatInfoUseCaseProvider, getUserProfileUseCaseProvider);
  }
}

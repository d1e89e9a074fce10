/*
 * Dagger members injector that fills the three use-case fields of CetificationIdActivity.
 * injectMembers rejects a null instance, runs the BaseToolBarActivity injector first so inherited
 * fields are set, then takes one instance from each provider. The fields have package access,
 * which lets this class, in the same package, assign them directly. create is a static factory
 * that forwards to the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.AddIdCardsUseCase;
import com.veldatia.niceplus.domain.interactor.IdCardUseCase;
import com.veldatia.niceplus.domain.interactor.PutIdCardsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CetificationIdActivity_MembersInjector
    implements MembersInjector<CetificationIdActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<IdCardUseCase> mIdCardUseCaseProvider;
  private final Provider<AddIdCardsUseCase> mAddIdCardsUseCaseProvider;
  private final Provider<PutIdCardsUseCase> mPutIdCardsUseCaseProvider;

  public CetificationIdActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<IdCardUseCase> mIdCardUseCaseProvider,
      Provider<AddIdCardsUseCase> mAddIdCardsUseCaseProvider,
      Provider<PutIdCardsUseCase> mPutIdCardsUseCaseProvider) {
    // These checks only run when Java assertions are enabled; otherwise a null provider shows up
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mIdCardUseCaseProvider != null;
    this.mIdCardUseCaseProvider = mIdCardUseCaseProvider;
    assert mAddIdCardsUseCaseProvider != null;
    this.mAddIdCardsUseCaseProvider = mAddIdCardsUseCaseProvider;
    assert mPutIdCardsUseCaseProvider != null;
    this.mPutIdCardsUseCaseProvider = mPutIdCardsUseCaseProvider;
  }

  @Override
  public void injectMembers(CetificationIdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called once per injection, so whether repeated injections share an instance depends
    // on the provider's scope.
    instance.mIdCardUseCase = mIdCardUseCaseProvider.get();
    instance.mAddIdCardsUseCase = mAddIdCardsUseCaseProvider.get();
    instance.mPutIdCardsUseCase = mPutIdCardsUseCaseProvider.get();
  }

  public static MembersInjector<CetificationIdActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<IdCardUseCase> mIdCardUseCaseProvider,
      Provider<AddIdCardsUseCase> mAddIdCardsUseCaseProvider,
      Provider<PutIdCardsUseCase> mPutIdCardsUseCaseProvider) {
    return new CetificationIdActivity_MembersInjector(supertypeInjector, mIdCardUseCaseProvider, mAddIdCardsUseCaseProvider, mPutIdCardsUseCaseProvider);
  }
}

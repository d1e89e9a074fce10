/*
 * Fills a CartActivity's five use-case fields from their providers, after first running the
 * BaseToolBarActivity injector so inherited fields are set as well. create only wraps the
 * constructor, and injectMembers calls get on each provider every time it injects.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.BatchRemoveCartUseCase;
import com.veldatia.niceplus.domain.interactor.CartListUseCase;
import com.veldatia.niceplus.domain.interactor.ClearCartUseCase;
import com.veldatia.niceplus.domain.interactor.ModifyCartUseCase;
import com.veldatia.niceplus.domain.interactor.RemoveCartUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  /**
   * Injects the fields CartActivity inherits; it runs before any of this class's own fields are
   * set.
   */
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<CartListUseCase> mCartListUseCaseProvider;
  private final Provider<RemoveCartUseCase> mRemoveCartUseCaseProvider;
  private final Provider<BatchRemoveCartUseCase> mBatchRemoveCartUseCaseProvider;
  private final Provider<ClearCartUseCase> mClearCartUseCaseProvider;
  private final Provider<ModifyCartUseCase> mModifyCartUseCaseProvider;

  public CartActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<CartListUseCase> mCartListUseCaseProvider,
      Provider<RemoveCartUseCase> mRemoveCartUseCaseProvider,
      Provider<BatchRemoveCartUseCase> mBatchRemoveCartUseCaseProvider,
      Provider<ClearCartUseCase> mClearCartUseCaseProvider,
      Provider<ModifyCartUseCase> mModifyCartUseCaseProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCartListUseCaseProvider != null;
    this.mCartListUseCaseProvider = mCartListUseCaseProvider;
    assert mRemoveCartUseCaseProvider != null;
    this.mRemoveCartUseCaseProvider = mRemoveCartUseCaseProvider;
    assert mBatchRemoveCartUseCaseProvider != null;
    this.mBatchRemoveCartUseCaseProvider = mBatchRemoveCartUseCaseProvider;
    assert mClearCartUseCaseProvider != null;
    this.mClearCartUseCaseProvider = mClearCartUseCaseProvider;
    assert mModifyCartUseCaseProvider != null;
    this.mModifyCartUseCaseProvider = mModifyCartUseCaseProvider;
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // Fails at once on a null instance instead of later inside the field assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members first, then the activity's own fields in declaration order.
    supertypeInjector.injectMembers(instance);
    // Each field takes whatever its provider returns at the moment of injection.
    instance.mCartListUseCase = mCartListUseCaseProvider.get();
    instance.mRemoveCartUseCase = mRemoveCartUseCaseProvider.get();
    instance.mBatchRemoveCartUseCase = mBatchRemoveCartUseCaseProvider.get();
    instance.mClearCartUseCase = mClearCartUseCaseProvider.get();
    instance.mModifyCartUseCase = mModifyCartUseCaseProvider.get();
  }

  /**
   * Static factory with the same arguments and checks as the constructor.
   */
  public static MembersInjector<CartActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<CartListUseCase> mCartListUseCaseProvider,
      Provider<RemoveCartUseCase> mRemoveCartUseCaseProvider,
      Provider<BatchRemoveCartUseCase> mBatchRemoveCartUseCaseProvider,
      Provider<ClearCartUseCase> mClearCartUseCaseProvider,
      Provider<ModifyCartUseCase> mModifyCartUseCaseProvider) {
    return new CartActivity_MembersInjector(supertypeInjector, mCartListUseCaseProvider, mRemoveCartUseCaseProvider, mBatchRemoveCartUseCaseProvider, mClearCartUseCaseProvider, mModifyCartUseCaseProvider);
  }
}

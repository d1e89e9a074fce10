/*
 * Fills the injectable fields of a ProductDetailActivity from four values passed in at
 * construction. injectMembers first runs the BaseToolBarActivity injector, so inherited fields are
 * set before this class's own. It then takes one object from each use case provider and stores it
 * in the matching field. create is a static factory that only forwards to the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.AddProductCartUseCase;
import com.veldatia.niceplus.domain.interactor.CartListUseCase;
import com.veldatia.niceplus.domain.interactor.ProductDetailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector
    implements MembersInjector<ProductDetailActivity> {
  /**
   * Injector for the parent activity class, run before any field of this class is assigned.
   */
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;

  private final Provider<ProductDetailUseCase> detailUseCaseProvider;

  private final Provider<AddProductCartUseCase> addProductUseCaseProvider;

  private final Provider<CartListUseCase> mCartListUseCaseProvider;

  public ProductDetailActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ProductDetailUseCase> detailUseCaseProvider,
      Provider<AddProductCartUseCase> addProductUseCaseProvider,
      Provider<CartListUseCase> mCartListUseCaseProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, when injectMembers dereferences it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert detailUseCaseProvider != null;
    this.detailUseCaseProvider = detailUseCaseProvider;
    assert addProductUseCaseProvider != null;
    this.addProductUseCaseProvider = addProductUseCaseProvider;
    assert mCartListUseCaseProvider != null;
    this.mCartListUseCaseProvider = mCartListUseCaseProvider;
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    // A null target is rejected before the parent injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call to injectMembers calls get() once per field; whether the same object comes back
    // each time depends on the provider.
    instance.detailUseCase = detailUseCaseProvider.get();
    instance.addProductUseCase = addProductUseCaseProvider.get();
    instance.mCartListUseCase = mCartListUseCaseProvider.get();
  }

  public static MembersInjector<ProductDetailActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<ProductDetailUseCase> detailUseCaseProvider,
      Provider<AddProductCartUseCase> addProductUseCaseProvider,
      Provider<CartListUseCase> mCartListUseCaseProvider) {
    return new ProductDetailActivity_MembersInjector(supertypeInjector, detailUseCaseProvider,
        addProductUseCaseProvider, mCartListUseCaseProvider);
  }
}

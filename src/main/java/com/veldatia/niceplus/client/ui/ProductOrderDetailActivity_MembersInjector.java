/*
 * Fills the two use case fields of a ProductOrderDetailActivity, which loadData and the cancel
 * click read. injectMembers runs the BasePayActivity injector first so inherited fields are
 * filled, then assigns one object from each provider; create only forwards to the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.domain.interactor.OrderCancelUseCase;
import com.veldatia.niceplus.domain.interactor.OrderDetailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductOrderDetailActivity_MembersInjector
    implements MembersInjector<ProductOrderDetailActivity> {
  private final MembersInjector<BasePayActivity> supertypeInjector;

  private final Provider<OrderDetailUseCase> mOrderDetailUseCaseProvider;

  private final Provider<OrderCancelUseCase> mOrderCancelUseCaseProvider;

  public ProductOrderDetailActivity_MembersInjector(
      MembersInjector<BasePayActivity> supertypeInjector,
      Provider<OrderDetailUseCase> mOrderDetailUseCaseProvider,
      Provider<OrderCancelUseCase> mOrderCancelUseCaseProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOrderDetailUseCaseProvider != null;
    this.mOrderDetailUseCaseProvider = mOrderDetailUseCaseProvider;
    assert mOrderCancelUseCaseProvider != null;
    this.mOrderCancelUseCaseProvider = mOrderCancelUseCaseProvider;
  }

  @Override
  public void injectMembers(ProductOrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own, so the parent injector never sees them
    // half set.
    supertypeInjector.injectMembers(instance);
    instance.mOrderDetailUseCase = mOrderDetailUseCaseProvider.get();
    // get() is called once per injection, whether or not the provider hands back a new object.
    instance.mOrderCancelUseCase = mOrderCancelUseCaseProvider.get();
  }

  public static MembersInjector<ProductOrderDetailActivity> create(
      MembersInjector<BasePayActivity> supertypeInjector,
      Provider<OrderDetailUseCase> mOrderDetailUseCaseProvider,
      Provider<OrderCancelUseCase> mOrderCancelUseCaseProvider) {
    return new ProductOrderDetailActivity_MembersInjector(supertypeInjector,
        mOrderDetailUseCaseProvider, mOrderCancelUseCaseProvider);
  }
}

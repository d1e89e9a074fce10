/*
 * Dagger members injector for OrderListFragment. injectMembers first fills the fields declared by
 * BaseFragment through the supertype injector, then sets listUseCase from its provider. The
 * constructor takes both collaborators, and the static create method wraps that constructor. A
 * null fragment is rejected with a NullPointerException before anything is injected.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.OrderListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListFragment_MembersInjector implements MembersInjector<OrderListFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<OrderListUseCase> listUseCaseProvider;

  public OrderListFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<OrderListUseCase> listUseCaseProvider) {
    // These asserts run only when JVM assertions are enabled; without them, a null argument
    // surfaces later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert listUseCaseProvider != null;
    this.listUseCaseProvider = listUseCaseProvider;
  }

  @Override
  public void injectMembers(OrderListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass field.
    supertypeInjector.injectMembers(instance);
    // Whether get returns a new or a shared use case depends on how that binding is scoped.
    instance.listUseCase = listUseCaseProvider.get();
  }

  public static MembersInjector<OrderListFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<OrderListUseCase> listUseCaseProvider) {
    return new OrderListFragment_MembersInjector(supertypeInjector, listUseCaseProvider);
  }
}

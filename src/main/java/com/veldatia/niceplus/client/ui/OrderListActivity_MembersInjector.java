/*
 * Member injector for OrderListActivity. It first applies the injector of the superclass
 * BaseToolBarActivity and then sets mOrderListUseCase from its provider. It calls get() once for
 * each injected instance.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.OrderListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListActivity_MembersInjector implements MembersInjector<OrderListActivity> {

    private final MembersInjector<BaseToolBarActivity> supertypeInjector;
    private final Provider<OrderListUseCase> mOrderListUseCaseProvider;

    public OrderListActivity_MembersInjector(MembersInjector<BaseToolBarActivity> supertypeInjector,
                                             Provider<OrderListUseCase> mOrderListUseCaseProvider) {
        // These null checks run only when Java assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mOrderListUseCaseProvider != null;
        this.mOrderListUseCaseProvider = mOrderListUseCaseProvider;
    }

    @Override
    public void injectMembers(OrderListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass's members are filled before this class's own field.
        supertypeInjector.injectMembers(instance);
        instance.mOrderListUseCase = mOrderListUseCaseProvider.get();
    }

    public static MembersInjector<OrderListActivity> create(MembersInjector<BaseToolBarActivity> supertypeInjector,
                                                            Provider<OrderListUseCase> mOrderListUseCaseProvider) {
        return new OrderListActivity_MembersInjector(supertypeInjector, mOrderListUseCaseProvider);
    }
}

/*
 * Fills the injected fields of OrderDetailActivity. injectMembers first lets the BasePayActivity
 * injector fill the inherited members, then takes one OrderDetailUseCase and one
 * OrderCancelUseCase from their providers and assigns them to the activity's package-visible
 * fields.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.domain.interactor.OrderCancelUseCase;
import com.veldatia.niceplus.domain.interactor.OrderDetailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {

    /**
     * Fills the members declared on BasePayActivity before this class sets its own.
     */
    private final MembersInjector<BasePayActivity> supertypeInjector;

    private final Provider<OrderDetailUseCase> mOrderDetailUseCaseProvider;

    private final Provider<OrderCancelUseCase> mOrderCancelUseCaseProvider;

    public OrderDetailActivity_MembersInjector(final MembersInjector<BasePayActivity> supertypeInjector,
                                               final Provider<OrderDetailUseCase> mOrderDetailUseCaseProvider,
                                               final Provider<OrderCancelUseCase> mOrderCancelUseCaseProvider) {
        // These asserts only run when assertions are enabled, so null arguments otherwise pass
        // through.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mOrderDetailUseCaseProvider != null;
        this.mOrderDetailUseCaseProvider = mOrderDetailUseCaseProvider;
        assert mOrderCancelUseCaseProvider != null;
        this.mOrderCancelUseCaseProvider = mOrderCancelUseCaseProvider;
    }

    @Override
    public void injectMembers(final OrderDetailActivity instance) {
        // A null target fails at once with an explicit message instead of failing later on a field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are filled first, so the base class is set up before the subclass
        // fields.
        this.supertypeInjector.injectMembers(instance);
        // get() is called on each injection, so the provider's scoping decides whether instances
        // are shared.
        instance.mOrderDetailUseCase = this.mOrderDetailUseCaseProvider.get();
        instance.mOrderCancelUseCase = this.mOrderCancelUseCaseProvider.get();
    }

    /**
     * Static factory that wraps the constructor with the same three arguments.
     */
    public static MembersInjector<OrderDetailActivity> create(
            final MembersInjector<BasePayActivity> supertypeInjector,
            final Provider<OrderDetailUseCase> mOrderDetailUseCaseProvider,
            final Provider<OrderCancelUseCase> mOrderCancelUseCaseProvider) {
        return new OrderDetailActivity_MembersInjector(supertypeInjector, mOrderDetailUseCaseProvider, mOrderCancelUseCaseProvider);
    }
}

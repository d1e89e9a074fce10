/*
 * Fills the single injected field of OrderEditActivity: injectMembers first lets the
 * BasePayActivity injector fill the inherited members, then assigns a fresh OrderResultUseCase
 * from its provider.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.domain.interactor.OrderResultUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderEditActivity_MembersInjector implements MembersInjector<OrderEditActivity> {

    private final MembersInjector<BasePayActivity> supertypeInjector;

    private final Provider<OrderResultUseCase> mOrderResultUseCaseProvider;

    public OrderEditActivity_MembersInjector(final MembersInjector<BasePayActivity> supertypeInjector,
                                             final Provider<OrderResultUseCase> mOrderResultUseCaseProvider) {
        // These asserts only run when assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mOrderResultUseCaseProvider != null;
        this.mOrderResultUseCaseProvider = mOrderResultUseCaseProvider;
    }

    @Override
    public void injectMembers(final OrderEditActivity instance) {
        // A null target throws NullPointerException before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class members are filled before the subclass field.
        this.supertypeInjector.injectMembers(instance);
        instance.mOrderResultUseCase = this.mOrderResultUseCaseProvider.get();
    }

    /**
     * Static factory that wraps the constructor with the same two arguments.
     */
    public static MembersInjector<OrderEditActivity> create(
            final MembersInjector<BasePayActivity> supertypeInjector,
            final Provider<OrderResultUseCase> mOrderResultUseCaseProvider) {
        return new OrderEditActivity_MembersInjector(supertypeInjector, mOrderResultUseCaseProvider);
    }
}

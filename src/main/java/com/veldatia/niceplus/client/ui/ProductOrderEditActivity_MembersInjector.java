/*
 * Implements Dagger's MembersInjector for the order-edit activity. The constructor stores the
 * BasePayActivity injector and one Provider per use case. injectMembers first injects the
 * superclass members, then assigns each use-case field from its provider's get(). The static
 * create factory only forwards its arguments to the constructor. Fields are assigned directly from
 * this class, so the activity's injected fields must stay visible within the package.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.domain.interactor.AddressListUseCase;
import com.veldatia.niceplus.domain.interactor.IdCardUseCase;
import com.veldatia.niceplus.domain.interactor.OrderPreviewUseCase;
import com.veldatia.niceplus.domain.interactor.OrderResultUseCase;
import com.veldatia.niceplus.domain.interactor.PostProductOrderUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductOrderEditActivity_MembersInjector implements MembersInjector<ProductOrderEditActivity> {

    /**
     * Injects the fields BasePayActivity declares. It always runs before this class's own fields
     * are set.
     */
    private final MembersInjector<BasePayActivity> supertypeInjector;

    private final Provider<OrderResultUseCase> mOrderResultUseCaseProvider;

    private final Provider<OrderPreviewUseCase> mOrderPreviewUseCaseProvider;

    private final Provider<AddressListUseCase> mAddressListUseCaseProvider;

    private final Provider<PostProductOrderUseCase> mPostProductOrderUseCaseProvider;

    private final Provider<IdCardUseCase> mIdCardUseCaseProvider;

    /**
     * The assert statements only run when the runtime enables assertions. Otherwise a null
     * provider is stored and fails later, at get().
     */
    public ProductOrderEditActivity_MembersInjector(MembersInjector<BasePayActivity> supertypeInjector,
                                                    Provider<OrderResultUseCase> mOrderResultUseCaseProvider,
                                                    Provider<OrderPreviewUseCase> mOrderPreviewUseCaseProvider,
                                                    Provider<AddressListUseCase> mAddressListUseCaseProvider,
                                                    Provider<PostProductOrderUseCase> mPostProductOrderUseCaseProvider,
                                                    Provider<IdCardUseCase> mIdCardUseCaseProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mOrderResultUseCaseProvider != null;
        this.mOrderResultUseCaseProvider = mOrderResultUseCaseProvider;
        assert mOrderPreviewUseCaseProvider != null;
        this.mOrderPreviewUseCaseProvider = mOrderPreviewUseCaseProvider;
        assert mAddressListUseCaseProvider != null;
        this.mAddressListUseCaseProvider = mAddressListUseCaseProvider;
        assert mPostProductOrderUseCaseProvider != null;
        this.mPostProductOrderUseCaseProvider = mPostProductOrderUseCaseProvider;
        assert mIdCardUseCaseProvider != null;
        this.mIdCardUseCaseProvider = mIdCardUseCaseProvider;
    }

    @Override
    public void injectMembers(ProductOrderEditActivity instance) {
        // A null instance is rejected up front with a NullPointerException instead of failing at
        // the first field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected first, so anything BasePayActivity holds is in place
        // before the use-case fields.
        supertypeInjector.injectMembers(instance);
        // get() is called on every injection. Whether the same instance or a new one comes back
        // depends on how each provider is scoped.
        instance.mOrderResultUseCase = mOrderResultUseCaseProvider.get();
        instance.mOrderPreviewUseCase = mOrderPreviewUseCaseProvider.get();
        instance.mAddressListUseCase = mAddressListUseCaseProvider.get();
        instance.mPostProductOrderUseCase = mPostProductOrderUseCaseProvider.get();
        instance.mIdCardUseCase = mIdCardUseCaseProvider.get();
    }

    /**
     * Returns a new injector on every call, with parameters in the same order as the constructor.
     */
    public static MembersInjector<ProductOrderEditActivity> create(MembersInjector<BasePayActivity> supertypeInjector,
                                                                   Provider<OrderResultUseCase> mOrderResultUseCaseProvider,
                                                                   Provider<OrderPreviewUseCase> mOrderPreviewUseCaseProvider,
                                                                   Provider<AddressListUseCase> mAddressListUseCaseProvider,
                                                                   Provider<PostProductOrderUseCase> mPostProductOrderUseCaseProvider,
                                                                   Provider<IdCardUseCase> mIdCardUseCaseProvider) {
        return new ProductOrderEditActivity_MembersInjector(supertypeInjector,
                mOrderResultUseCaseProvider,
                mOrderPreviewUseCaseProvider,
                mAddressListUseCaseProvider,
                mPostProductOrderUseCaseProvider,
                mIdCardUseCaseProvider);
    }
}

/*
 * Changes the quantity of one product in the cart through NiceApi and emits the CartList that the
 * server returns.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.CartList;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ModifyCartUseCase extends UseCase<CartList> {

    private NiceApi mApi;
    /**
     * Both fields start at 0, and that is what gets sent if setParams is never called.
     */
    private int mQuantity, mProductId;

    @Inject
    public ModifyCartUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }


    /**
     * The product id comes first and the quantity second, although they are assigned in the
     * opposite order; setParams(42, 3) stores product 42 with quantity 3.
     */
    public void setParams(int product_id, int quantity) {
        mQuantity = quantity;
        mProductId = product_id;
    }

    @Override
    protected Observable<CartList> buildUseCaseObservable() {
        // The fields are read only when this runs, so setParams must come before the observable is
        // built.
        return RepositoryUtils.extractData(mApi.modifyCart(mProductId, mQuantity), CartList.class);
    }
}

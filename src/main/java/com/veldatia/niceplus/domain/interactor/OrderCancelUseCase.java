/*
 * Cancels one order by its id through NiceApi and emits the OrderCancel reply.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.OrderCancel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class OrderCancelUseCase extends UseCase<OrderCancel> {

    private NiceApi api;

    /**
     * Stays 0 until setParams is called, and 0 is then sent as the order id.
     */
    private int mOrderId;

    public void setParams(int orderId) {
        this.mOrderId = orderId;
    }

    @Inject public OrderCancelUseCase(
            NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    @Override protected Observable<OrderCancel> buildUseCaseObservable() {
        // mOrderId is read when the observable is built, so any later setParams call affects only
        // later builds.
        return RepositoryUtils.extractData(api.cancelOrder(mOrderId), OrderCancel.class);
    }
}

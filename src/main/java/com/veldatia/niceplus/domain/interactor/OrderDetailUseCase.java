/*
 * Loads the details of one order by id from NiceApi and emits them as OrderDetail.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.OrderDetail;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class OrderDetailUseCase extends UseCase<OrderDetail> {

    private NiceApi api;

    /**
     * Holds 0 until setParams runs, and that value is sent if nothing else is set.
     */
    private int mOrderId;

    @Inject public OrderDetailUseCase(
            NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Must be called before buildUseCaseObservable, because the id is read only at build time.
     */
    public void setParams(int orderId) {
        this.mOrderId = orderId;
    }

    @Override protected Observable<OrderDetail> buildUseCaseObservable() {
        // extractData parses the getOrder response into OrderDetail without further mapping.
        return RepositoryUtils.extractData(api.getOrder(mOrderId), OrderDetail.class);
    }
}

/*
 * Fetches the detail of one order from NiceApi as an OrderDetail stream. Callers set the order id
 * with setParms before running the use case, and buildUseCaseObservable reads that id each time it
 * builds the request.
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

public class ProductOrderDetailUseCase extends UseCase<OrderDetail>{

    private NiceApi api;
    /**
     * Stays 0 if setParms is never called, and the request then asks for order 0.
     */
    private int mOrderId;

    @Inject
    public ProductOrderDetailUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParms(int id){
        mOrderId = id;
    }

    @Override
    protected Observable<OrderDetail> buildUseCaseObservable() {
        // The id is read at build time, so a setParms call made after an earlier build still
        // affects the next build. extractData maps the raw getOrder response to OrderDetail.
        return RepositoryUtils.extractData(api.getOrder(mOrderId), OrderDetail.class);
    }
}

/*
 * Lists the shipments of one order by calling NiceApi.getShipments. It converts the response into
 * a ShipmentList stream through RepositoryUtils.extractData.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ShipmentList;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ShipmentListUseCase extends UseCase<ShipmentList> {
    private NiceApi api;
    /**
     * Set by setParams. It stays 0 until then, and 0 is the id sent if the observable is built
     * first.
     */
    private int orderId;

    @Inject
    public ShipmentListUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(int order_id) {
        this.orderId = order_id;
    }

    @Override
    protected Observable<ShipmentList> buildUseCaseObservable() {
        // orderId is read at build time, so a later setParams call does not change an observable
        // that already exists.
        return RepositoryUtils.extractData(api.getShipments(orderId), ShipmentList.class);
    }
}

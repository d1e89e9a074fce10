/*
 * Fetches the detail of one service from NiceApi by sku id. It converts the response into a
 * ServiceDetailModel stream via RepositoryUtils.extractData.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ServiceDetailModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ServiceDetailUseCase extends UseCase<ServiceDetailModel> {
    private NiceApi api;
    /**
     * Set through setSkuId before the observable is built. If it is never set, the request is sent
     * with id 0.
     */
    private int skuId;

    @Inject
    public ServiceDetailUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setSkuId(int id) {
        this.skuId = id;
    }

    @Override
    protected Observable<ServiceDetailModel> buildUseCaseObservable() {
        // skuId is read when this method runs, so a later setSkuId call affects only observables
        // built after it.
        return RepositoryUtils.extractData(api.getServiceDetail(skuId), ServiceDetailModel.class);
    }
}

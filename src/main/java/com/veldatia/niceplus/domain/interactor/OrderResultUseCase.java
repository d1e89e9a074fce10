/*
 * Submits an order for a service SKU. setParams packs the SKU id, term type, quantity and note
 * into a JsonParams, and buildUseCaseObservable posts it through NiceApi.postOrders and extracts
 * an OrderResult. setParams must run before the observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.OrderResult;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class OrderResultUseCase extends UseCase<OrderResult> {
    private NiceApi api;
    private JsonParams params;

    @Inject
    public OrderResultUseCase(NiceApi api, ThreadExecutor
            threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Each call builds a fresh object and replaces the field, so nothing from an earlier call
     * survives.
     */
    public void setParams(int id, int period, int qty, String remark) {
        JsonParams params = new JsonParams();
        params.put("service_sku_id", id);
        params.put("term_type", period);
        params.put("quantity", qty);
        params.put("note", remark);
        this.params = params;
    }

    @Override
    protected Observable<OrderResult> buildUseCaseObservable() {
        // Depends on setParams having run, because the params field has no value before that.
        return RepositoryUtils.extractData(api.postOrders(params.toRequestBody
                ()), OrderResult.class);
    }
}

/*
 * Posts a payment request. setParams records the pay type and order id in a fresh JsonParams, and
 * buildUseCaseObservable sends it through NiceApi.postPayments and extracts a PayModel from the
 * reply.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.PayModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class PayResultUseCase extends UseCase<PayModel> {
    private NiceApi api;
    private JsonParams params;

    @Inject
    public PayResultUseCase(NiceApi api, ThreadExecutor
            threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Replaces any earlier parameters entirely. The order id is stored as an int under order_id,
     * and the pay type is stored as given under pay_type.
     */
    public void setParams(String payType, int orderId) {
        JsonParams params = new JsonParams();
        params.put("pay_type", payType);
        params.put("order_id", orderId);
        this.params = params;
    }

    @Override
    protected Observable<PayModel> buildUseCaseObservable() {
        // Requires a prior setParams call, since params has no value until then.
        return RepositoryUtils.extractData(api.postPayments(params.toRequestBody
                ()), PayModel.class);
    }
}

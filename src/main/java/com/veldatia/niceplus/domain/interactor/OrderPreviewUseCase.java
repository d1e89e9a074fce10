/*
 * Requests an order preview from NiceApi. A caller first hands setParams the delivery province and
 * city plus the cart items, which are nested under an order key in a request object. The use case
 * later posts that object and extracts an OrderPreview from the reply.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.OrderPreview;
import com.veldatia.niceplus.data.api.NiceApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class OrderPreviewUseCase extends UseCase<OrderPreview> {
    /**
     * Created once per use case and reused across setParams calls, so every call writes into the
     * same outer object.
     */
    private JsonParams mJsonParams = new JsonParams();
    private NiceApi mApi;

    @Inject
    public OrderPreviewUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    public void setParams(String province, String city, List<CartProduct> list) {
        JsonParams jsonData = new JsonParams();
        jsonData.put("province", province);
        jsonData.put("city", city);
        jsonData.put("items", CartProduct.productList2Array(list));
        mJsonParams.put("order", jsonData);
    }

    @Override
    protected Observable<OrderPreview> buildUseCaseObservable() {
        // Reads mJsonParams when the observable is built, so it sends whatever setParams stored
        // last.
        return RepositoryUtils.extractData(mApi.postOrderPreview(mJsonParams
                .toRequestBody()), OrderPreview.class);
    }
}

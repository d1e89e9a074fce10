/*
 * Removes several products from the cart in one request. setParams puts the product ids into a
 * JsonParams under the key product_ids. buildUseCaseObservable turns those params into a request
 * body for NiceApi.batchRemoveCart and maps the reply to a CartList.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.CartList;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.data.api.NiceApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class BatchRemoveCartUseCase extends UseCase<CartList> {

    /**
     * Created once for each use case object and then reused, so values put by setParams stay in it
     * for every later build of the observable.
     */
    private JsonParams jsonParams = new JsonParams();
    private NiceApi mApi;

    @Inject
    public BatchRemoveCartUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    public void setParams(List<Integer> ids) {
        // When DataUtils.isEmpty reports the list as empty, nothing is put. The body then carries
        // no product_ids unless an earlier call put them.
        if (!DataUtils.isEmpty(ids))
            jsonParams.put("product_ids", ids);
    }

    @Override
    protected Observable<CartList> buildUseCaseObservable() {
        // The request body is made from the params when the observable is built, so setParams must
        // be called before this.
        return RepositoryUtils.extractData(mApi.batchRemoveCart(jsonParams.toRequestBody()), CartList.class);
    }
}

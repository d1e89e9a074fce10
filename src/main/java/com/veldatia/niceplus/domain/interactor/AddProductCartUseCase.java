/*
 * Adds one product to the shopping cart. setParam packs the product id, quantity and sale code
 * into a PostCartModel. buildUseCaseObservable sends that model through NiceApi.addProductCarts
 * and lets RepositoryUtils.extractData map the reply to a plain Gson JsonObject.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.PostCartModel;
import com.veldatia.niceplus.data.api.NiceApi;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import rx.Observable;

public class AddProductCartUseCase extends UseCase<JsonObject> {

    private final NiceApi niceApi;
    private PostCartModel cartModel;

    @Inject
    public AddProductCartUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    /**
     * Each call replaces the previous model, so only the last values are sent. If this never runs
     * before the build, the model stays null and null is passed to the API.
     */
    public void setParam(int product_id, int quantity, String sale_code) {
        cartModel = new PostCartModel(product_id, quantity, sale_code);
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        return RepositoryUtils.extractData(niceApi.addProductCarts(cartModel), JsonObject.class);
    }
}

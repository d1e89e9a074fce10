/*
 * Submits an order for physical goods. setParams copies the recipient name, phone number and
 * address from province down to street out of an Address, adds the note and the cart items, and
 * nests all of it under an order key in a request object. buildUseCaseObservable then posts that
 * object through NiceApi.postProductOrder and extracts an OrderResult.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.OrderResult;
import com.veldatia.niceplus.data.api.NiceApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 提交实物类商品订单
 */
public class PostProductOrderUseCase extends UseCase<OrderResult> {

    /**
     * One outer object lives as long as the use case, so every setParams call writes its order
     * into the same place.
     */
    private JsonParams mJsonParams = new JsonParams();

    private NiceApi mApi;

    @Inject
    public PostProductOrderUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    /**
     * address must not be null, because its fields are read directly one after another.
     */
    public void setParams(Address address, String note, List<CartProduct> list) {
        JsonParams params = new JsonParams();
        //收件人
        params.put("real_name", address.real_name);
        //收件人手机号
        params.put("cellphone", address.cellphone);
        //省
        params.put("province", address.province);
        //市
        params.put("city", address.city);
        //区
        params.put("district", address.district);
        //街道
        params.put("street", address.street);
        //备注信息
        params.put("note", note);
        // CartProduct.productList2Array turns the cart list into the items value sent with the
        // order.
        params.put("items", CartProduct.productList2Array(list));
        mJsonParams.put("order", params);
    }

    @Override
    protected Observable<OrderResult> buildUseCaseObservable() {
        return RepositoryUtils.extractData(mApi.postProductOrder(mJsonParams.toRequestBody()), OrderResult.class);
    }
}

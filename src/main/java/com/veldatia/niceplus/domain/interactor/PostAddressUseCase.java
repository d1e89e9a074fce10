/*
 * Builds a JSON body from an Address, nested under shipment_address, and posts it through NiceApi;
 * RepositoryUtils.extractData turns the reply's data into an AddressModel. setParams must run
 * before execution, since the body is read when the observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.model.AddressModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class PostAddressUseCase extends UseCase<AddressModel> {
    private NiceApi api;
    /**
     * Kept across calls; each setParams puts the shipment_address entry again.
     */
    private JsonParams mJsonParams = new JsonParams();

    @Inject
    public PostAddressUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(Address address) {
        JsonParams json = new JsonParams();
        json.put("real_name", address.real_name);
        json.put("province", address.province);
        json.put("cellphone", address.cellphone);
        json.put("city", address.city);
        json.put("district", address.district);
        json.put("street", address.street);
        // The API field is named default, while the model uses isDefault.
        json.put("default", address.isDefault);
        mJsonParams.put("shipment_address", json);
    }

    @Override
    protected Observable<AddressModel> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.postAddress(mJsonParams.toRequestBody()), AddressModel.class);
    }
}

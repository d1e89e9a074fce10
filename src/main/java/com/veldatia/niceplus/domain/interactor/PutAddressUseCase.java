/*
 * Sends an address update through NiceApi.putAddress. setParams copies seven fields of an Address
 * into a nested JsonParams stored under the key shipment_address and records the address id.
 * buildUseCaseObservable turns the stored params into a request body and maps the reply to a
 * JsonObject.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.data.api.NiceApi;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import rx.Observable;

public class PutAddressUseCase extends UseCase<JsonObject>{
    private NiceApi api;
    private int mId;
   /**
    * Created once per use case instance and kept across setParams calls. Each call puts a new
    * shipment_address entry into it.
    */
   private JsonParams mJsonParams = new JsonParams();

    @Inject
    public PutAddressUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(int id,Address address){
        // A fresh inner object on every call, so values from an earlier address are not carried
        // into this one.
        JsonParams json = new JsonParams();
        json.put("real_name",address.real_name);
        json.put("province", address.province);
        json.put("cellphone",address.cellphone);
        json.put("city", address.city);
        json.put("district", address.district);
        json.put("street", address.street);
        // The Address field isDefault is sent under the JSON key default.
        json.put("default",address.isDefault);
        mJsonParams.put("shipment_address",json);
        mId = id;
    }


    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // The body is built from mJsonParams when the observable is built, so setParams must run
        // first. Otherwise the body has no shipment_address and mId is 0.
        return RepositoryUtils.extractData(api.putAddress(mId,mJsonParams.toRequestBody()),JsonObject.class);
    }
}

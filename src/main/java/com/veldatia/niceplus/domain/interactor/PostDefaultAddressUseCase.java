/*
 * Marks an address as the default. setParams stores its id, and buildUseCaseObservable passes that
 * id to NiceApi.postDefaultAddress and extracts an AddressModel from the reply.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.AddressModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class PostDefaultAddressUseCase extends UseCase<AddressModel> {

    private NiceApi api;

    /**
     * Holds 0 until setParams is called, so building the observable first passes id 0 to the API.
     */
    private int mId;

    @Inject
    public PostDefaultAddressUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(int id) {
        mId = id;
    }

    @Override
    protected Observable<AddressModel> buildUseCaseObservable() {
        // The id is read when the observable is built, so setParams must come before that.
        return RepositoryUtils.extractData(api.postDefaultAddress(mId), AddressModel.class);
    }
}

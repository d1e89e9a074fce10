/*
 * Fetches an address list. NiceApi.getAddressList takes no arguments, and
 * RepositoryUtils.extractData turns its response into an AddressList.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.AddressList;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class AddressListUseCase extends UseCase<AddressList> {
    private NiceApi api;
    private JsonParams params;

    @Inject
    public AddressListUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Override
    protected Observable<AddressList> buildUseCaseObservable() {
        // No state has to be set before this runs, so the use case can execute as soon as it is
        // constructed.
        return RepositoryUtils.extractData(api.getAddressList(), AddressList.class);
    }
}

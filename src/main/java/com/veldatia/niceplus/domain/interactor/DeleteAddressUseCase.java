/*
 * Calls NiceApi.deleteAddress with an id stored by setParams and maps the reply to a Gson
 * JsonObject. Callers then read the reply's fields by name rather than through a model class.
 * setParams must run before the observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.data.api.NiceApi;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import rx.Observable;

public class DeleteAddressUseCase extends UseCase<JsonObject> {
    private NiceApi api;
    private int mId;

    @Inject
    public DeleteAddressUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * When this is skipped, mId stays at its int default 0 and 0 is passed to deleteAddress.
     */
    public void setParams(int id) {
        mId = id;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // mId is read when the observable is built, not when setParams runs.
        return RepositoryUtils.extractData(api.deleteAddress(mId), JsonObject.class);
    }
}

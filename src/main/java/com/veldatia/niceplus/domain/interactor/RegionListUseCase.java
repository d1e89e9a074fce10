/*
 * Requests region data from NiceApi.getRegions with the string stored by setParams, and emits the
 * reply as a JsonObject.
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

public class RegionListUseCase extends UseCase<JsonObject> {

    /**
     * Null until setParams runs; buildUseCaseObservable passes it to getRegions unchanged.
     */
    private String params;
    private NiceApi api;

    @Inject
    public RegionListUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // params is read at build time, so the value set most recently before the build is the one
        // sent.
        return RepositoryUtils.extractData(api.getRegions(params), JsonObject.class);
    }
}

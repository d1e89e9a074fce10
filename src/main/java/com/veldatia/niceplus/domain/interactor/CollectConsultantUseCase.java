/*
 * Sends a collect request for one consultant to NiceApi and emits the raw JsonObject answer.
 * setParams wraps the consultant id in a JsonParams under the key "id". buildUseCaseObservable
 * turns that into a request body and unwraps the response through RepositoryUtils.extractData.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.data.api.NiceApi;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import rx.Observable;

public class CollectConsultantUseCase extends UseCase<JsonObject> {

    private NiceApi api;

    private JsonParams params;

    @Inject
    public CollectConsultantUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Builds a new JsonParams on each call, replacing any earlier one rather than adding to it. It
     * must run before the observable is built, or params is null and toRequestBody throws a
     * NullPointerException.
     */
    public void setParams(int consultantId) {
        JsonParams params = new JsonParams();
        params.put("id", consultantId);
        this.params = params;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.collectConsultant(params.toRequestBody()), JsonObject.class);
    }
}

/*
 * Sends a collect request for one message to NiceApi and emits the raw JsonObject response.
 * setParams places the message id in a new JsonParams under the key "id". buildUseCaseObservable
 * converts it to a request body for collectMessages and unwraps the result through
 * RepositoryUtils.extractData.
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

public class CollectMessageUseCase extends UseCase<JsonObject> {

    private NiceApi api;

    private JsonParams params;

    @Inject
    public CollectMessageUseCase(NiceApi api, ThreadExecutor threadExecutor,
                                 PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Each call discards the previous JsonParams and builds a fresh one. It has to run before the
     * observable is built, since a null params makes toRequestBody throw a NullPointerException.
     */
    public void setParams(int messageId) {
        JsonParams params = new JsonParams();
        params.put("id", messageId);
        this.params = params;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.collectMessages(params.toRequestBody()), JsonObject.class);
    }
}

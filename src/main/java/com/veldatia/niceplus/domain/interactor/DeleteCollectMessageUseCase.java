/*
 * Calls NiceApi.deletecollectMessages with an id stored by setParams and maps the reply to a
 * generic Gson JsonObject. The id must be set before the observable is built, because the hook
 * reads the field at that point.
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

public class DeleteCollectMessageUseCase extends UseCase<JsonObject> {
    private NiceApi api;
    private int id;

    @Inject
    public DeleteCollectMessageUseCase(NiceApi api, ThreadExecutor threadExecutor,
                                       PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * If this is never called, id remains at its int default 0 and that value is sent.
     */
    public void setParams(int id) {
        this.id = id;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // The field is read at build time, so each observable carries the id current when it was
        // built.
        return RepositoryUtils.extractData(api.deletecollectMessages(id), JsonObject.class);
    }
}

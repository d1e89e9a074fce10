/*
 * Calls NiceApi.deleteTalk with an id stored by setParams and maps the reply to a generic Gson
 * JsonObject. setParams should precede building the observable, since the hook reads the id at
 * that time.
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

public class DeleteTalkUseCase extends UseCase<JsonObject> {
    private NiceApi api;
    private int id;

    @Inject
    public DeleteTalkUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Skipping this leaves id at its int default 0, which is then passed to deleteTalk.
     */
    public void setParams(int id) {
        this.id = id;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // The id is read when the observable is built, not when it is subscribed or when setParams
        // runs.
        return RepositoryUtils.extractData(api.deleteTalk(id), JsonObject.class);
    }
}

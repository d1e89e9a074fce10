/*
 * Marks a message in a conversation as read through NiceApi.putMessageRead, using the talk and
 * message ids stored by setParam, and maps the reply to a JsonObject.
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

public class ReadMessageUseCase extends UseCase<JsonObject> {

    private final NiceApi niceApi;
    private int talkId;
    private int messageId;

    @Inject
    public ReadMessageUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    /**
     * Both ids should be set before the use case runs; any id left unset stays 0 and is sent as 0.
     */
    public void setParam(int talkId, int messageId) {
        this.talkId = talkId;
        this.messageId = messageId;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // The ids are read when the observable is built and passed to the API in the order talkId,
        // messageId.
        return RepositoryUtils.extractData(niceApi.putMessageRead(talkId, messageId), JsonObject.class);
    }
}

/*
 * Sends a message into a talk through NiceApi.sendMsg and converts the response into a
 * MessageResult stream using RepositoryUtils.extractData. setParam has to be called before the
 * observable is built, because buildUseCaseObservable reads the talk id and message model stored
 * there.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.MessageResult;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class SendMsgUseCase extends UseCase<MessageResult> {

    private final NiceApi niceApi;

    private SendMsgModel msgModel;
    /**
     * Until setParam is called, talkId is 0 and msgModel is null. The request carries whatever
     * values are present when the observable is built.
     */
    private int talkId;

    @Inject
    public SendMsgUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    public void setParam(int talkId, SendMsgModel msgModel) {
        this.msgModel = msgModel;
        this.talkId = talkId;
    }

    @Override
    protected Observable<MessageResult> buildUseCaseObservable() {
        return RepositoryUtils.extractData(niceApi.sendMsg(talkId, msgModel), MessageResult.class);
    }

}

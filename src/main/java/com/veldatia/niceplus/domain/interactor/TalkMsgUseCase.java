/*
 * Loads a page of messages for one talk from NiceApi as a TalkMsgModel. setParam stores the talk,
 * the anchor message and the page size, and buildUseCaseObservable reads them to pick between two
 * endpoints, so setParam must come before the build.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.TalkMsgModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class TalkMsgUseCase extends UseCase<TalkMsgModel> {

    private final NiceApi niceApi;
    private int talk_id;
    private int message_id;
    private int limit;
    public static final int LOAD_FIRST=-1;
    @Inject
    public TalkMsgUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    public void setParam(int talk_id, int message_id, int limit){
        this.talk_id = talk_id;
        this.message_id = message_id;
        this.limit = limit;
    }
    @Override
    protected Observable<TalkMsgModel> buildUseCaseObservable() {
        // setParam(7, LOAD_FIRST, 20) calls getTalkMessagesFirst(7, 20), while setParam(7, 153,
        // 20) calls getTalkMessages(7, 153, 20). Without setParam all three fields are 0, which
        // takes the second branch.
        if(message_id==LOAD_FIRST)
            return RepositoryUtils.extractData(niceApi.getTalkMessagesFirst(talk_id, limit), TalkMsgModel.class);
        else
            return  RepositoryUtils.extractData(niceApi.getTalkMessages(talk_id, message_id, limit), TalkMsgModel.class);
    }
}

/*
 * Starts a robot chat for a talk through NiceApi and emits the parsed MessageResult. setParams
 * must run first, because mParams stays null until then and buildUseCaseObservable dereferences it
 * to build the request body.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.MessageResult;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class StartRobotChatUseCase extends UseCase<MessageResult> {

    private final NiceApi niceApi;
    private JsonParams mParams;

    @Inject
    public StartRobotChatUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    public void setParams(int talkId) {
        // A new JsonParams is made on each call, so an earlier talk id never carries over;
        // setParams(42) sends talk_id=42.
        mParams = new JsonParams();
        mParams.put("talk_id", talkId);
    }

    @Override
    protected Observable<MessageResult> buildUseCaseObservable() {
        return RepositoryUtils.extractData(niceApi.startRobotChat(mParams.toRequestBody()), MessageResult.class);
    }
}

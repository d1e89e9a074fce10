/*
 * Fetches one page of collected messages from NiceApi and emits it as a CollectMsgListModel.
 * setParams records the requested page and a fixed page size. buildUseCaseObservable passes both
 * to getCollectMessages and converts the reply with RepositoryUtils.extractData.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.CollectMsgListModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class CollectMessageListUseCase extends UseCase<CollectMsgListModel> {

    private NiceApi api;

    private int page, per;

    @Inject
    public CollectMessageListUseCase(NiceApi api, ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * The page size is always 20, so setParams(2) results in getCollectMessages(2, 20). If this is
     * skipped, page and per both remain 0, their int default.
     */
    public void setParams(int page) {
        this.page = page;
        per = 20;
    }

    @Override
    protected Observable<CollectMsgListModel> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.getCollectMessages(page, per), CollectMsgListModel.class);
    }
}

/*
 * Fetches one page of collected consultants from NiceApi and emits it as a CollectConsultantList.
 * setParams records the page number and fixes the page size. buildUseCaseObservable passes both
 * values to getCollectConsultants, and RepositoryUtils.extractData converts the response.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.CollectConsultantList;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class CollectConsultantListUseCase extends UseCase<CollectConsultantList> {

    private NiceApi api;

    private int page, per;

    /**
     * The page size is always set to 20 here, so setParams(3) leads to getCollectConsultants(3,
     * 20). If this is never called, both page and per keep their int default of 0.
     */
    public void setParams(int page) {
        this.page = page;
        per = 20;
    }

    @Inject
    public CollectConsultantListUseCase(NiceApi api, ThreadExecutor threadExecutor,
                                        PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    @Override
    protected Observable<CollectConsultantList> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.getCollectConsultants(page, per), CollectConsultantList.class);
    }
}

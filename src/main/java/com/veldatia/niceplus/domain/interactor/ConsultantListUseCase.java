/*
 * Fetches one page of consultants for a group. setParams records the group id and page number and
 * fixes the page size. The overridden hook then passes all three values to
 * NiceApi.getGroupConsultants and maps the reply to a ConsultantListModel.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ConsultantListModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ConsultantListUseCase extends UseCase<ConsultantListModel> {
    private NiceApi api;
    private int id;
    private int page;
    private int per;

    @Inject
    public ConsultantListUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Until this runs, id, page and per hold the int default 0. A build before setParams therefore
     * asks for id 0, page 0 with size 0.
     */
    public void setParams(int id, int page) {
        this.id = id;
        this.page = page;
        // fixed page size
        this.per = 20;
    }

    @Override
    protected Observable<ConsultantListModel> buildUseCaseObservable() {
        // For example, setParams(7, 2) makes this call getGroupConsultants(7, 2, 20).
        return RepositoryUtils.extractData(api.getGroupConsultants(id, page, per), ConsultantListModel.class);
    }
}

/*
 * Loads one consultant talk. setId stores the id, and the overridden hook passes it to
 * NiceApi.getConsultantTalk and maps the reply to a ConsultantTalk. Call setId before the
 * observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ConsultantTalk;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ConsultantTalkUseCase extends UseCase<ConsultantTalk> {
    private NiceApi api;
    private int id;

    @Inject
    public ConsultantTalkUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * If setId is never called, id keeps its int default 0 and that value is what gets requested.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected Observable<ConsultantTalk> buildUseCaseObservable() {
        // The id is read when the observable is built, so a later setId affects only observables
        // built after it.
        return RepositoryUtils.extractData(api.getConsultantTalk(id), ConsultantTalk.class);
    }
}

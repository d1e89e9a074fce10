/*
 * Loads the full details of one consultant. setId chooses which consultant, and
 * buildUseCaseObservable passes that id to NiceApi.getFullConsultantInfo and converts the response
 * into an AdviserInfo through RepositoryUtils.extractData.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.AdviserInfo;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class AdviserInfoUseCase extends UseCase<AdviserInfo> {

    private NiceApi api;
    private int id;

    @Inject
    public AdviserInfoUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Call this before the observable is built; otherwise the int field keeps its default of 0 and
     * id 0 is requested.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected Observable<AdviserInfo> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.getFullConsultantInfo(id), AdviserInfo.class);
    }
}

/*
 * Requests the adviser list from NiceApi.getMyAdviser and maps the response into an
 * AdviserListModel with RepositoryUtils.extractData. It keeps no request state, so no setter has
 * to run first.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.AdviserListModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class AdviserListUseCase extends UseCase<AdviserListModel> {

    private NiceApi api;

    @Inject
    public AdviserListUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    @Override
    protected Observable<AdviserListModel> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.getMyAdviser(), AdviserListModel.class);
    }
}

/*
 * Loads the list of talks from NiceApi as a TalksModel stream. It takes no parameters, so each
 * build issues the same getTalksList() call; the constructor only passes both executors to UseCase
 * and keeps the API.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class TalkListUseCase  extends UseCase<TalksModel> {
    /**
     * Final, so the API chosen at construction is the one every build uses.
     */
    private final NiceApi niceApi;

    @Inject
    public TalkListUseCase(NiceApi niceApi, ThreadExecutor threadExecutor,PostExecutionThread postExecutionThread ){
        super(threadExecutor, postExecutionThread);
        this.niceApi=niceApi;
    }
    @Override
    protected Observable<TalksModel> buildUseCaseObservable() {
            // extractData parses the JSON response into TalksModel.
            return RepositoryUtils.extractData(niceApi.getTalksList(), TalksModel.class);
    }
}

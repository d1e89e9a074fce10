/*
 * Exposes the squares request of NiceApi as a use case that emits a SquareModel. The constructor
 * hands both executors to the UseCase superclass and keeps the API, and buildUseCaseObservable
 * then wraps mApi.getSquares() with RepositoryUtils.extractData.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.SquareModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class SquareUseCase extends UseCase<SquareModel> {
    /**
     * Assigned once in the constructor and read again on every build.
     */
    private NiceApi mApi;

    @Inject
    public SquareUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    @Override
    protected Observable<SquareModel> buildUseCaseObservable() {
        // The API yields a JsonObject; extractData converts it to SquareModel.
        return RepositoryUtils.extractData(mApi.getSquares(), SquareModel.class);
    }
}

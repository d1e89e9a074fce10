package com.veldatia.niceplus.domain.interactor;

import com.google.gson.JsonObject;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.SquareModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fetches the square feed and turns the raw response into a SquareModel. There are no parameters,
 * so no setup call is needed before execution.
 */
public class SquareUseCase extends UseCase<SquareModel> {
    private NiceApi m_api;

    @Inject
    public SquareUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        m_api = api;
    }

    @Override
    protected Observable<SquareModel> buildUseCaseObservable() {
        // The API yields a JsonObject; extractData converts it to SquareModel.
        Observable<JsonObject> observable = m_api.getSquares();
        return RepositoryUtils.extractData(observable, SquareModel.class);
    }
}

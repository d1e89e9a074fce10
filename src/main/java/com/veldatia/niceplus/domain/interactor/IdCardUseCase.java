/*
 * Loads the ID card data from NiceApi and emits it as IdCards. It takes no parameters, so every
 * build issues the same request.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.IdCards;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class IdCardUseCase extends UseCase<IdCards> {

    private NiceApi mApi;

    @Inject public IdCardUseCase(NiceApi api, ThreadExecutor threadExecutor,
                                 PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    @Override protected Observable<IdCards> buildUseCaseObservable() {
        // extractData converts the getIdCards response straight into IdCards, with no further
        // mapping.
        return RepositoryUtils.extractData(mApi.getIdCards(), IdCards.class);
    }
}

/*
 * Clears the cart through NiceApi and emits the resulting CartList, which
 * RepositoryUtils.extractData converts from the raw response. No parameters are needed, so the
 * observable can be built as soon as the constructor has stored the API.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.CartList;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ClearCartUseCase extends UseCase<CartList> {

    private NiceApi mApi;

    @Inject
    public ClearCartUseCase(NiceApi api, ThreadExecutor threadExecutor,
                            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    /**
     * Each call asks the API for a new clearCart observable instead of reusing an earlier one.
     */
    @Override
    protected Observable<CartList> buildUseCaseObservable() {
        return RepositoryUtils.extractData(mApi.clearCart(), CartList.class);
    }
}

/*
 * Fetches the cart contents from NiceApi.getCartList and converts the response into a CartList
 * with RepositoryUtils.extractData. No parameters are needed, so it can run as soon as it is
 * constructed.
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

public class CartListUseCase extends UseCase<CartList> {

    private final NiceApi niceApi;

    @Inject
    public CartListUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    @Override
    protected Observable<CartList> buildUseCaseObservable() {
        return RepositoryUtils.extractData(niceApi.getCartList(), CartList.class);
    }

}

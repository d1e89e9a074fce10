/*
 * Removes one cart entry through NiceApi.removeCart, using the id stored by setParams, and emits
 * the server reply parsed as a CartList.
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

public class RemoveCartUseCase extends UseCase<CartList>{
    private NiceApi mApi;
    /**
     * Stays 0 until setParams is called, and a build before then sends 0.
     */
    private int mId;

    @Inject
    public RemoveCartUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    public void setParams(int id) {
        this.mId = id;
    }

    @Override
    protected Observable<CartList> buildUseCaseObservable() {
        // The id is read when the observable is built, so setParams must come first.
        return RepositoryUtils.extractData(mApi.removeCart(mId), CartList.class);
    }
}

/*
 * Fetches one page of orders for a group from NiceApi and emits them as an OrderList.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.OrderList;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class OrderListUseCase extends UseCase<OrderList> {

    private final NiceApi niceApi;
    private int group;
    private int page;

    @Inject public OrderListUseCase(
            NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    /**
     * Both values default to 0 until set. They are read only when the observable is built, so call
     * this before each build, for example with page 2 to fetch the next page.
     */
    public void setParams(int group, int page) {
        this.group = group;
        this.page = page;
    }

    @Override protected Observable<OrderList> buildUseCaseObservable() {
        // The third argument is the fixed literal 20, which setParams cannot change, so every
        // request passes the same value there.
        return RepositoryUtils.extractData(niceApi.getOrderList(group, page, 20), OrderList.class);
    }
}

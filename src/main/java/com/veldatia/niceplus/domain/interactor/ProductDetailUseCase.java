/*
 * Fetches the details of one product. setParams stores the product id, and buildUseCaseObservable
 * passes it to NiceApi.getProductDetail and extracts a ProductDetail from the reply.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ProductDetail;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ProductDetailUseCase extends UseCase<ProductDetail> {
    private NiceApi api;
    /**
     * Defaults to 0, so the id must be set through setParams before the observable is built, or
     * the request uses product 0.
     */
    private int productId;

    @Inject
    public ProductDetailUseCase(NiceApi api, ThreadExecutor
            threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(int id) {
        productId = id;
    }

    @Override
    protected Observable<ProductDetail> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.getProductDetail(productId),
                ProductDetail.class);
    }
}

/*
 * Loads the list of service groups from NiceApi.getServiceGroups and converts the response into a
 * ServiceGroupModel stream with RepositoryUtils.extractData. It takes no parameters, so no setter
 * needs to be called before the observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ServiceGroupModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class ServiceGroupUseCase extends UseCase<ServiceGroupModel> {

    /**
     * Assigned only by the constructor and read each time the observable is built.
     */
    private NiceApi api;

    @Inject
    public ServiceGroupUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    @Override
    protected Observable<ServiceGroupModel> buildUseCaseObservable() {
        return RepositoryUtils.extractData(api.getServiceGroups(), ServiceGroupModel.class);
    }

}

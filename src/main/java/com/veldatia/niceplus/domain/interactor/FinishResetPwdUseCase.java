/*
 * Sends the request that finishes a password reset and emits the server's reply as a JsonObject;
 * the parameters must be set with setParams before the observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.data.api.PassportApi;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import rx.Observable;

public class FinishResetPwdUseCase extends UseCase<JsonObject> {

    private PassportApi api;
    private JsonParams params;

    @Inject
    public FinishResetPwdUseCase(PassportApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Must be called before buildUseCaseObservable: while params is still null, params.toString()
     * there throws a NullPointerException.
     */
    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // The parameters are turned into a string and wrapped in a PassportSign before the API
        // call; extractData then parses the response as a JsonObject.
        return RepositoryUtils.extractData(api.finishResetPassword(new PassportSign(params.toString())),
                JsonObject.class);
    }
}

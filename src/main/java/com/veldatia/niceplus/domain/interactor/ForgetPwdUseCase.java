/*
 * Asks the passport API to start a password reset and emits the reply as a JsonObject; setParams
 * must supply the request data first.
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

public class ForgetPwdUseCase extends UseCase<JsonObject> {

    private PassportApi api;
    private JsonParams params;

    @Inject
    public ForgetPwdUseCase(PassportApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    /**
     * Call this before the observable is built; if params is still null, params.toString() in
     * buildUseCaseObservable throws a NullPointerException.
     */
    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Override
    protected Observable<JsonObject> buildUseCaseObservable() {
        // This matches the finish-reset flow except for the endpoint: the stringified parameters
        // go into a PassportSign for api.resetPassword, and extractData parses the reply as a
        // JsonObject.
        return RepositoryUtils.extractData(api.resetPassword(new PassportSign(params.toString())),
                JsonObject.class);
    }
}

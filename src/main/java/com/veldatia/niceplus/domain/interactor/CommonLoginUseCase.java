/*
 * Performs a login-or-register request against PassportApi and emits the resulting LoginUser. The
 * caller supplies a JsonParams through setParams. buildUseCaseObservable converts it to a string,
 * wraps that in a PassportSign and passes it to commonLoginOrRegister. RepositoryUtils.extractData
 * turns the response into a LoginUser.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.data.api.PassportApi;

import javax.inject.Inject;

import rx.Observable;

public class CommonLoginUseCase extends UseCase<LoginUser> {

    private PassportApi api;

    private JsonParams params;

    private boolean isLogin;

    @Inject
    public CommonLoginUseCase(PassportApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams( JsonParams params) {
        this.params = params;
    }

    @Override
    protected Observable<LoginUser> buildUseCaseObservable() {
        // Uses params.toString() rather than a request body, so the parameters travel as the
        // string held by PassportSign. If setParams was never called, params is null and this line
        // throws a NullPointerException.
        return RepositoryUtils.extractData(api.commonLoginOrRegister(new PassportSign(params.toString())), LoginUser.class);
    }
}

/*
 * Sends a phone-verification request and yields the reply as a Captcha, choosing between two
 * PassportApi endpoints by a login flag. Callers must call setParams, and optionally setLogin,
 * before the UseCase base builds the observable, because buildUseCaseObservable reads both fields.
 * When the flag is set, the account token is added to the params, which are signed into a
 * PassportSign and sent to the bind-phone endpoint. Otherwise the same params go to the register
 * endpoint.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.Captcha;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.data.api.PassportApi;

import javax.inject.Inject;

import rx.Observable;

public class VerifiPhoneUseCase extends UseCase<Captcha> {
    /**
     * Defaults to false, so the register endpoint is used unless setLogin(true) is called.
     */
    private boolean isLogin;
    private JsonParams params;
    private PassportApi api;

    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Inject
    public VerifiPhoneUseCase(PassportApi api, ThreadExecutor
            threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    protected Observable<Captcha> buildUseCaseObservable() {
        Observable observable;
        if (isLogin) {
            // put changes the caller's params object itself, so the token stays in it for later
            // builds.
            params.put("token", AccountUtils.getToken());
            observable = RepositoryUtils.extractData(api.bindPhoneVerifiPhone
                    (new PassportSign(params.toString())), Captcha
                    .class);
        } else {
            observable = RepositoryUtils.extractData(api.registeVerifiPhone
                    (new PassportSign(params.toString())), Captcha
                    .class);
        }
        return observable;
    }
}

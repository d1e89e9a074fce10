/*
 * Requests a phone verification code. The caller stores JSON parameters with setParams. The
 * overridden observable hook then wraps their string form in a PassportSign, sends it through
 * PassportApi.commonRequestPhoneCode and maps the reply to a Captcha. setParams must run before
 * the observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.Captcha;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.data.api.PassportApi;

import javax.inject.Inject;

import rx.Observable;

public class CommonRequestCode extends UseCase<Captcha> {
    /**
     * The fields are protected, so subclasses can reach the API, the parameters and the flag
     * directly.
     */
    protected PassportApi api;
    protected JsonParams params;
    protected boolean isLogin;

    @Inject
    public CommonRequestCode(PassportApi api, ThreadExecutor
            threadExecutor, PostExecutionThread
                                      postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Override
    protected Observable<Captcha> buildUseCaseObservable() {
        // params.toString() is evaluated only when the observable is built, so the parameters in
        // place at that moment are what gets signed and sent. A null params here throws
        // NullPointerException.
        return RepositoryUtils.extractData(api.commonRequestPhoneCode(new PassportSign(params
                .toString())), Captcha.class);
    }
}

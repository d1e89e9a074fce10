/*
 * Requests a captcha from PassportApi and chooses between two endpoints with the isLogin flag.
 * Callers set params and the flag first, and buildUseCaseObservable() reads both when it builds
 * the request. The params JSON text is wrapped in a PassportSign as the request body, and
 * RepositoryUtils.extractData converts the response into a Captcha stream.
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

public class RequestCaptchaUseCase extends UseCase<Captcha> {

    /**
     * Must be supplied through setParams before the observable is built. While it is still null,
     * params.toString() throws a NullPointerException.
     */
    protected JsonParams params;

    protected PassportApi api;

    protected boolean isLogin;

    @Inject
    public RequestCaptchaUseCase(PassportApi api, ThreadExecutor threadExecutor,
                                 PostExecutionThread
                                         postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(JsonParams params) {
        this.params = params;
    }

    public void setIsLogin(boolean isLogined) {
        isLogin = isLogined;
    }

    @Override
    protected Observable<Captcha> buildUseCaseObservable() {
        // When isLogin is true the request goes to bindPhoneRequestCaptcha. When it is false,
        // which is the default for a fresh instance, it goes to registeRequestCaptcha.
        return isLogin ? RepositoryUtils.extractData(api.bindPhoneRequestCaptcha
                (new PassportSign
                        (params.toString())), Captcha.class) : RepositoryUtils.extractData
                (api.registeRequestCaptcha(new
                        PassportSign(params.toString())), Captcha.class);
    }
}

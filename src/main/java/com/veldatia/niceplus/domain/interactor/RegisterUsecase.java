/*
 * Registers a user through PassportApi. The caller's JsonParams is turned into a string with
 * toString, wrapped in a PassportSign and sent to register. The LoginUser reply is then reshaped
 * into its User, with the login token copied onto it.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.data.api.PassportApi;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RegisterUsecase extends UseCase<User> {
    private PassportApi api;
    /**
     * Must be set through setParams before the observable is built. If it is null,
     * params.toString() throws a NullPointerException during the build.
     */
    private JsonParams params;

    @Inject
    public RegisterUsecase(PassportApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Override
    protected Observable<User> buildUseCaseObservable() {
        // extractData parses the raw response as a LoginUser; the map step then turns that into
        // the User the use case emits.
        return RepositoryUtils.extractData(api.register(new PassportSign(params.toString())), LoginUser.class)
                .map(new Func1<LoginUser, User>() {
                    @Override
                    public User call(LoginUser loginUser) {
                        // The token comes on the LoginUser wrapper, not on the nested user, so it
                        // is copied across before the user alone is emitted. If the reply has no
                        // user, this line throws.
                        loginUser.user.token = loginUser.token;
                        return loginUser.user;
                    }
                });
    }
}

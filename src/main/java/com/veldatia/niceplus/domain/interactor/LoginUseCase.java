/*
 * Wraps UserRepository.login as a UseCase that emits the logged-in User, run on the executors
 * passed to the base class.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.domain.repository.UserRepository;

import rx.Observable;
import rx.functions.Func1;

public class LoginUseCase extends UseCase<User> {
    private UserRepository userRepository;
    private String account;
    private String password;

    public LoginUseCase(UserRepository userRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.userRepository = userRepository;
    }

    /**
     * Must be called before the use case runs, because buildUseCaseObservable reads account and
     * password at that point; unset fields are passed on as null.
     */
    public void setParam(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    protected Observable<User> buildUseCaseObservable() {
        return userRepository.login(account, password)
                .map(new Func1<LoginUser, User>() {
                    @Override
                    public User call(LoginUser loginUser) {
                        // Copies the session token from the login reply onto the user, so callers
                        // that receive only the User still hold it.
                        loginUser.user.token = loginUser.token;
                        return loginUser.user;
                    }
                });
    }
}

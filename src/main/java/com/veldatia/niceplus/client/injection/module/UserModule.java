/*
 * Declares the Dagger binding for signing in. Its one method builds a LoginUseCase from the
 * repository, the worker executor and the post-execution thread that the enclosing component
 * supplies.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.client.injection.PerActivity;
import com.veldatia.niceplus.domain.interactor.LoginUseCase;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.Module;
import dagger.Provides;

/**
 * @desc: user
 */
@Module
public class UserModule {

    /**
     * Under the PerActivity scope, a component of that scope keeps one LoginUseCase for its whole
     * lifetime instead of building one per request.
     */
    @PerActivity
    @Provides
    LoginUseCase provideLoginUseCase(UserRepository userRepository,
                                     ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread) {
        return new LoginUseCase(userRepository, threadExecutor, postExecutionThread);
    }
}

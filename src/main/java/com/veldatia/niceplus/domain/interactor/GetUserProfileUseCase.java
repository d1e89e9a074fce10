/*
 * Fetches the user profile from StatusApi and emits only the User held inside it. There are no
 * parameters to set before building.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.model.UserProfile;
import com.veldatia.niceplus.data.api.StatusApi;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class GetUserProfileUseCase extends UseCase<User> {

    private StatusApi api;

    @Inject
    public GetUserProfileUseCase(StatusApi api, ThreadExecutor threadExecutor,
                                 PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    @Override
    protected Observable<User> buildUseCaseObservable() {
        // extractData parses the response as a UserProfile wrapper, and map unwraps its
        // user_profile field. If that field is null, the observable emits null instead of an
        // error.
        return RepositoryUtils.extractData(api.getUserProfile(), UserProfile.class).map
                (new Func1<UserProfile, User>() {
            @Override
            public User call(UserProfile userProfile) {
                return userProfile.user_profile;
            }
        });
    }
}

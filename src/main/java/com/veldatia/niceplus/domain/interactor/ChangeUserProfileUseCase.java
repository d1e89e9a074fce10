/*
 * Sends a profile change built from caller-supplied JSON parameters to the RecordApi and emits the
 * updated User. setParams stores the parameters, and buildUseCaseObservable turns them into a
 * request body. RepositoryUtils.extractData then reads the response as a ChangeProfileUser, and a
 * map step reduces that to its profile field.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.ChangeProfileUser;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.data.api.RecordApi;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class ChangeUserProfileUseCase extends UseCase<User> {

    private RecordApi api;

    private JsonParams params;

    /**
     * Must be called before the observable is built. If params is still null, the toRequestBody
     * call throws a NullPointerException.
     */
    public void setParams(JsonParams params) {
        this.params = params;
    }

    @Inject
    public ChangeUserProfileUseCase(RecordApi api, ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.api = api;
    }

    @Override
    protected Observable<User> buildUseCaseObservable() {
        // The map step keeps only the profile, so subscribers receive a User rather than the
        // ChangeProfileUser wrapper.
        return RepositoryUtils.extractData(api.changeProfile(params.toRequestBody()), ChangeProfileUser.class).map(new Func1<ChangeProfileUser, User>() {
            @Override
            public User call(ChangeProfileUser changeProfileUser) {
                return changeProfileUser.profile;
            }
        });
    }
}

/*
 * Requests user chat info from NiceApi with no parameters and emits the result as a User. The
 * constructor passes both executors to the UseCase superclass and keeps the API, which every call
 * of buildUseCaseObservable reuses.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class UserChatInfoUseCase extends UseCase<User> {
    /**
     * Final, and set once by the injected constructor.
     */
    private final NiceApi niceApi;

    @Inject
    public UserChatInfoUseCase(NiceApi niceApi, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.niceApi = niceApi;
    }

    @Override
    protected Observable<User> buildUseCaseObservable() {
        // extractData parses the JSON response into User.
        return RepositoryUtils.extractData(niceApi.getUserChatInfo(), User.class);
    }
}

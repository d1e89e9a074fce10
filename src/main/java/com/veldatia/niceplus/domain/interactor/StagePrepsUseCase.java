/*
 * Posts an accept or refuse action for one stage prep to NiceApi and emits the parsed
 * StagePrepModel. Callers must call setParams before the observable is built, because
 * buildUseCaseObservable serializes whatever mJsonParams holds at that moment into the request
 * body.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.net.JsonParams;
import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.StagePrepModel;
import com.veldatia.niceplus.data.api.NiceApi;

import javax.inject.Inject;

import rx.Observable;

public class StagePrepsUseCase extends UseCase<StagePrepModel> {
    private NiceApi mApi;
    /**
     * Created once per use case and reused across setParams calls rather than rebuilt.
     */
    private JsonParams mJsonParams = new JsonParams();

    @Inject
    public StagePrepsUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    public void setParams(int stage_prep_id, boolean isAccept) {
        mJsonParams.put("id", stage_prep_id);
        // True sends act=accept and false sends act=refused; for example, setParams(12, false)
        // yields id=12 and act=refused.
        if (isAccept) {
            mJsonParams.put("act", "accept");
        } else {
            mJsonParams.put("act", "refused");
        }
    }

    @Override
    protected Observable<StagePrepModel> buildUseCaseObservable() {
        return RepositoryUtils.extractData(mApi.postStagePreps(mJsonParams.toRequestBody()), StagePrepModel.class);
    }
}

/*
 * Loads one page of weight records from RecordApi and converts the response to WeightRecord
 * through RepositoryUtils.extractData. The page number is state set by setParam before the
 * observable is built.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.WeightRecord;
import com.veldatia.niceplus.data.api.RecordApi;

import javax.inject.Inject;

import rx.Observable;

public class WeightRecordUseCase extends UseCase<WeightRecord> {
    private final RecordApi mRecordApi;
    /**
     * Starts at 1, so the first page is requested unless setParam changes it.
     */
    private int mPage = 1;

    @Inject
    public WeightRecordUseCase(RecordApi recordApi, ThreadExecutor threadExecutor,
                               PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mRecordApi = recordApi;
    }

    public void setParam(int page) {
        this.mPage = page;
    }

    @Override
    protected Observable<WeightRecord> buildUseCaseObservable() {
        // mPage is read here at build time, so a setParam call after this point does not change
        // the request already built.
        return RepositoryUtils.extractData(mRecordApi.weightRecord(mPage),
                WeightRecord.class);
    }
}

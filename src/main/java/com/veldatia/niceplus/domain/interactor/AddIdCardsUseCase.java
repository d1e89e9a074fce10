/*
 * Uploads identity-card data as one multipart request. The caller fills the form fields and the
 * front and back image parts through the three setters before the observable is built.
 * buildUseCaseObservable then hands all three to NiceApi.authCertification, and
 * RepositoryUtils.extractData turns the reply into an IdCards.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.IdCards;
import com.veldatia.niceplus.data.api.NiceApi;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class AddIdCardsUseCase extends UseCase<IdCards> {
    private Map<String, RequestBody> partMap;
    private MultipartBody.Part idFrontPart;
    private MultipartBody.Part idBackPart;

    private NiceApi mApi;

    /**
     * Keeps a reference to the caller's map rather than a copy, so entries changed before the
     * observable is built are sent as they then stand.
     */
    public void setBody(Map partMap) {
        this.partMap = partMap;
    }

    public void setIdFrontPart(MultipartBody.Part idFrontPart) {
        this.idFrontPart = idFrontPart;
    }

    public void setIdBackPart(MultipartBody.Part idBackPart) {
        this.idBackPart = idBackPart;
    }

    @Inject
    public AddIdCardsUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    @Override
    protected Observable<IdCards> buildUseCaseObservable() {
        // The fields are read only here, at build time, so a part that was never set is passed as
        // null.
        return RepositoryUtils.extractData(mApi.authCertification(partMap, idFrontPart, idBackPart), IdCards.class);
    }
}

/*
 * Uploads ID card data through NiceApi.putIdCards as a multipart request. Callers supply a map of
 * text parts and separate front and back file parts through the three setters.
 * buildUseCaseObservable passes all three to the API and maps the reply to IdCards.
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

public class PutIdCardsUseCase extends UseCase<IdCards>{

    private Map<String, RequestBody> partMap;
    private NiceApi mApi;
    private MultipartBody.Part idFrontPart;
    private MultipartBody.Part idBackPart;

    /**
     * Takes a raw Map, so its key and value types are not checked at compile time here. The
     * reference is stored as given, not copied, so later changes to the caller's map reach the
     * request.
     */
    public void setBody(Map partMap){
        this.partMap = partMap;
    }

    public void setIdFrontPart(MultipartBody.Part part){
        idFrontPart = part;
    }

    public void setIdBackPart(MultipartBody.Part part){
        idBackPart = part;
    }

    @Inject
    public PutIdCardsUseCase(NiceApi api, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        mApi = api;
    }

    @Override
    protected Observable<IdCards> buildUseCaseObservable() {
        // Uses whatever the setters last stored; any of the three left unset is passed to the API
        // as null.
        return RepositoryUtils.extractData(mApi.putIdCards(partMap,idFrontPart,idBackPart), IdCards.class);
    }
}

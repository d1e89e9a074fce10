/*
 * Singleton repository that answers update checks by calling OneApi and mapping its JSON into
 * UpdateInfo.
 */
package com.veldatia.niceplus.data.repository;

import com.veldatia.cleanretrofit.data.repository.RepositoryUtils;
import com.veldatia.library.update.UpdateInfo;
import com.veldatia.niceplus.data.api.OneApi;
import com.veldatia.niceplus.domain.repository.SystemRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class SystemDataRepository implements SystemRepository {

    /**
     * Set by member injection after construction, so it is null until injectMembers runs.
     */
    @Inject
    protected OneApi oneApi;

    @Inject
    public SystemDataRepository() {
    }

    @Override
    public Observable<UpdateInfo> updateApp() {
        return RepositoryUtils.extractData(oneApi.updateApp(), UpdateInfo.class);
    }
}

/*
 * Dagger module that supplies five API interfaces, each built by the matching static
 * NiceRetrofiClient factory method. Every provider is @Singleton, so a component holding this
 * module calls each factory method at most once and hands that same instance to every injection
 * point.
 */
package com.veldatia.niceplus.client.injection.module;

import com.veldatia.niceplus.client.net.NiceRetrofiClient;
import com.veldatia.niceplus.data.api.NiceApi;
import com.veldatia.niceplus.data.api.OneApi;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.data.api.RecordApi;
import com.veldatia.niceplus.data.api.StatusApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * @desc: provide api interface
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    OneApi provideOneApi() {
        return NiceRetrofiClient.newOneApi();
    }

    @Provides
    @Singleton
    PassportApi providePassportApi() {
        return NiceRetrofiClient.newPassportApi();
    }

    @Provides
    @Singleton
    NiceApi provideNiceApi() {
        return NiceRetrofiClient.newNiceApi();
    }

    @Provides
    @Singleton
    RecordApi provideRecordApi() {
        return NiceRetrofiClient.newRecordApi();
    }

    @Provides
    @Singleton
    StatusApi provideStatusApi() {
        return NiceRetrofiClient.newStatusApi();
    }
}

/*
 * Retrofit interface whose one GET call returns app update JSON.
 */
package com.veldatia.niceplus.data.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;

import rx.Observable;

public interface OneApi {
    @GET("/app_update")
    Observable<JsonObject> updateApp();
}

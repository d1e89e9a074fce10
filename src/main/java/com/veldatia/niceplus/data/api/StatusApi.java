/*
 * Retrofit interface with one GET call that returns the user profile detail as JSON.
 */
package com.veldatia.niceplus.data.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;

import rx.Observable;

public interface StatusApi {
    /**
     * 获取状态
     * @return
     */
    @GET("/api/v1/user_profile/detail")
    Observable<JsonObject> getUserProfile();

}

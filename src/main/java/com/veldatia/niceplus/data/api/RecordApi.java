/*
 * Retrofit calls that post profile changes and page through weight records, each returning raw
 * JSON.
 */
package com.veldatia.niceplus.data.api;

import com.veldatia.niceplus.client.model.User;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RecordApi {
    @POST("/api/v1/users/one_change_profile")
    Observable<JsonObject> changeProfile(@Body User user);

    /**
     * Overload posting to the same path with a prebuilt body rather than a converted User.
     */
    @POST("/api/v1/users/one_change_profile")
    Observable<JsonObject> changeProfile(@Body RequestBody body);

    @GET("/api/v1/weights/pagination.json")
    Observable<JsonObject> weightRecord(@Query("page") int page);

}

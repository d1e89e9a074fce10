/*
 * Turns raw JsonObject responses into typed values or a BooheeNetException. extractData emits an
 * error for a null body, a body with "errors", or a body with "success" equal to 0. Otherwise it
 * re-parses the JSON into the requested class. getErrorsFromResponce is also called by
 * BooheeBaseSubscriber for HTTP error bodies.
 */
package com.veldatia.cleanretrofit.data.repository;

import com.veldatia.cleanretrofit.data.exception.ApiError;
import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RepositoryUtils {


    public static <T> Observable<T> extractData(Observable<JsonObject> jsonObjectObservable, final Class<T> clazz) {
        return jsonObjectObservable
                .flatMap(
                        new Func1<JsonObject, Observable<T>>() {
                            @Override
                            public Observable<T> call(JsonObject jsonObject) {
                                // A null response also takes the else branch and yields an empty
                                // BooheeNetException.
                                if (jsonObject != null && !jsonObject.has("errors")) {
                                    /*处理错误*/
                                    if (jsonObject.has("success")) {
                                        int success = jsonObject.get("success").getAsInt();
                                        // For example, {"success":0,"message":"x","code":5}
                                        // becomes BooheeNetException("x") with code 5. Here
                                        // "success" must be numeric, and "code" is optional.
                                        if (success == 0) {
                                            String message = jsonObject.get("message").getAsString();
                                            BooheeNetException booheeNetException = new BooheeNetException(message);
                                            if (jsonObject.has("code")) {
                                                booheeNetException.code = jsonObject.get("code").getAsInt();
                                            }
                                            return Observable.error(booheeNetException);
                                        }
                                    }
                                    // A success value other than 0, or no "success" key, counts as
                                    // data. The object is serialized back to a string and parsed
                                    // into clazz.
                                    return Observable.just(GsonUtils.parseJson(GsonUtils.toJsonString(jsonObject), clazz));

                                } else {
                                    BooheeNetException exception = getErrorsFromResponce(jsonObject);
                                    return Observable.error(exception);
                                }
                            }
                        }
                );
    }

    public static BooheeNetException getErrorsFromResponce(JsonObject jsonObject) {
        if (jsonObject != null && jsonObject.has("errors")) {
            ApiError error = GsonUtils.parseJson(GsonUtils.toJsonString(jsonObject), ApiError.class);
            if (error != null) {
                List<ApiError.ErrorResponse> errors = error.getErrors();
                if (errors != null && errors.size() > 0) {
                    // Only the first error is kept. For example,
                    // {"errors":[{"code":401,"message":"m"},…]} gives BooheeNetException("m",
                    // 401).
                    return new BooheeNetException(errors.get(0).message, errors.get(0).code);
                }
            }
        }

        // A missing or empty "errors" list yields an exception with no message or code set here.
        return new BooheeNetException();
    }

}

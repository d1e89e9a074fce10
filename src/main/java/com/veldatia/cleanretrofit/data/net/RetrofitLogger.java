package com.veldatia.cleanretrofit.data.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends OkHttp's request and response log to Logcat.
 */
public class RetrofitLogger implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "Retrofit";

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }
}

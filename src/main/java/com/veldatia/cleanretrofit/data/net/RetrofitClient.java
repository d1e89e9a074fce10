/*
 * Builds Retrofit service proxies that share one OkHttpClient. Subclasses supply the host suffix
 * and two interceptors. The constructor configures the client once, and each create call points
 * the shared builder at a host made from a client prefix and then builds the proxy.
 */
package com.veldatia.cleanretrofit.data.net;

import com.veldatia.cleanretrofit.data.exception.RxErrorHandlingCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient {

    protected static final String HTTP = "http://";
    protected static final String HTTPS = "https://";
    protected static final String BASE_PRO = ".prod.example";
    protected static final String BASE_QA = ".qa.example";
    protected static final String BASE_RC = "-rc.qa.example";

    public static final String FOOD = "food";
    public static final String STATUS = "status";
    public static final String RECORD = "record";
    public static final String PASSPORT = "passport";
    public static final String ONE = "one";
    public static final String API = "api";
    public static final String BINGO = "bingo";
    public static final String IFOOD = "ifood";
    public static final String MESSENGER ="messenger";
    public static final String NICE ="nicex";
    private Retrofit.Builder builder;

    protected String getHost(@Client String client) {
        return getHttp() + client + getBaseUrl();
    }

    protected String getHttp() {
        return HTTPS;
    }

    /**
     * The abstract interceptor getters run here, during superclass construction, so subclass
     * implementations must not rely on their own instance fields being set yet.
     */
    protected RetrofitClient() {
        createRetrofit();
    }

    private void createRetrofit() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new RetrofitLogger());
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // OkHttp runs application interceptors in the order they are added. Logging therefore sees
        // the request before the common-parameter interceptor changes it. The token interceptor is
        // a network interceptor and runs later, at the network level.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(getCommonParameterInterceptor())
                .addNetworkInterceptor(getTokenInterceptor())
                .build();

        builder = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

    }

    /**
     * Each call overwrites the shared builder's base URL before building, so each proxy targets
     * its own host. The unchecked cast means the caller's T must match serviceClass.
     */
    public <T> T create(@Client String client, Class<?> serviceClass) {
        Retrofit retrofit = builder
                .baseUrl(getHost(client))
                .build();
        return (T) retrofit.create(serviceClass);
    }

    protected abstract String getBaseUrl();

    protected abstract Interceptor getTokenInterceptor();

    protected abstract Interceptor getCommonParameterInterceptor();


    public @interface Client {
    }
}

/*
 * Configures a shared Retrofit client for the app's API services. It supplies two OkHttp
 * interceptors: one adds app, version and token query parameters to non-POST requests, and the
 * other sets similar values as headers on each request it handles. It also picks the base URL from
 * the API environment setting. Static factory methods create each API interface from the single
 * lazily built instance.
 */
package com.veldatia.niceplus.client.net;

import com.veldatia.cleanretrofit.data.net.RetrofitClient;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.AppUtils;
import com.veldatia.niceplus.client.util.BlackTech;
import com.veldatia.niceplus.data.api.NiceApi;
import com.veldatia.niceplus.data.api.OneApi;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.data.api.RecordApi;
import com.veldatia.niceplus.data.api.StatusApi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NiceRetrofiClient extends RetrofitClient {
  @Override
  protected okhttp3.Interceptor getCommonParameterInterceptor() {
    return new okhttp3.Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only non-POST requests get these values in the URL; a POST passes through this
        // interceptor unchanged.
        if (!request.method()
            .equalsIgnoreCase("POST")) {
          HttpUrl.Builder urlBuilder = request.url()
              .newBuilder()
              .addQueryParameter("version_code", String.valueOf(AppUtils.getVersionCode()))
              .addQueryParameter("app_key", "nicex")
              .addQueryParameter("app_device", "Android") // TODO: 改成实际手机平台和型号
              .addQueryParameter("app_version", AppUtils.getVersionName())
              .addQueryParameter("token", AccountUtils.getToken()); // todo 替换成正常的user_key

          // OkHttp requests are immutable, so the rebuilt URL needs a new request; the method,
          // headers and body of the original are kept.
          request = request.newBuilder()
              .url(urlBuilder.build())
              .build();
        }
        return chain.proceed(request);
      }
    };
  }



  @Override
  protected Interceptor getTokenInterceptor() {
    return new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // header() replaces any value of the same name already on the request rather than adding a
        // second one.
        Request request = original.newBuilder().
            header("app-key", "nicex").
            // TODO: 改成实际手机平台和型号
                header("app-device", "Android").
                header("app-version", AppUtils.getVersionName()).
                header("os", AppUtils.getOs()).
                header("os-version", "" + AppUtils.getAndroidVersion()).

                header("Accept", "application/json").
                header("User-Agent", "Android/retrofit").
                header("token", AccountUtils.getToken()). // todo 替换成正常的user_key
                build();
        return chain.proceed(request);
      }
    };
  }




  /**
   * Initialization-on-demand holder: the JVM builds INSTANCE once, thread-safely, the first time
   * getInstance reads it.
   */
  private static class SingletonHolder {
    private static final RetrofitClient INSTANCE = new NiceRetrofiClient();
  }


  public static RetrofitClient getInstance() {
    return SingletonHolder.INSTANCE;
  }


  @Override public String getBaseUrl() {
    // QA and RC each map to their own host; any other value, including null, falls through to the
    // production URL.
    String env = BlackTech.getApiEnvironment();
    if ("QA".equals(env)) {
      return ".staging.example";
    }
    if ("RC".equals(env)) {
      return "-rc.staging.example";
    } else {
      return ".prod.example";
    }
  }


  /**
   * Each factory asks the shared instance to create its interface under a service key constant.
   */
  public static OneApi newOneApi() {
    return getInstance().create(ONE, OneApi.class); }

  public static PassportApi newPassportApi() {
    return getInstance().create(PASSPORT, PassportApi.class); }

  public static NiceApi newNiceApi() {
    return getInstance().create(NICE, NiceApi.class); }

  public static RecordApi newRecordApi() {
    return getInstance().create(RECORD, RecordApi.class); }

  public static StatusApi newStatusApi() {
    return getInstance().create(STATUS, StatusApi.class);
  }
}

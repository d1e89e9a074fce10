package com.veldatia.niceplus.client.util;

import android.text.TextUtils;

import com.veldatia.cleanretrofit.data.net.RetrofitClient;
import com.veldatia.niceplus.client.net.NiceRetrofiClient;

import okhttp3.HttpUrl;

public class UrlUtils {

    /**
     * Web host of the current environment, without a trailing '/': the "nicex" API host that
     * NiceRetrofiClient builds, e.g. "https://nicex.prod.example".
     */
    public static String getHost() {
        return "https://" + RetrofitClient.NICE
                + ((NiceRetrofiClient) NiceRetrofiClient.getInstance()).getBaseUrl();
    }

    /**
     * A url on getHost()'s host gets the account token as its "token" query parameter (replacing
     * any present one). Other urls, and any url when there is no token, come back unchanged.
     */
    public static String handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl host = HttpUrl.parse(getHost());
        if (httpUrl == null || host == null || !httpUrl.host().equalsIgnoreCase(host.host())) {
            return url;
        }
        String token = AccountUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            return url;
        }
        return httpUrl.newBuilder().setQueryParameter("token", token).build().toString();
    }
}

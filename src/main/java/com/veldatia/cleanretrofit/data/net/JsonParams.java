package com.veldatia.cleanretrofit.data.net;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object built key by key. Nested JsonParams become objects, lists become arrays, and a
 * null value leaves its key out.
 */
public class JsonParams {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        if (value instanceof JsonParams) {
            value = ((JsonParams) value).json;
        } else if (value instanceof List) {
            value = new JSONArray((List) value);
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(JSON, toString());
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

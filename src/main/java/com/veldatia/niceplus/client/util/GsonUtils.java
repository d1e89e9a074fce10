/*
 * Converts between JSON and Java objects through one shared Gson instance, created when the class
 * loads. Conversion errors are caught and turned into null, or into a list holding the elements
 * read so far, so callers check results instead of catching exceptions. The list parsers parse
 * each array element on its own and cast the ArrayList to whatever type the caller asks for.
 */
package com.veldatia.niceplus.client.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GsonUtils() {
    }

    /**
     * 解析json
     */
    public static <T> T parseJson(JSONObject jsonObject, Class<T> type) {
        T t = null;
        try {
            t = gson.fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 解析json
     */
    public static <T> T parseJson(JSONObject jsonObject, String key, Class<T> type) {
        if (jsonObject.has(key)) {
            // optJSONObject returns null when the value is not an object; the toString call then
            // throws inside parseJson and is caught, giving null.
            return parseJson(jsonObject.optJSONObject(key), type);
        } else {
            return null;
        }
    }

    /**
     * 解析json
     */
    public static <T> T parseJson(String gsonString, Class<T> type) {
        T t = null;
        try {
            t = gson.fromJson(gsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 转成json
     */
    public static String toJsonString(Object object) {
        String gsonString = null;
        try {
            gsonString = gson.toJson(object);
        } catch (Exception e) {
        }
        return gsonString;
    }

    /**
     * 转成list
     */
    public static <T> T parseList(String strJson, Class<?> cls) {
        List<Object> result = new ArrayList<>();
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONArray array = new JSONArray(strJson);
                for (int i = 0; i < array.length(); i++) {
                    // getString returns an object element as its JSON text, which is then parsed
                    // alone; an element that fails to parse is added as null.
                    String str = array.getString(i);
                    Object obj = parseJson(str, cls);
                    result.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unchecked cast: a caller that assigns the result to anything other than a List gets a
        // ClassCastException at its own assignment.
        return (T) result;
    }

    /**
     * 转成list
     */
    public static <T> T parseList(JSONObject jsonObject, Class<?> cls) {
        // The object is the one element of the list.
        return parseList("[" + jsonObject.toString() + "]", cls);
    }

    /**
     * 转成list
     */
    public static <T> T parseList(JSONObject jsonObject, String key, Class<?> cls) {
        if (jsonObject.has(key)) {
            // optString returns an array value as its JSON text, which parseList(String) then
            // splits into elements.
            return parseList(jsonObject.optString(key), cls);
        } else {
            return null;
        }
    }
}

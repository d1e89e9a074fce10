package com.veldatia.niceplus.client.util;

import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultiPartUtil {

    private static final MediaType TEXT = MediaType.parse("text/plain");

    /**
     * Form-data part for the file at filePath, named by the file; type guessed from the name,
     * else image/jpeg. Null for an empty path. The file is read only when the request is sent.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "image/jpeg" : type), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    /**
     * Puts a text/plain RequestBody (null value = "") under key. The map is raw because callers
     * declare it Map<String, String> and hand it on as a @PartMap Map<String, RequestBody>.
     */
    @SuppressWarnings("unchecked")
    public static void putRequestBodyMap(Map map, String key, String value) {
        map.put(key, RequestBody.create(TEXT, value == null ? "" : value));
    }
}

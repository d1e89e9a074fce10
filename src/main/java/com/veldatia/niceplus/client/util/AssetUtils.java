/*
 * Reads a text file from the app's assets into one string and can parse it as a JSON object,
 * returning null rather than throwing on failure.
 */
package com.veldatia.niceplus.client.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AssetUtils {

    public static String readStrFromFile(Context context, String name) {
        if (null == context || TextUtils.isEmpty(name)) {
            return null;
        }
        String res = "";
        // try-with-resources closes both readers on success and on IOException.
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources()
                .getAssets().open(name));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            StringBuilder result = new StringBuilder("");
            while (true) {
                String line = bufReader.readLine();
                if (null == line)
                    break;
                // readLine strips line breaks and none are added back, so the lines are joined end
                // to end.
                result.append(line);
            }
            res = result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return res;
    }

    public static JSONObject loadJSONFromAsset(Context context, String fileName)
            throws IOException {
        JSONObject jsonObject = null;
        try {
            // A null text from readStrFromFile or malformed JSON is caught below, so the caller
            // gets null.
            jsonObject = new JSONObject(readStrFromFile(context, fileName));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

package com.veldatia.helper;

import android.util.Log;

import java.util.IllegalFormatException;

public class LogUtils {

    private static final String TAG = "nicex";

    /**
     * A format with no '%' is joined with its args by spaces, so d(TAG, text) keeps the text.
     * A bad format falls back to the same joining.
     */
    public static void d(String fmt, Object... args) {
        Log.d(TAG, message(fmt, args));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void showError(String tag, String msg, Throwable e) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg), e);
    }

    static String message(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        if (fmt != null && fmt.indexOf('%') >= 0) {
            try {
                return String.format(fmt, args);
            } catch (IllegalFormatException ignored) {
                // joined below
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(fmt));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}

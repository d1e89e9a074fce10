/*
 * Shows short or long toasts with the application context that BaseApplication.onCreate sets, so
 * calls must come after that has run.
 */
package com.veldatia.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldatia.niceplus.client.base.BaseApplication;

/**
 * Toasts on the application context. Calls off the main thread are posted to it; empty texts
 * show nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted toasts run on the main thread whatever thread called
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // getString throws if the id names no string resource.
        Context context = BaseApplication.getContext();
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is made directly; from any other thread the message and
        // duration are captured and posted to the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), msg, duration).show();
                }
            });
        }
    }
}

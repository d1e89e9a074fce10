// Stand-in for Umeng's UMShareAPI: no Umeng service; it remembers the share in progress and, when the hosting
// activity forwards onActivityResult, reports the outcome to that share's UMShareListener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Request code of the activity a share is handed to. */
    static final int REQUEST_CODE_SHARE = 0x554d;
    private static UMShareAPI instance;
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    synchronized void expectResult(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /** RESULT_OK from the share target counts as shared, anything else as cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SHARE_MEDIA platform;
        UMShareListener listener;
        synchronized (this) {
            if (requestCode != REQUEST_CODE_SHARE || pendingPlatform == null) return;
            platform = pendingPlatform;
            listener = pendingListener;
            pendingPlatform = null;
            pendingListener = null;
        }
        if (listener == null) return;
        if (resultCode == Activity.RESULT_OK) listener.onResult(platform);
        else listener.onCancel(platform);
    }
}

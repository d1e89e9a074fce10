// Stand-in for Umeng's UMImage: a share image given by URL or drawable resource, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.url = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    /** The image URL, or null for a resource image. */
    public String asUrlImage() {
        return url;
    }

    public int getResId() {
        return resId;
    }

    public Context getContext() {
        return context;
    }
}

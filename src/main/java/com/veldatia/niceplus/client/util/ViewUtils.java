package com.veldatia.niceplus.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** Uses the system display metrics, so it works without a context (static initialisers). */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Sets the view's height to screenWidth * height / width (e.g. a 375x190 banner). */
    public static void setViewScaleHeight(Context context, View view, int width, int height) {
        int h = getScreenWidth(context) * height / width;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        } else {
            lp.height = h;
            view.setLayoutParams(lp);
        }
    }
}

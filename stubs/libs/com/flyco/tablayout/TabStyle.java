// Part of the FlycoTabLayout stand-in: colours shared by the tab layouts. The indicator and selected text use
// the theme's colorAccent; layouts may override them with app:tl_indicator_color, app:tl_textSelectColor and
// app:tl_textUnselectColor.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;

final class TabStyle {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    final int indicatorColor;
    final int selectColor;
    final int unselectColor;

    TabStyle(Context context, AttributeSet attrs) {
        TypedValue tv = new TypedValue();
        // Default colours come from the theme's colorAccent, with a fixed colour when the theme
        // has none. FlycoTabLayout itself does not take its default tab colours from the theme
        // accent.
        int accent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? tv.data : Color.parseColor("#ff4081");
        indicatorColor = color(context, attrs, "tl_indicator_color", accent);
        selectColor = color(context, attrs, "tl_textSelectColor", accent);
        unselectColor = color(context, attrs, "tl_textUnselectColor", Color.parseColor("#888888"));
    }

    private static int color(Context context, AttributeSet attrs, String name, int def) {
        if (attrs == null) return def;
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) return ContextCompat.getColor(context, res);
        String v = attrs.getAttributeValue(NS, name);
        try {
            return v == null ? def : Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

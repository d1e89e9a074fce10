/*
 * Builds a titleless, unanimated list dialog over the given strings with fixed width scale, corner
 * radius, divider and text styling, and returns it without calling show.
 */
package com.veldatia.niceplus.client.util;

import android.content.Context;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.flyco.dialog.widget.NormalListDialog;

public class DialogUtils {
    public static NormalListDialog createListDialog(String[] data, Context context) {
        NormalListDialog dialog = new NormalListDialog(context, data);
        dialog.isTitleShow(false)
                .layoutAnimation(null)
                .widthScale(0.77f)
                .cornerRadius(2f)
                .dividerColor(BaseApplication.getContext().getResources().getColor(R.color.divider_color))
                .dividerHeight(0.5f)
                .itemTextColor(BaseApplication.getContext().getResources().getColor(R.color.main_font_color))
                .itemTextSize(15f);
        return dialog;
    }
}

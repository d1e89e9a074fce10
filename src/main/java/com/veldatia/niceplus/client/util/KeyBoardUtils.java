/*
 * Dismisses the soft keyboard of an activity's window; a null activity or window, or a missing
 * input method service, does nothing.
 */
package com.veldatia.niceplus.client.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /** Hides the soft keyboard of the activity's window, whichever view has focus. */
    public static void closeAll(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view carries the same window token, so hiding works even with nothing
            // focused.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

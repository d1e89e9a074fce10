/*
 * Starts the registration screen or the adviser chat screen from a given context through an
 * explicit intent, and does nothing when the context is null. The injectable constructor lets
 * callers receive it through dependency injection.
 */
package com.veldatia.niceplus.client.navigation;

import android.content.Context;
import android.content.Intent;

import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.RegisterActivity;

import javax.inject.Inject;

public class Navigator {

    @Inject
    public Navigator() {
    }

    public void navigateToRegister(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RegisterActivity.class);
            context.startActivity(intent);
        }
    }

    public void navigateToChat(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, AdviserChatActivity.class);
            context.startActivity(intent);
        }
    }
}

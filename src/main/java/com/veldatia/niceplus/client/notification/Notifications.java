/*
 * Static helpers that post a chat notification and clear all of the app's notifications. Tapping
 * the notification sends a broadcast to the chat notification receiver carrying the talk id and
 * title. Chat notifications share one fixed id, so each new one replaces the previous one.
 */
package com.veldatia.niceplus.client.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import java.util.Objects;

public class Notifications {

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private Notifications() { throw new AssertionError(); }

    private final static int SIMPLE_ID = 5238;


    public static void sendChatNotification(@NonNull Context context, @NonNull CharSequence title,
            @NonNull CharSequence message, int smallIcon,@NonNull int talkId) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setPriority(
                NotificationCompat.PRIORITY_MAX)
                .setContentTitle(Objects.requireNonNull(title))
                .setContentText(Objects.requireNonNull(message))
                .setTicker(title + ": " + message)
                .setAutoCancel(true)
                .setSmallIcon(smallIcon);

        Intent intent = new Intent(context, ChatNotificationReceiver.class);
        intent.setAction("com.veldatia.niceplus.RECEIVE_MSG");
        intent.putExtra("KEY_TALK_ID", talkId);
        intent.putExtra("KEY_TITLE", title);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras with the latest talk id and title.
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        builder.setContentIntent(notifyPendingIntent);
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(SIMPLE_ID, builder.build());
    }

    public static void cancelNotification(Context ctx) {
        NotificationManager nMgr =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }
}

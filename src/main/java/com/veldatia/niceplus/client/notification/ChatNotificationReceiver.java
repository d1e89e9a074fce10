/*
 * Handles the broadcast sent when a chat notification is tapped. It looks up the talk whose id
 * arrives in the intent in the cached home talk list and opens the matching chat screen.
 * Robot-user talks open the robot chat screen, while adviser-service talks and any other type open
 * the adviser screen. The new activity receives the talk id plus the cached title and state. If
 * the intent, the list or a matching talk is missing, nothing is started.
 */
package com.veldatia.niceplus.client.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.RobotChatActivity;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;

import java.util.List;

public class ChatNotificationReceiver extends BroadcastReceiver {

    /**
     * Created on the first broadcast that passes the id check, then reused by this receiver
     * instance.
     */
    private ACacheWrapper mCache;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra defaults to 0, which still passes the non-negative check and is
            // looked up like any other id.
            int talkId = intent.getIntExtra("KEY_TALK_ID", 0);
            if (talkId >= 0) {
                if (mCache == null) {
                    mCache = new ACacheWrapper(context);
                }

                List<TalksModel.TalksBean> talks = mCache.getHomeTalkList();

                if (talks != null) {
                    for (TalksModel.TalksBean talk : talks) {
                        if (talkId == talk.id) {
                            Intent nextIntent = new Intent();
                            // Needed because the receiver's context is not an activity, so the new
                            // screen must start in its own task.
                            nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            switch (talk.talk_type) {
                                case TalksModel.TALK_TYPE_ROBOT_USER:
                                    nextIntent.setClass(context, RobotChatActivity.class);
                                    break;
                                case TalksModel.TALK_TYPE_ADVISER_SERVICE:
                                    nextIntent.setClass(context, AdviserChatActivity.class);
                                    break;
                                default:
                                    nextIntent.setClass(context, AdviserChatActivity.class);
                                    break;
                            }
                            nextIntent.putExtra("KEY_TALK_ID", talkId);
                            nextIntent.putExtra("KEY_TITLE", talk.title);
                            nextIntent.putExtra("KEY_STATE", talk.state);
                            context.startActivity(nextIntent);
                            // Stops at the first talk with this id, so later duplicates in the
                            // list are ignored.
                            return;
                        }
                    }
                }
            }
        }

    }
}

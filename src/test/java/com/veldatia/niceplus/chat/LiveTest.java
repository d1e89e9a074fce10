/*
 * Tests what happens when the server pushes chat messages to a connected client. The talk list
 * moves the talk up and badges it, an open chat shows the message and marks it read, a message for
 * a talk that is not open posts a notification that opens that talk, and losing the network shows
 * a bar, while regaining it hides the bar and reconnects. Each test calls connected(host) before
 * the server sends and then lets host.run advance so the push is handled. Read state is checked
 * through last_read_id in the store under its lock.
 */
package com.veldatia.niceplus.chat;

import static com.veldatia.niceplus.chat.ChatKit.api;
import static com.veldatia.niceplus.chat.ChatKit.find;
import static com.veldatia.niceplus.chat.ChatKit.home;
import static com.veldatia.niceplus.chat.ChatKit.openTalk;
import static com.veldatia.niceplus.chat.ChatKit.position;
import static com.veldatia.niceplus.chat.ChatKit.pull;
import static com.veldatia.niceplus.chat.ChatKit.server;
import static com.veldatia.niceplus.chat.ChatKit.signIn;
import static com.veldatia.niceplus.chat.ChatKit.connected;
import static com.veldatia.niceplus.chat.ChatKit.state;
import static com.veldatia.niceplus.chat.ChatKit.tap;
import static com.veldatia.niceplus.chat.ChatKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.widgets.BadgeView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.host.StandInRunner;

/** Messages pushed over the chat connection (job 7), chat notifications (job 8), network state (job 16). */
@RunWith(StandInRunner.class)
public class LiveTest {

    private final AppHost host = new AppHost();

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications posted through the manager, as recorded by Robolectric's shadow.
        return shadowOf(manager).getAllNotifications();
    }

    private static String say(String body) {
        // Builds the content JSON that adviserSends takes; body is pasted in as is, so it must
        // hold no quote or backslash.
        return "{\"body\":\"" + body + "\"}";
    }

    @Test
    public void afterLoginPushedMessagesMoveTheirTalkUpAndShowInTheOpenChat() {
        // This test logs in through the login screen instead of calling signIn.
        host.start();
        Activity login = host.run(1000);
        ((EditText) login.findViewById(R.id.input_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.input_password)).setText("lily1234");
        tap(login.findViewById(R.id.btn_login));
        Activity home = host.run(2000);
        connected(host);
        // The regex keeps only the digits of the talk id, which must be the first field of the
        // talk object; the talk this GET returns shows up in the list after the pull that follows.
        int talk = Integer.parseInt(api("GET", "/api/v1/consultants/3/talk", null)
                .replaceAll("^\\{\"talk\":\\{\"id\":(\\d+),.*", "$1"));
        pull(home.findViewById(R.id.srl_refresh));
        host.run(1500);
        RecyclerView talks = home.findViewById(R.id.rv_main);
        // A talk with no messages yet is in the last row.
        assertEquals("陈静", ((TextView) talks.getChildAt(talks.getChildCount() - 1)
                .findViewById(R.id.tv_user_name)).getText().toString());

        server().adviserSends(talk, 1, say("你好，我是陈静"));
        host.run(1500);
        View first = talks.getChildAt(0);
        assertNotNull(withText(first, "陈静"));
        assertNotNull(withText(first, "你好，我是陈静"));
        // One push moves the talk to row 0 with the sender and text, and sets the badge to 1.
        assertEquals("1", ((BadgeView) find(first, BadgeView.class)).getText().toString());

        tap(first.findViewById(R.id.rl_item));
        Activity chat = host.run(1500);
        ListView list = chat.findViewById(R.id.content_ryv);
        // read is the id of a message pushed while the chat is open; the store's last_read_id must
        // equal it and the list's badge must be hidden.
        int read = server().adviserSends(talk, 1, say("今天想聊点什么？"));
        host.run(1500);
        // The pushed message is the last row of the chat list.
        assertEquals(list.getCount() - 1, position(list, "今天想聊点什么？"));
        withText(chat, "今天想聊点什么？");
        synchronized (state()) {
            assertEquals(read, state().talks.get(talk).last_read_id);
        }
        assertEquals(View.GONE, find(talks.getChildAt(0), BadgeView.class).getVisibility());

        // After leaving the chat, a new push raises the badge again while last_read_id stays at
        // read, so a closed chat marks nothing read.
        chat.onBackPressed();
        host.run(500);
        server().adviserSends(talk, 1, say("关掉聊天后收到"));
        host.run(1500);
        assertEquals("1", ((BadgeView) find(talks.getChildAt(0), BadgeView.class)).getText().toString());
        synchronized (state()) {
            assertEquals(read, state().talks.get(talk).last_read_id);
        }
    }

    @Test
    public void aMessageForATalkNotOpenPostsANotificationThatOpensTheTalk() throws Exception {
        signIn(101);
        home(host);
        connected(host);
        server().adviserSends(202, 1, say("记得按时吃饭"));
        host.run(1500);
        // The notification's title is the talk's adviser name and its text is the message body.
        Notification notification = notifications().get(0);
        assertEquals("王芳", shadowOf(notification).getContentTitle().toString());
        assertEquals("记得按时吃饭", shadowOf(notification).getContentText().toString());

        // Sending the content intent opens the chat for talk 202, scrolled so that the new message
        // is the last visible row, and the notification is cleared afterwards.
        notification.contentIntent.send();
        Activity chat = host.run(1500);
        assertTrue(chat instanceof AdviserChatActivity);
        assertEquals(202, chat.getIntent().getIntExtra(AdviserChatActivity.KEY_TALK_ID, 0));
        assertEquals("王芳", chat.getTitle().toString());
        ListView list = chat.findViewById(R.id.content_ryv);
        assertEquals(list.getCount() - 1, position(list, "记得按时吃饭"));
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aMessageForTheOpenTalkPostsNoNotification() {
        signIn(101);
        openTalk(host, "王芳");
        connected(host);
        server().adviserSends(202, 1, say("我在线"));
        host.run(1500);
        withText(host.top(), "我在线");
        // A push for the talk already open shows in the chat and posts no notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void losingTheConnectionShowsTheBarAndRegainingItHidesItAndReconnects() {
        signIn(101);
        Activity home = home(host);
        connected(host);
        View bar = home.findViewById(R.id.rl_no_network);
        assertEquals(View.GONE, bar.getVisibility());

        // cut drops the server's sockets for this channel, and the broadcast carrying the
        // no-connectivity extra makes the app show the bar.
        server().cut(AccountUtils.getChannelId());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        host.run(1000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Zero sockets after the wait means the client did not reconnect while it was offline.
        assertEquals(0, server().sockets(AccountUtils.getChannelId()));

        // A connectivity broadcast without the extra reports the network as back; the bar hides
        // and a fresh push reaching the list shows the reconnect worked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(1500);
        assertEquals(View.GONE, bar.getVisibility());
        connected(host);
        server().adviserSends(202, 1, say("又连上了"));
        host.run(1500);
        withText(home, "又连上了");
    }
}

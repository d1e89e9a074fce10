/*
 * Tests the home screen's talk list. Rows come from a cache before the server answers, a pull
 * refreshes them, an empty list shows its placeholder, a talk without messages leaves its row's
 * text and time blank, and tapping a row opens the adviser or robot chat and clears its badge.
 * Tests change the server's answers by removing and restoring the session token and by setting
 * hidden on talks in the store under its lock; the @After hook unhides user 101's talks.
 */
package com.veldatia.niceplus.chat;

import static com.veldatia.niceplus.chat.ChatKit.api;
import static com.veldatia.niceplus.chat.ChatKit.find;
import static com.veldatia.niceplus.chat.ChatKit.home;
import static com.veldatia.niceplus.chat.ChatKit.pull;
import static com.veldatia.niceplus.chat.ChatKit.signIn;
import static com.veldatia.niceplus.chat.ChatKit.state;
import static com.veldatia.niceplus.chat.ChatKit.talkOf;
import static com.veldatia.niceplus.chat.ChatKit.tap;
import static com.veldatia.niceplus.chat.ChatKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.RobotChatActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.widgets.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** The talk list on the home screen: jobs 1 and 2 of the chat issue. */
@RunWith(StandInRunner.class)
public class TalkListTest {

    private static String say(String body) {
        // Builds the body for posting a text message to talk 202; body is pasted into the JSON, so
        // it must hold no quote or backslash.
        return "{\"message\":{\"talk_id\":202,\"message_type\":1,\"content\":{\"body\":\"" + body + "\"}}}";
    }

    /** A talk a test hid comes back for the next one, even when the test failed. */
    @After
    public void showTalksAgain() {
        synchronized (state()) {
            for (Store.Talk talk : state().talks.values()) {
                // &= with the owner test clears hidden only on user 101's talks and leaves other
                // users' flags as they were: for a hidden talk of user 101 it gives true & false,
                // which is false.
                talk.hidden &= talk.user_id != 101;
            }
        }
    }

    @Test
    public void listShowsCacheFirstThenStandInsRefreshesOnPullAndShowsEmptyText() {
        signIn(101);
        AppHost host = new AppHost();
        Activity home = home(host);
        withText(home, "王芳");
        withText(home, "小N助手");

        api("POST", "/api/v1/talks/202/talk_messages", say("第一句"));
        pull(home.findViewById(R.id.srl_refresh));
        host.run(1500);
        // The server answers the post with a reply that quotes it, which the pull brings into the
        // row.
        withText(home, "收到你的消息：“第一句”。服务还剩 20 天，我会结合你的记录尽快回复。");

        // The next start shows the cached list while the stand-in refuses, then the stand-in's.
        api("POST", "/api/v1/talks/202/talk_messages", say("第二句"));
        synchronized (state()) {
            state().tokens.remove(AccountUtils.getToken());
        }
        Activity again = home(host);
        // The row shows the reply to the first message, not the second, so it can only have come
        // from the cache.
        withText(again, "收到你的消息：“第一句”。服务还剩 20 天，我会结合你的记录尽快回复。");
        synchronized (state()) {
            state().tokens.put(AccountUtils.getToken(), 101);
        }
        pull(again.findViewById(R.id.srl_refresh));
        host.run(1500);
        withText(again, "收到你的消息：“第二句”。服务还剩 20 天，我会结合你的记录尽快回复。");

        synchronized (state()) {
            for (Store.Talk talk : state().talks.values()) {
                // |= hides every talk of user 101, so the next pull returns an empty list.
                talk.hidden |= talk.user_id == 101;
            }
        }
        pull(again.findViewById(R.id.srl_refresh));
        host.run(1500);
        assertEquals(View.VISIBLE, again.findViewById(R.id.none_tv).getVisibility());
        assertEquals("暂无对话", ((TextView) again.findViewById(R.id.none_tv)).getText().toString());
        // The placeholder shows its text while the adapter holds no rows.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        assertNull(withText(again.getWindow().getDecorView(), "王芳"));
    }

    /** The row that showed 王芳's talk, with its last message, is given a talk with none yet. */
    @Test
    public void aTalkWithNoMessageYetShowsNoOtherTalksMessage() {
        signIn(101);
        synchronized (state()) {
            // This id is the robot talk's id, as the tap test shows, so hiding it leaves only
            // adviser talks in the list.
            state().talks.get(talkOf(101, 4)).hidden = true;
        }
        AppHost host = new AppHost();
        Activity home = home(host);
        assertFalse(((TextView) ((View) withText(home, "王芳").getParent()).findViewById(R.id.tv_content))
                .getText().toString().isEmpty());
        synchronized (state()) {
            state().talks.get(202).hidden = true;
        }
        // The GET for consultant 3 gives a talk with no messages, which takes the row once talk
        // 202 is hidden and the list is pulled.
        api("GET", "/api/v1/consultants/3/talk", null);
        pull(home.findViewById(R.id.srl_refresh));
        host.run(1500);
        View row = (View) withText(home, "陈静").getParent();
        // Both fields must be empty strings, not the text and time of the talk the row showed
        // before.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_create_at)).getText().toString());
    }

    @Test
    public void tappingTalksOpensAdviserOrRobotChatWithTitleAndClearsTheBadge() {
        signIn(101);
        // The server's reply to this post is unread, so the adviser row starts with a visible
        // badge.
        api("POST", "/api/v1/talks/202/talk_messages", say("有新回复吗"));
        AppHost host = new AppHost();
        Activity home = home(host);
        View adviserRow = (View) withText(home, "王芳").getParent();
        BadgeView badge = (BadgeView) find(adviserRow, BadgeView.class);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(adviserRow);
        Activity chat = host.run(1500);
        assertTrue(chat instanceof AdviserChatActivity);
        assertEquals(202, chat.getIntent().getIntExtra(AdviserChatActivity.KEY_TALK_ID, 0));
        assertEquals("王芳", chat.getTitle().toString());
        withText(chat, "王芳");
        // The badge held from the home row hides once the chat opens, without any refresh.
        assertEquals(View.GONE, badge.getVisibility());

        tap((View) withText(home, "小N助手").getParent());
        Activity robot = host.run(1500);
        assertTrue(robot instanceof RobotChatActivity);
        // The robot chat gets the robot talk's id under a plain string key.
        assertEquals(talkOf(101, 4), robot.getIntent().getIntExtra("KEY_TALK_ID", 0));
        withText(robot, "小N助手");
        // With a talk id in its intent the robot chat stays open, unlike the start without one in
        // RobotChatTest.
        assertFalse(robot.isFinishing());
    }
}

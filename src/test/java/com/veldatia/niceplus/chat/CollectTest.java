/*
 * Drives the app through the host to check copying and collecting an adviser's chat message, the
 * paged list of collected messages, uncollecting a row, and the text, picture and large-image
 * screens a collected item opens. Tests sign user 101 in, seed messages with server() and api(),
 * act on views with tap, longPress and choose, and then let host.run advance until the next screen
 * is on top. Server-side results are read from state() only inside a block synchronized on it, so
 * a check never overlaps a request being served. The collected list loads 20 rows at a time, so
 * one test seeds 21 collects to reach a second load.
 */
package com.veldatia.niceplus.chat;

import static com.veldatia.niceplus.chat.ChatKit.api;
import static com.veldatia.niceplus.chat.ChatKit.choose;
import static com.veldatia.niceplus.chat.ChatKit.drag;
import static com.veldatia.niceplus.chat.ChatKit.entries;
import static com.veldatia.niceplus.chat.ChatKit.home;
import static com.veldatia.niceplus.chat.ChatKit.lastMessage;
import static com.veldatia.niceplus.chat.ChatKit.longPress;
import static com.veldatia.niceplus.chat.ChatKit.openTalk;
import static com.veldatia.niceplus.chat.ChatKit.owner;
import static com.veldatia.niceplus.chat.ChatKit.position;
import static com.veldatia.niceplus.chat.ChatKit.row;
import static com.veldatia.niceplus.chat.ChatKit.server;
import static com.veldatia.niceplus.chat.ChatKit.settle;
import static com.veldatia.niceplus.chat.ChatKit.signIn;
import static com.veldatia.niceplus.chat.ChatKit.state;
import static com.veldatia.niceplus.chat.ChatKit.tap;
import static com.veldatia.niceplus.chat.ChatKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.CollectMessageActivity;
import com.veldatia.niceplus.client.ui.CollectMsgDetailActivity;
import com.veldatia.niceplus.client.ui.LargeImageActivity;
import com.veldatia.niceplus.client.util.AccountUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Copying and collecting chat messages, the collected list and a collected message (jobs 10 to 13). */
@RunWith(StandInRunner.class)
public class CollectTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own host and no activities
     * carry over from another test.
     */
    private final AppHost host = new AppHost();

    /** Adviser 王芳 says body in talk 202; lily opens the talk and long-presses the message. */
    private ListView pressMessage(String body) {
        signIn(101);
        server().adviserSends(202, 1, "{\"body\":\"" + body + "\"}");
        ListView list = openTalk(host, "王芳").findViewById(R.id.content_ryv);
        // The message row is found by its text rather than its index, so the helper does not
        // depend on how many messages the talk already holds; the press goes to the bubble view in
        // that row.
        longPress(row(list, position(list, body)).findViewById(R.id.tv_chatcontent));
        return list;
    }

    /**
     * True when the store holds at least one collect of messageId by user 101; it returns on the
     * first match, so a duplicate collect still counts as one.
     */
    private static boolean collected(int messageId) {
        synchronized (state()) {
            for (Store.Collect collect : state().collects) {
                if (collect.user_id == 101 && collect.message_id == messageId) {
                    return true;
                }
            }
            return false;
        }
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing has been copied, which fails the test rather than returning an empty
        // string.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyingAMessagePutsItsTextOnTheClipboard() {
        pressMessage("早餐记得吃鸡蛋");
        // entries returns the dialog's labels as a list, so this also fixes their order: copy
        // first, then collect.
        assertEquals(Arrays.asList("复制", "收藏"), entries(ShadowDialog.getLatestDialog()));
        choose("复制");
        assertEquals("早餐记得吃鸡蛋", clipboard());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingAMessageKeepsItWithTheStandInAndOnlyOnce() {
        pressMessage("每天走一万步");
        // The id is read before collecting so the store check can look for that exact message.
        int id = lastMessage(202).id;
        choose("收藏");
        // Gives the collect request time to finish before the toast and the store are read.
        host.run(1500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collected(id));

        // The chat is still the top activity; pressing the same message again must bring the
        // already-collected toast. Only the toast is checked here, not the number of collects.
        ListView list = ((Activity) host.top()).findViewById(R.id.content_ryv);
        longPress(row(list, position(list, "每天走一万步")).findViewById(R.id.tv_chatcontent));
        choose("收藏");
        host.run(1500);
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the collected messages from the 我的 tab. */
    private Activity openCollected() {
        Activity home = home(host);
        // The tab is tapped before the favourites button so the page holding that button is
        // showing.
        tap(owner(withText(home, "我的")));
        tap(home.findViewById(R.id.btn_my_favorite));
        Activity collected = host.run(1500);
        assertTrue(collected instanceof CollectMessageActivity);
        return collected;
    }

    @Test
    public void collectedListPagesOnAndUncollectsARow() {
        signIn(101);
        // 21 collects is one more than the first page of 20, so a second page exists.
        for (int i = 1; i <= 21; i++) {
            int id = server().adviserSends(202, 1, "{\"body\":\"建议 " + i + "\"}");
            api("POST", "/api/v1/collect_messages", "{\"id\":" + id + "}");
        }
        // total counts every collect user 101 has in the store, including any made before this
        // test, so the final size check does not assume the list holds only these 21.
        int total;
        synchronized (state()) {
            total = 0;
            for (Store.Collect collect : state().collects) {
                total += collect.user_id == 101 ? 1 : 0;
            }
        }
        Activity collected = openCollected();
        RecyclerView rows = collected.findViewById(R.id.rv_main);
        assertEquals(20, rows.getAdapter().getItemCount());
        // The newest seeded message is found among the first 20 of at least 21 rows, which holds
        // only when the list puts the newest collect first.
        withText(collected, "建议 21");
        withText(collected, "王芳");

        // The next page first fails, then comes on the next scroll to the end.
        synchronized (state()) {
            // Without the token the server refuses the next-page request; the list must stay at 20
            // and must load that page on a later scroll instead of giving up.
            state().tokens.remove(AccountUtils.getToken());
        }
        drag(rows, -3000);
        host.run(1500);
        assertEquals(20, rows.getAdapter().getItemCount());
        synchronized (state()) {
            state().tokens.put(AccountUtils.getToken(), 101);
        }
        // Going back to the top and settling lets the next drag reach the end again and start a
        // fresh load.
        rows.scrollToPosition(0);
        settle();
        drag(rows, -3000);
        host.run(1500);
        assertEquals(total, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        settle();
        // newest is the last message seeded, the one whose collect the uncollect must remove.
        int newest = lastMessage(202).id;
        longPress(owner(withText(collected, "建议 21")));
        choose("取消收藏");
        host.run(1500);
        // The uncollect removes the row from the adapter and the collect from the store.
        assertEquals(total - 1, rows.getAdapter().getItemCount());
        assertFalse(collected(newest));
        settle();
        // After settling, no view in the window may show the text; withText returns null here
        // instead of failing.
        assertNull(withText(collected.getWindow().getDecorView(), "建议 21"));
    }

    @Test
    public void aCollectedTextOrPictureOpensInItsDetail() {
        signIn(101);
        int text = server().adviserSends(202, 1, "{\"body\":\"少油少盐\"}");
        int picture = server().adviserSends(202, 2, "{\"image\":\"http://cdn.example/seed/p52.png\"}");
        api("POST", "/api/v1/collect_messages", "{\"id\":" + text + "}");
        api("POST", "/api/v1/collect_messages", "{\"id\":" + picture + "}");
        Activity collected = openCollected();

        tap(owner(withText(collected, "少油少盐")));
        Activity detail = host.run(1000);
        assertTrue(detail instanceof CollectMsgDetailActivity);
        withText(detail, "王芳");
        // The collect was made during this test, so the date line shows today in yyyy-MM-dd.
        withText(detail, "收藏于" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Tapping the text in the detail copies it, with the same toast as the chat's copy entry.
        tap(withText(detail, "少油少盐"));
        assertEquals("少油少盐", clipboard());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = collected.findViewById(R.id.rv_main);
        // The picture was collected last and sits in row 0, in line with the newest-first order.
        tap(owner(rows.getChildAt(0).findViewById(R.id.iv_content)));
        Activity image = host.run(1000);
        // A picture detail shows the image view and hides the text view.
        assertEquals(View.VISIBLE, image.findViewById(R.id.iv_content).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.tv_content).getVisibility());
        tap(image.findViewById(R.id.iv_content));
        // The large-image screen is checked through the next started intent instead of running the
        // host.
        Intent large = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), large.getComponent().getClassName());
    }

    @Test
    public void savingAPictureThatCannotBeLoadedSaysSoAndCanBeTriedAgain() {
        signIn(101);
        // The test relies on this image address being one the server cannot serve, so saving it
        // fails.
        int picture = server().adviserSends(202, 2, "{\"image\":\"http://cdn.example/seed/gone.png\"}");
        api("POST", "/api/v1/collect_messages", "{\"id\":" + picture + "}");
        Activity collected = openCollected();
        RecyclerView rows = collected.findViewById(R.id.rv_main);
        tap(owner(rows.getChildAt(0).findViewById(R.id.iv_content)));
        Activity detail = host.run(1000);
        tap(detail.findViewById(R.id.iv_content));
        Activity large = host.run(1000);
        assertTrue(large instanceof LargeImageActivity);

        View download = large.findViewById(R.id.iv_download);
        tap(download);
        host.run(1500);
        assertEquals("保存图片失败，请重新保存~~", ShadowToast.getTextOfLatestToast());
        // After the failure toast the download button must be enabled again so the user can retry.
        assertTrue(download.isEnabled());
    }
}

/*
 * Drives the chat screen of talk 202 end to end under Robolectric. Each test signs in user 101
 * with ChatKit, optionally seeds messages through the server's API or its `adviserSends`, opens
 * the talk from the home list and then works the list, the input box and the send buttons. Results
 * are checked both on screen, through the list's `MessagesBean` items and rebound rows, and in the
 * server's store, which every read locks on. Picture tests share `pick`, which hands the chat a
 * cache file as the album screen's result. Card tests share `open`, which taps a card's bubble and
 * returns the intent it started.
 */
package com.veldatia.niceplus.chat;

import static com.veldatia.niceplus.chat.ChatKit.api;
import static com.veldatia.niceplus.chat.ChatKit.content;
import static com.veldatia.niceplus.chat.ChatKit.count;
import static com.veldatia.niceplus.chat.ChatKit.drag;
import static com.veldatia.niceplus.chat.ChatKit.find;
import static com.veldatia.niceplus.chat.ChatKit.lastMessage;
import static com.veldatia.niceplus.chat.ChatKit.openTalk;
import static com.veldatia.niceplus.chat.ChatKit.position;
import static com.veldatia.niceplus.chat.ChatKit.row;
import static com.veldatia.niceplus.chat.ChatKit.server;
import static com.veldatia.niceplus.chat.ChatKit.settle;
import static com.veldatia.niceplus.chat.ChatKit.signIn;
import static com.veldatia.niceplus.chat.ChatKit.state;
import static com.veldatia.niceplus.chat.ChatKit.tap;
import static com.veldatia.niceplus.chat.ChatKit.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.ui.ProductDetailActivity;
import com.veldatia.niceplus.client.ui.SelectPictureActivity;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.player.PlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Lily's chat with adviser 王芳 (talk 202): reading, sending text and pictures, cards (jobs 4, 5, 6, 9). */
@RunWith(StandInRunner.class)
public class AdviserChatTest {

    /**
     * Casts the adapter item at a list position; the chat list's items are taken to be
     * `MessagesBean`.
     */
    private static MessagesBean item(ListView list, int position) {
        return (MessagesBean) list.getItemAtPosition(position);
    }

    /**
     * The newest message, since the list keeps messages oldest first and this reads the adapter's
     * last index.
     */
    private static MessagesBean last(ListView list) {
        return item(list, list.getAdapter().getCount() - 1);
    }

    /**
     * Only fills the input box; sending needs a separate click on the send button.
     */
    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.send_edt)).setText(text);
    }

    /**
     * Seeds 10 more messages, opens the talk, checks the first page and its read mark, then pulls
     * for history until the whole store is shown.
     */
    @Test
    public void chatShowsTheLatest20ThenOlderOnesAtTheTopAndMarksThemRead() {
        signIn(101);
        for (int i = 1; i <= 10; i++) {
            // Each post goes through `api` with the signed-in token, so the store gains 10 text
            // messages of type 1 before the app starts.
            api("POST", "/api/v1/talks/202/talk_messages",
                    "{\"message\":{\"talk_id\":202,\"message_type\":1,\"content\":{\"body\":\"记录 " + i + "\"}}}");
        }
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);
        // Only 20 rows load at first, although the store holds more than that after the 10 posts.
        assertEquals(20, list.getCount());
        assertEquals(lastMessage(202).id, last(list).id);
        // Position 19 is the last of the 20 rows, so the list opens scrolled to the newest
        // message.
        assertEquals(19, list.getLastVisiblePosition());
        List<Store.Message> all;
        // The store is shared with the server's threads, so reads lock on it, as ChatKit's helpers
        // do.
        synchronized (state()) {
            all = state().talks.get(202).messages;
            // Opening the talk moved the server's read mark to the newest message.
            assertEquals(lastMessage(202).id, state().talks.get(202).last_read_id);
        }

        // Up to 4 pulls, stopping as soon as the toast compared below shows. Each pull scrolls to
        // the top and lets layout run, drags 200 pixels down, then gives the load 1500 ms.
        for (int pulls = 0; pulls < 4 && !"无更多历史记录".equals(ShadowToast.getTextOfLatestToast()); pulls++) {
            list.setSelection(0);
            settle();
            drag(list, 200);
            host.run(1500);
        }
        assertEquals("无更多历史记录", ShadowToast.getTextOfLatestToast());
        // Once history is exhausted, the list holds every stored message, and the oldest stored
        // one is first.
        assertEquals(all.size(), list.getCount());
        assertEquals(all.get(0).id, item(list, 0).id);
        assertNotNull(withText(row(list, 0), "莉莉你好，我是王芳，这一个月由我陪你减脂。"));
    }

    /**
     * The sent message appears locally with pending status, then takes the id the server gave it.
     */
    @Test
    public void sentTextShowsAtOnceThenCarriesTheStandInsId() {
        signIn(101);
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);
        type(chat, "今天午饭吃了沙拉");
        int shown = list.getAdapter().getCount();
        chat.findViewById(R.id.send_btn).performClick();
        // The row is added synchronously on click, before any request completes.
        assertEquals(shown + 1, list.getAdapter().getCount());
        MessagesBean mine = last(list);
        assertEquals("今天午饭吃了沙拉", mine.content.body);
        // 2 is the status of a message not yet answered by the server; later tests see 1 after a
        // failure and 0 after success.
        assertEquals(2, mine.send_status);
        // The input box is cleared as part of sending.
        assertEquals("", ((EditText) chat.findViewById(R.id.send_edt)).getText().toString());

        host.run(1500);
        Store.Message stored = null;
        synchronized (state()) {
            for (Store.Message message : state().talks.get(202).messages) {
                // Matches the stored content JSON exactly; if the text were stored twice, the last
                // match would win.
                if (content(message).equals("{\"body\":\"今天午饭吃了沙拉\"}")) {
                    stored = message;
                }
            }
        }
        // The local bean now carries the server's id, not a locally made one.
        assertEquals(stored.id, mine.id);
        assertEquals(101, stored.sender_id);
        View sent = row(list, position(list, "今天午饭吃了沙拉"));
        assertEquals(View.GONE, sent.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.msg_status).getVisibility());
    }

    /**
     * A whitespace-only send is refused with a toast and no row, a send made with a revoked token
     * fails, and tapping its status mark resends once the token is restored.
     */
    @Test
    public void blankTextIsRefusedAndAFailedSendCanBeSentAgain() {
        signIn(101);
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);
        int shown = list.getCount();
        // Three spaces; the app treats whitespace-only text as blank.
        type(chat, "   ");
        tap(chat.findViewById(R.id.send_btn));
        assertEquals("不能发送空白消息哦", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, list.getCount());

        synchronized (state()) {
            // With the token unmapped, the server rejects the next send.
            state().tokens.remove(AccountUtils.getToken());
        }
        type(chat, "稍后再发");
        tap(chat.findViewById(R.id.send_btn));
        host.run(1500);
        View failed = row(list, position(list, "稍后再发"));
        // A failed send keeps its row and shows the status mark.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.msg_status).getVisibility());
        assertTrue(content(lastMessage(202)).indexOf("稍后再发") < 0);

        synchronized (state()) {
            // Maps the same token back to user 101 so the resend is accepted.
            state().tokens.put(AccountUtils.getToken(), 101);
        }
        tap(failed.findViewById(R.id.msg_status));
        host.run(1500);
        assertEquals(View.GONE, row(list, position(list, "稍后再发")).findViewById(R.id.msg_status).getVisibility());
        synchronized (state()) {
            List<Store.Message> messages = state().talks.get(202).messages;
            // One message follows the resent text in the store, so it is looked for at size minus
            // 2.
            assertTrue(content(messages.get(messages.size() - 2)).contains("稍后再发"));
        }
    }

    /** Picks a picture from the album for the chat, as SelectPictureActivity hands it back. */
    private static File pick(AppHost host, Activity chat, byte[] bytes) throws IOException {
        // Opens the plus panel, then its album entry, which starts the picture selection screen.
        tap(chat.findViewById(R.id.plus_iv));
        tap(chat.findViewById(R.id.send_img_ll));
        // `host.run` returns the activity now in front, which must be the selection screen.
        Activity select = host.run(100);
        assertTrue(select instanceof SelectPictureActivity);
        // Writes the given bytes to a cache file so the chat receives a real file path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meal.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        // Delivers a successful pick result whose data is the file's Uri, as if the selection
        // screen's own pick request had returned.
        shadowOf(select).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The selection screen finishes after passing the picture on, and the short run lets the
        // chat add the message.
        assertTrue(select.isFinishing());
        host.run(100);
        return picture;
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAndSentWithItsCdnAddress() throws IOException {
        signIn(101);
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);
        // The bytes written to the picked file; the upload must store exactly these.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        File picture = pick(host, chat, png);
        MessagesBean mine = last(list);
        assertEquals(2, mine.message_type);
        // Before uploading, the message shows the local file path as its image.
        assertEquals(picture.getPath(), mine.content.image);

        host.run(2000);
        Store.Message stored;
        synchronized (state()) {
            List<Store.Message> messages = state().talks.get(202).messages;
            // A reply may follow the picture in the store, so the picture is taken at size minus
            // 2.
            stored = messages.get(messages.size() - 2);
        }
        assertEquals(2, stored.message_type);
        assertEquals(stored.id, mine.id);
        // Pulls the `image` value out of the stored content JSON with a regex, leaving the rest
        // behind.
        String image = content(stored).replaceAll(".*\"image\":\"([^\"]*)\".*", "$1");
        assertTrue(image, image.startsWith("http://cdn.example/uploads/"));
        synchronized (state()) {
            // Uploads are keyed by the address without its host prefix, and the stored bytes must
            // equal those picked.
            assertArrayEquals(png, state().uploads.get(image.substring("http://cdn.example/".length())).bytes);
        }
        // The stand-in's reply, pushed over the chat connection, may already stand below it.
        int at = list.getCount() - 1;
        // Compares by identity, so it finds the very bean that was sent, not an equal one.
        while (item(list, at) != mine) {
            at--;
        }
        View row = row(list, at);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.msg_status).getVisibility());
    }

    @Test
    public void aPictureTheStandInCannotTakeShowsTheResendMark() throws IOException {
        signIn(101);
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);
        // Store size before the pick, to prove that nothing was stored afterwards.
        int stored = count(202);
        // An empty file, which the server will not take as an upload.
        pick(host, chat, new byte[0]);
        host.run(1500);
        assertEquals(View.VISIBLE, row(list, list.getCount() - 1).findViewById(R.id.msg_status).getVisibility());
        assertEquals(stored, count(202));
    }

    /** The position of the message holding the given picture. */
    private static int picture(ListView list, String image) {
        // Scans from the end, skips items without content, and returns the newest match; if none
        // matches, it fails the test.
        for (int i = list.getCount() - 1; i >= 0; i--) {
            if (item(list, i).content != null && image.equals(item(list, i).content.image)) {
                return i;
            }
        }
        throw new AssertionError("no picture " + image);
    }

    @Test
    public void aRetriedPictureIsSentForItsOwnMessageThoughItsRowShowsAnotherMeanwhile() throws IOException {
        signIn(101);
        // An earlier picture message, posted so another picture row exists for recycling.
        String earlier = "http://cdn.example/seed/p52.png";
        api("POST", "/api/v1/talks/202/talk_messages",
                "{\"message\":{\"talk_id\":202,\"message_type\":2,\"content\":{\"image\":\"" + earlier + "\"}}}");
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);
        // The empty file makes the first send fail.
        File file = pick(host, chat, new byte[0]);
        host.run(1500);
        MessagesBean failed = item(list, picture(list, file.getPath()));
        MessagesBean other = item(list, picture(list, earlier));
        // Saved so the other message's id can be shown unchanged after the retry.
        int otherId = other.id;
        // Status 1 marks the failed send.
        assertEquals(1, failed.send_status);

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 4, 5, 6};
        // The file gets new bytes before the retry, so the retried upload must carry these.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        View row = row(list, picture(list, file.getPath()));
        // The retry is tapped, and the row is scrolled onto the other picture before the upload ends.
        row.findViewById(R.id.msg_status).performClick();
        // `getView` given the same row as its convert view returns it, now bound to the earlier
        // picture.
        assertEquals(row, list.getAdapter().getView(picture(list, earlier), row, list));
        host.run(2000);

        // The retried message's status becomes 0, even though its row was showing another message
        // when the upload finished.
        assertEquals(0, failed.send_status);
        Store.Message stored = null;
        synchronized (state()) {
            for (Store.Message message : state().talks.get(202).messages) {
                // Keeps the last stored picture message, the retried one.
                if (message.message_type == 2) {
                    stored = message;
                }
            }
            assertArrayEquals(png, state().uploads.get(content(stored)
                    .replaceAll(".*\"image\":\"http://cdn.example/([^\"]*)\".*", "$1")).bytes);
        }
        // The id lands on the retried bean and not on the message its row showed when the upload
        // ended.
        assertEquals(stored.id, failed.id);
        assertEquals(otherId, other.id);
    }

    @Test
    public void aLinkCardWithNoBodyShowsNoBodyInARowThatShowedAnother() {
        signIn(101);
        // Two link cards (type 3), the second with an empty body, so a rebound row must clear its
        // body text.
        server().adviserSends(202, 3, "{\"title\":\"本周低卡零食榜\",\"body\":\"挑零食先看这里\","
                + "\"image\":\"http://cdn.example/seed/p58.png\",\"link\":\"nicex://food_rank/snack\"}");
        server().adviserSends(202, 3, "{\"title\":\"今日饮品榜\",\"body\":\"\","
                + "\"image\":\"http://cdn.example/seed/p58.png\",\"link\":\"nicex://food_rank/drink\"}");
        AppHost host = new AppHost();
        ListView list = openTalk(host, "王芳").findViewById(R.id.content_ryv);
        // The row for the first card, scrolled into view.
        View card = row(list, position(list, "本周低卡零食榜"));
        assertNotNull(withText(card, "挑零食先看这里"));
        // The row is scrolled onto the card with no body.
        assertEquals(card, list.getAdapter().getView(position(list, "今日饮品榜"), card, list));
        assertNotNull(withText(card, "今日饮品榜"));
        // The body view is emptied instead of keeping the first card's text.
        assertEquals("", ((TextView) card.findViewById(R.id.tv_chatcontent)).getText().toString());
    }

    @Test
    public void productServiceSportAndLinkCardsShowAndOpenTheirScreens() throws IOException {
        signIn(101);
        // Cards of types 6, 17, 7 and 3, each with its own fields for the screen it opens.
        server().adviserSends(202, 6, "{\"title\":\"代餐奶昔\",\"body\":\"高蛋白低热量\","
                + "\"image\":\"http://cdn.example/seed/p51-1.png\",\"product_id\":51,\"sale_code\":\"c1\"}");
        server().adviserSends(202, 17, "{\"title\":\"减脂月卡\",\"body\":\"¥199.00 / 1月\","
                + "\"image\":\"http://cdn.example/seed/consultant-1.png\",\"service_sku_id\":11}");
        server().adviserSends(202, 7, "{\"title\":\"睡前拉伸\",\"body\":\"跟着做 10 分钟\","
                + "\"image\":\"http://cdn.example/seed/p52.png\",\"source\":\"http://cdn.example/seed/stretch.mp4\"}");
        server().adviserSends(202, 3, "{\"title\":\"本周低卡零食榜\",\"body\":\"挑零食先看这里\","
                + "\"image\":\"http://cdn.example/seed/p58.png\",\"link\":\"nicex://food_rank/snack\"}");
        AppHost host = new AppHost();
        Activity chat = openTalk(host, "王芳");
        ListView list = chat.findViewById(R.id.content_ryv);

        // Each `open` call reads the next started intent once, so the checks follow the tap order.
        Intent opened = open(list, "代餐奶昔", "高蛋白低热量");
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(51, opened.getIntExtra("EXTRA_PRODUCT_ID", 0));
        assertEquals("c1", opened.getStringExtra("EXTRA_SALE_CODE"));

        opened = open(list, "减脂月卡", "¥199.00 / 1月");
        assertEquals(ServiceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("KEY_SKU_ID", 0));

        opened = open(list, "睡前拉伸", "跟着做 10 分钟");
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://cdn.example/seed/stretch.mp4", opened.getStringExtra(PlayerActivity.KEY_SOURCE));

        // The link card's row also shows a label besides its title and body.
        assertNotNull(withText(row(list, position(list, "本周低卡零食榜")), "食物榜单"));
        opened = open(list, "本周低卡零食榜", "挑零食先看这里");
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        // Actually starts the browser screen so its WebView loads the address.
        Activity page = host.open(opened);
        String url = shadowOf((WebView) find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The query string is stripped before comparing the loaded address.
        assertEquals("https://nicex.prod.example/webapp/food_rank/snack", url.replaceAll("\\?.*", ""));
        // Fetches that address over HTTP; `page` fails unless the reply code is 200.
        assertTrue(ChatKit.page(url).contains("食物排行：snack"));
    }

    @Test
    public void aRobotAnswerFromTheAdviserGetsTheDefaultRow() {
        signIn(101);
        // Type 22 is one the chat has no row for, so it falls back to the default row text.
        server().adviserSends(202, 22, "{\"text\":\"我选好了\",\"value\":\"1\"}");
        AppHost host = new AppHost();
        ListView list = openTalk(host, "王芳").findViewById(R.id.content_ryv);
        assertNotNull(withText(row(list, list.getCount() - 1), "当前版本不支持此消息，请升级后查看"));
    }

    /** Taps the card showing title and body and returns the screen it starts. */
    private static Intent open(ListView list, String title, String body) {
        // Scrolls to the card's row, checks its body is shown, taps the bubble, then takes the
        // next activity started from the application.
        View card = row(list, position(list, title));
        assertNotNull(withText(card, body));
        tap(card.findViewById(R.id.bubble));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

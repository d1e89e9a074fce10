package com.veldatia.niceplus.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.util.AccountUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.StandInServer;
import standin.server.Store;

/** What the chat tests share: the class's stand-in, a signed-in user, the user's other device, touches. */
final class ChatKit {

    private static final OkHttpClient OTHER_DEVICE = new OkHttpClient();

    private ChatKit() {
    }

    static StandInServer server() {
        return StandInRunner.server();
    }

    static Store state() {
        return server().state();
    }

    /**
     * Stores a signed-in user as login and the chat info call leave it: a token the stand-in
     * issued, the chat id and the channel id.
     */
    static void signIn(int userId) {
        String token = "t" + Long.toHexString(System.nanoTime()) + userId;
        String channel;
        synchronized (state()) {
            state().tokens.put(token, userId);
            channel = state().users.get(userId).channel_id;
        }
        User user = new User();
        user.id = userId;
        user.token = token;
        user.cellphone_state = true;
        AccountUtils.setUser(user);
        AccountUtils.setChatId(userId);
        AccountUtils.setChannelId(channel);
    }

    /** Opens the home screen of the signed-in user and lets its talk list load. */
    static Activity home(AppHost host) {
        host.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        return host.run(1500);
    }

    /**
     * Runs the app until the chat connection it started is open on the stand-in, then a little
     * longer; fails unless the user's channel holds exactly one socket.
     */
    static void connected(AppHost host) {
        for (int waited = 0; waited < 5000 && server().sockets(AccountUtils.getChannelId()) == 0; waited += 100) {
            host.run(100);
        }
        host.run(500);
        assertEquals(1, server().sockets(AccountUtils.getChannelId()));
    }

    /** A call of the signed-in user's other device to the stand-in; returns the reply body. */
    static String api(String method, String path, String json) {
        Request.Builder request = new Request.Builder()
                .url("https://nicex.prod.example" + path)
                .header("token", AccountUtils.getToken())
                .method(method, json == null ? null
                        : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = OTHER_DEVICE.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page at an address the app opens, as a browser fetches it (its host name checked). */
    static String page(String url) throws IOException {
        try (Response response = OTHER_DEVICE.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }

    /** A message's content as JSON text (the stand-in's Gson lies outside the sandbox). */
    static String content(Store.Message message) {
        try {
            return String.valueOf(Store.Message.class.getField("content").get(message));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int count(int talkId) {
        synchronized (state()) {
            return state().talks.get(talkId).messages.size();
        }
    }

    static Store.Message lastMessage(int talkId) {
        synchronized (state()) {
            List<Store.Message> messages = state().talks.get(talkId).messages;
            return messages.get(messages.size() - 1);
        }
    }

    static int talkOf(int userId, int talkType) {
        synchronized (state()) {
            for (Store.Talk talk : state().talks.values()) {
                if (talk.user_id == userId && talk.talk_type == talkType) {
                    return talk.id;
                }
            }
        }
        throw new IllegalStateException("no talk of type " + talkType + " for " + userId);
    }

    /** Taps a view as a finger does and lets the app react. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The view a finger on view works: view itself or the nearest parent that takes taps. */
    static View owner(View view) {
        while (!view.hasOnClickListeners() && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void longPress(View view) {
        view.performLongClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets layout passes run, as the next frames would. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the user's talk with an adviser from the home list, as a tap on its row does. */
    static Activity openTalk(AppHost host, String title) {
        Activity home = home(host);
        tap((View) withText(home, title).getParent());
        return host.run(1500);
    }

    /** Scrolls a list to a position and returns its row there. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The position of the last message in a chat list whose content title or body is text. */
    static int position(ListView list, String text) {
        for (int i = list.getCount() - 1; i >= 0; i--) {
            MessagesBean message = (MessagesBean) list.getItemAtPosition(i);
            if (message.content != null
                    && (text.equals(message.content.title) || text.equals(message.content.body))) {
                return i;
            }
        }
        throw new AssertionError("no message " + text);
    }

    /** Drags a finger over a view by dy pixels (positive pulls down), stopping before it lifts. */
    static void drag(View view, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 5 : view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            float at = y + dy * Math.min(i, 10) / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 40, MotionEvent.ACTION_MOVE, x, at, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /**
     * Pulls a list down to refresh it. The gesture sets the spinner going; the refresh itself
     * starts when the spinner's view animation ends, which Robolectric does not run, so its end
     * is played here.
     */
    static void pull(SwipeRefreshLayout layout) {
        drag(layout, 400);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    /** The first visible view under root whose text is exactly text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView withText(Activity activity, String text) {
        TextView found = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, found);
        return found;
    }

    /** Picks an entry of the list dialog on screen. */
    static void choose(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a list dialog is open", dialog);
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (withText(item, entry) != null) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The texts of a dialog's list, in order. */
    static List<String> entries(Dialog dialog) {
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

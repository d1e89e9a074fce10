package com.veldatia.niceplus.adviser;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import standin.host.StandInRunner;
import standin.server.StandInServer;
import standin.server.Store;

/** What the adviser tests share: the stand-in, a signed-in user, and a user's taps, pulls and scrolls. */
final class Kit {

    private Kit() {
    }

    static StandInServer server() {
        return StandInRunner.server();
    }

    /** The user as the app keeps them after a login, with a token the stand-in issued to them. */
    static void signIn(int userId) {
        Store store = server().state();
        User user = new User();
        synchronized (store) {
            user.id = userId;
            user.user_name = store.users.get(userId).user_name;
            user.token = "token-" + userId;
            store.tokens.put(user.token, userId);
        }
        user.cellphone_state = true;
        AccountUtils.setUser(user);
    }

    /** The shown view whose text is exactly {@code text}. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of a type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with an id (fragments on hidden tabs share ids with the shown one). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Activity activity, int id) {
        return (T) shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows {@code text}: the text itself or the row around it that takes taps. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger pulls the list down far and lets go. */
    static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // The spinner reports the pull when its settling animation ends; Robolectric draws no frames
        // to end it, so it is ended as a drawn frame would.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getAnimation() != null) {
                try {
                    Method end = child.getClass().getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A finger drags the list up to its last row. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
    }

    /** A new group in the stand-in with {@code count} new consultants, each with the given stamps. */
    static int addGroup(String title, int count, String... stamps) {
        Store store = server().state();
        synchronized (store) {
            Store.Group group = new Store.Group();
            group.id = store.newId();
            group.title = title;
            group.image_url = "http://cdn.example/seed/group-1.png";
            group.consultant_ids = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                Store.Consultant c = new Store.Consultant();
                c.id = store.newId();
                c.sender_id = store.newId();
                c.name = title + i;
                StringBuilder json = new StringBuilder();
                for (String stamp : stamps) {
                    json.append(json.length() == 0 ? "" : ",").append("{\"title\":\"").append(stamp).append("\"}");
                }
                setJson(c, "stamps", "[" + json + "]");
                store.consultants.put(c.id, c);
                group.consultant_ids.add(c.id);
            }
            store.groups.put(group.id, group);
            return group.id;
        }
    }

    /** A Gson field of a stand-in record as JSON text. */
    static String json(Object record, String field) {
        try {
            return String.valueOf(record.getClass().getField(field).get(record));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a Gson field of a stand-in record; the stand-in's Gson lies outside the sandbox. */
    static void setJson(Object record, String field, String json) {
        try {
            Class<?> parser = Store.class.getClassLoader().loadClass("com.google.gson.JsonParser");
            Object value = parser.getMethod("parse", String.class).invoke(parser.getConstructor().newInstance(), json);
            record.getClass().getField(field).set(record, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.veldatia.niceplus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.cleanretrofit.data.executor.JobExecutor;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.util.AccountUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.StandInServer;
import standin.server.Store;

/** What a person does on a screen, and a signed-in user for the screens behind login. */
final class Ui {

    private Ui() {
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Types into an EditText, or into the EditText of a TextInputLayout. */
    static void type(Activity screen, int id, String text) {
        field(root(screen), id).setText(text);
    }

    static String text(Activity screen, int id) {
        return field(root(screen), id).getText().toString();
    }

    private static TextView field(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view;
    }

    static CharSequence error(Activity screen, int id) {
        return ((TextInputLayout) screen.findViewById(id)).getError();
    }

    static void tap(Activity screen, int id) {
        tap(root(screen), id);
    }

    /** Taps a shown, enabled view; the main looper then runs, as between two real taps. */
    static void tap(View root, int id) {
        View view = root.findViewById(id);
        String name = root.getResources().getResourceEntryName(id);
        assertTrue("shown and enabled: " + name, view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and gives the screen that the tap starts, without opening it. */
    static String opens(View root, int id) {
        tap(root, id);
        return started();
    }

    static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
    }

    /** Taps a tab of the screen's tab bar. */
    static void tab(Activity screen, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.commonTabLayout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app signed out and gives its login screen. */
    static Activity loginScreen(AppHost host) {
        host.start();
        return until(host, LoginActivity.class);
    }

    /** Logs in on the login screen's password tab. */
    static void passwordLogin(Activity login, String account, String password) {
        tab(login, 1);
        type(login, R.id.input_account, account);
        type(login, R.id.input_password, password);
        tap(login, R.id.btn_login);
    }

    /** Runs the app until the condition holds, or at most 15 s (replies come back meanwhile). */
    static void until(AppHost host, BooleanSupplier done) {
        for (int waited = 0; waited < 15000 && !done.getAsBoolean(); waited += 100) {
            host.run(100);
        }
    }

    /**
     * Runs the app until its requests still under way have come back, so that no reply of this
     * test lands in the next one (the pool of use cases lives as long as the JVM).
     */
    static void settle(AppHost host) {
        try {
            Field field = JobExecutor.class.getDeclaredField("threadPoolExecutor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(JobExecutor.getInstance());
            for (int round = 0; round < 2; round++) {
                until(host, () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
                host.run(100);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until a screen of the given type is on top, and gives that screen. */
    static Activity until(AppHost host, Class<? extends Activity> screen) {
        until(host, () -> screen.isInstance(host.top()));
        assertTrue("on top: " + host.top(), screen.isInstance(host.top()));
        return host.top();
    }

    /** Runs the app until the toast is shown; fails naming the latest toast otherwise. */
    static void untilToast(AppHost host, String text) {
        until(host, () -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /** Fails, naming what the screen shows, unless it shows each text. */
    static void assertShows(Activity screen, String... texts) {
        String shown = AppHost.shows(screen);
        for (String text : texts) {
            assertTrue(screen.getClass().getSimpleName() + " shows " + shown, shown.contains(text));
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static StandInServer server() {
        return StandInRunner.server();
    }

    /** Stores a seed user as a login leaves it, with a token the stand-in has issued to it. */
    static User signIn(int userId) {
        Store store = server().state();
        User user = new User();
        synchronized (store) {
            Store.User u = store.users.get(userId);
            user.token = "test-token-" + userId;
            store.tokens.put(user.token, userId);
            user.id = u.id;
            user.user_key = u.user_key;
            user.user_name = u.user_name;
            user.nick_name = u.nick_name;
            user.avatar_url = u.avatar_url;
            user.cellphone = u.cellphone;
            user.cellphone_state = u.cellphone != null;
            user.channel_id = u.channel_id;
        }
        AccountUtils.setUser(user);
        return user;
    }

    static Store.User user(int userId) {
        Store store = server().state();
        synchronized (store) {
            return store.users.get(userId);
        }
    }
}

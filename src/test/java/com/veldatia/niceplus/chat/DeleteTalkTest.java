/*
 * Checks the long-press menu on home-screen talk rows and what an expired adviser service changes.
 * A talk whose service has ended can be deleted, which hides it in the store; an active adviser
 * talk and the robot talk give no list menu; and opening an ended talk shows the overdue toast.
 * serviceEnded moves the start of every service back past its length, and the @After hook restores
 * them and unhides talk 202, so the tests do not depend on their order.
 */
package com.veldatia.niceplus.chat;

import static com.veldatia.niceplus.chat.ChatKit.choose;
import static com.veldatia.niceplus.chat.ChatKit.entries;
import static com.veldatia.niceplus.chat.ChatKit.home;
import static com.veldatia.niceplus.chat.ChatKit.longPress;
import static com.veldatia.niceplus.chat.ChatKit.signIn;
import static com.veldatia.niceplus.chat.ChatKit.state;
import static com.veldatia.niceplus.chat.ChatKit.tap;
import static com.veldatia.niceplus.chat.ChatKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.veldatia.niceplus.R;
import com.flyco.dialog.widget.NormalListDialog;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Deleting a talk (job 3) and what an ended service changes in the list. */
@RunWith(StandInRunner.class)
public class DeleteTalkTest {

    /**
     * Milliseconds in a day, used to shift service start times.
     */
    private static final long DAY = 86400000L;

    /** Lily's service with adviser 1 (talk 202) ran out yesterday. */
    private static void serviceEnded() {
        synchronized (state()) {
            for (Store.Service service : state().services) {
                // Starting days + 1 days ago puts the end one day in the past whatever the length;
                // for example, a 30-day service starts 31 days back. Every service in the store is
                // moved, not only the one for talk 202.
                service.start = System.currentTimeMillis() - (service.days + 1) * DAY;
            }
        }
    }

    @After
    public void serviceRunsAgain() {
        // Runs after each test whether it passes or fails, so the next test finds the service
        // running and talk 202 listed.
        synchronized (state()) {
            for (Store.Service service : state().services) {
                service.start = System.currentTimeMillis() - 10 * DAY;
            }
            state().talks.get(202).hidden = false;
        }
    }

    @Test
    public void deletingAnEndedTalkRemovesItFromTheListAndTheStandIn() {
        serviceEnded();
        signIn(101);
        AppHost host = new AppHost();
        Activity home = home(host);
        // The parent of the name text is the row itself, which receives the press.
        longPress((View) withText(home, "王芳").getParent());
        // An ended talk offers exactly one entry, delete.
        assertEquals(Collections.singletonList("删除对话"), entries(ShadowDialog.getLatestDialog()));
        choose("删除对话");
        host.run(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row leaves the list at once, and the store keeps the talk, only marking it hidden.
        assertNull(withText(home.getWindow().getDecorView(), "王芳"));
        synchronized (state()) {
            assertTrue(state().talks.get(202).hidden);
        }
    }

    @Test
    public void talksThatCannotBeRemovedOfferNoDelete() {
        signIn(101);
        AppHost host = new AppHost();
        Activity home = home(host);
        longPress((View) withText(home, "王芳").getParent());
        longPress((View) withText(home, "小N助手").getParent());
        // Neither the active adviser row nor the robot row may bring up the list dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NormalListDialog);
    }

    @Test
    public void anEndedServiceTalkOpensWithTheOverdueNotice() {
        serviceEnded();
        signIn(101);
        AppHost host = new AppHost();
        Activity home = home(host);
        tap((View) withText(home, "王芳").getParent());
        Activity chat = host.run(1500);
        assertTrue(chat instanceof AdviserChatActivity);
        // The expected text comes from the app's own string resource, so the check follows any
        // change in its wording.
        assertEquals(chat.getString(R.string.adviser_overdue_str), ShadowToast.getTextOfLatestToast());
    }
}

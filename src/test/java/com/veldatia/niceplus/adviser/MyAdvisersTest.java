package com.veldatia.niceplus.adviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.AdviserListActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.ui.fragment.AddAdviserListFragment;
import com.veldatia.niceplus.client.ui.fragment.LikeAdviserListFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Jobs 7 and 8: a service invitation, and the user's advisers with the ones they like. */
@RunWith(StandInRunner.class)
public class MyAdvisersTest {

    private final AppHost host = new AppHost();
    /**
     * Kept so a test can check the home screen's "我的顾问" badge after actions on later screens have
     * changed it.
     */
    private Activity home;

    /** Home, then "我的", then "我的顾问". */
    private Activity myAdvisers(int userId) {
        // The user is stored before the app starts, so the first screen already has a signed-in
        // user.
        Kit.signIn(userId);
        host.start();
        // The screen that run gives after the first two seconds is taken as home; later taps go to
        // its tabs and rows.
        home = host.run(2000);
        Kit.tap(home, "我的");
        host.run(500);
        Kit.tap(home, "我的顾问");
        return host.run(1000);
    }

    /**
     * Adds a 14-day invitation from the consultant to the user and returns its new id, so a test
     * does not depend on seed ids.
     */
    private static int invite(int userId, int consultantId) {
        Store store = Kit.server().state();
        synchronized (store) {
            Store.StagePrep prep = new Store.StagePrep();
            prep.id = store.newId();
            prep.user_id = userId;
            prep.consultant_id = consultantId;
            prep.duration = 14;
            prep.service_code = "TRIAL-14";
            store.stagePreps.put(prep.id, prep);
            return prep.id;
        }
    }

    private static String state(int prepId) {
        synchronized (Kit.server().state()) {
            return Kit.server().state().stagePreps.get(prepId).state;
        }
    }

    /**
     * Gives the first service of the user with the consultant, or null when there is none; a
     * refused invitation must leave null.
     */
    private static Store.Service service(int userId, int consultantId) {
        synchronized (Kit.server().state()) {
            for (Store.Service s : Kit.server().state().services) {
                if (s.user_id == userId && s.consultant_id == consultantId) {
                    return s;
                }
            }
            return null;
        }
    }

    @Test
    public void acceptingAnInvitationStartsTheServiceAndClearsTheBadge() {
        // Seed user 101 has one open invitation, id 31, from 李强 (consultant 2), so the home badge
        // reads 1.
        Activity advisers = myAdvisers(101);
        assertTrue(AppHost.shows(home), AppHost.shows(home).contains("我的顾问 | 1 |"));
        assertTrue(advisers instanceof AdviserListActivity);
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).contains("李强 | 邀请你开通服务 | 王芳 | 离服务到期还有：20天"));
        Kit.tap(advisers, "李强");
        Activity profile = host.run(1000);
        // A profile opened from an invitation row carries the invitation id, not only the adviser.
        assertEquals(31, profile.getIntent().getIntExtra(MyAdviserActivity.STAGE_PREP_ID, 0));
        assertFalse(AppHost.shows(profile).contains("离服务到期"));

        Kit.tap(profile, "接受");
        Activity chat = host.run(1000);
        assertEquals("accepted", state(31));
        assertEquals(7, service(101, 2).days);
        assertTrue(chat instanceof AdviserChatActivity);
        assertTrue(AppHost.shows(chat), AppHost.shows(chat).startsWith("李强 | "));
        assertFalse(AppHost.shows(profile).contains("接受"));
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).contains("李强 | 离服务到期还有：7天"));
        // No number follows "我的顾问" once the invitation is answered, so the badge is gone.
        assertTrue(AppHost.shows(home), AppHost.shows(home).contains("我的顾问 | 我的收藏"));
    }

    @Test
    public void refusingAnInvitationStartsNothing() {
        int prep = invite(103, 1);
        Activity advisers = myAdvisers(103);
        Kit.tap(advisers, "王芳");
        Activity profile = host.run(1000);
        Kit.tap(profile, "拒绝");
        // After a refusal the profile stays on top; no chat opens.
        assertEquals(profile, host.run(1000));
        assertEquals("refused", state(prep));
        assertNull(service(103, 1));
        assertFalse(AppHost.shows(profile).contains("拒绝"));
        // The invitation row has left the list, and only the liked tab's label and the empty
        // "added" list remain.
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).contains("关注的顾问 | 暂无顾问 |"));
        assertTrue(AppHost.shows(home), AppHost.shows(home).contains("我的顾问 | 我的收藏"));
    }

    @Test
    public void anInvitationAnsweredElsewhereIsRefusedAndKeepsItsButtons() {
        int prep = invite(103, 3);
        Kit.tap(myAdvisers(103), "陈静");
        Activity profile = host.run(1000);
        // The invitation is answered in the Store after the profile has shown its buttons, so the
        // app still offers 接受.
        synchronized (Kit.server().state()) {
            Kit.server().state().stagePreps.get(prep).state = "refused";
        }
        Kit.tap(profile, "接受");
        assertEquals(profile, host.run(1000));
        assertEquals("邀请已处理过了", ShadowToast.getTextOfLatestToast());
        assertNull(service(103, 3));
        // The failed answer leaves both answer buttons in place.
        assertTrue(AppHost.shows(profile).endsWith("拒绝 | 接受 | 咨询 |"));
    }

    @Test
    public void myAdvisersShowNoneAddedAndPageThroughTheLikedOnes() {
        // Twenty-three liked consultants fill one page of 20 plus a second page of 3. Rows run
        // from 喜欢23 down to 喜欢1.
        int group = Kit.addGroup("喜欢", 23);
        Store store = Kit.server().state();
        synchronized (store) {
            for (int id : store.groups.get(group).consultant_ids) {
                Store.LikedConsultant like = new Store.LikedConsultant();
                like.user_id = 102;
                like.consultant_id = id;
                store.liked.add(like);
            }
        }
        Activity advisers = myAdvisers(102);
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).contains("关注的顾问 | 暂无顾问 | 喜欢23 |"));
        Kit.tap(advisers, "关注的顾问");
        host.run(100);
        // Climbs from the row's text up to the list that holds it.
        View row = Kit.find(advisers.getWindow().getDecorView(), "喜欢23");
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView liked = (RecyclerView) row;
        assertEquals(20, liked.getAdapter().getItemCount());
        Kit.scrollToEnd(liked);
        host.run(1000);
        assertEquals(23, liked.getAdapter().getItemCount());
        Kit.scrollToEnd(liked);
        host.run(100);
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).endsWith("喜欢1 |"));

        // Both tabs get a new view while they live on, as on a return from the back stack: the
        // liked tab shows its first page once, and both still hear their events.
        FragmentManager tabs = ((AppCompatActivity) advisers).getSupportFragmentManager();
        // Loops over a copy, so the detach and attach commits cannot change the list while it is
        // being walked.
        for (Fragment tab : new ArrayList<>(tabs.getFragments())) {
            if (tab instanceof AddAdviserListFragment || tab instanceof LikeAdviserListFragment) {
                tabs.beginTransaction().detach(tab).commitNow();
                tabs.beginTransaction().attach(tab).commitNow();
                // Reattaching gives the liked tab a new view, so the reference moves to its new
                // RecyclerView.
                liked = tab instanceof LikeAdviserListFragment ? Kit.first(tab.getView(), RecyclerView.class) : liked;
            }
        }
        host.run(1000);
        // 20 rows, not 40: the first page loaded once, not once per view.
        assertEquals(20, liked.getAdapter().getItemCount());
        int last;
        synchronized (store) {
            // Index 22 is the 23rd consultant added, the one shown at the top as 喜欢23.
            last = store.groups.get(group).consultant_ids.get(22);
        }
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyAdviserActivity.class)
                .putExtra(MyAdviserActivity.ADVISER_ID, last));
        Activity profile = host.run(1000);
        Kit.tap(profile, "取消关注");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        liked.scrollBy(0, -100000);
        host.run(100);
        // The unlike reached the reattached tab: the list reloaded to 20 rows and now starts at
        // 喜欢22.
        assertEquals(20, liked.getAdapter().getItemCount());
        assertTrue(AppHost.shows(advisers), AppHost.shows(advisers).contains("暂无顾问 | 喜欢22 |"));
    }
}

/*
 * Tests the adviser square tab, the 顾问 tab with its service groups, and the consultant list of one
 * group. home signs in seed user 101, starts the app and taps the named tab. Other tests first
 * change the Store through Kit: addGroup adds groups and consultants, and setJson replaces banners
 * or stamps. Views are looked up with Kit.shown wherever fragments on hidden tabs share the same
 * ids. Pull-to-refresh is simulated with Kit.pull, and later pages load through Kit.scrollToEnd.
 */
package com.veldatia.niceplus.adviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.ui.ConsultantListActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Jobs 1-3: the adviser square, the service groups and the consultants of a group. */
@RunWith(StandInRunner.class)
public class SquareTest {

    private final AppHost host = new AppHost();

    /**
     * Gives the home screen after its tab has been tapped and given 200 ms to load.
     */
    private Activity home(String tab) {
        Kit.signIn(101);
        host.start();
        Activity home = host.run(2000);
        Kit.tap(home, tab);
        host.run(200);
        return home;
    }

    @Test
    public void squareShowsBannersGroupsAndConsultantsAndABannerFollowsItsLink() {
        Activity home = home("顾问广场");
        String shown = AppHost.shows(home);
        assertTrue(shown, shown.contains("顾问广场 | 减脂塑形 | 全部 | 王芳 | 减脂 | 耐心 | 减脂、饮食结构调整 | "
                + "李强 | 增肌 | 增肌、运动计划 | 控糖饮食 | 全部 | 陈静 | 控糖 | 孕产 | 控糖、孕期营养 | 王芳 |"));
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The seed has two banners.
        assertEquals(2, pager.getAdapter().getCount());

        ArrayList<View> banner = new ArrayList<>();
        // Banners carry their titles as content descriptions, so they are found that way.
        pager.findViewsWithText(banner, "认识王芳老师", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        banner.get(0).performClick();
        Activity browser = host.run(300);
        assertTrue(browser instanceof BrowserActivity);
        assertTrue(AppHost.shows(browser), AppHost.shows(browser).startsWith("认识王芳老师"));
        // A web link banner opens the in-app browser on that consultant's page.
        assertTrue(shadowOf(Kit.first(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
                .startsWith("https://nicex.prod.example/webapp/consultants/1"));
    }

    @Test
    public void bannersTurnEveryFiveSecondsAndWrapAround() {
        // Kit.shown picks the visible pager, because fragments on hidden tabs use the same id.
        ViewPager pager = Kit.shown(home("顾问广场"), R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        host.run(5000);
        assertEquals(1, pager.getCurrentItem());
        host.run(5000);
        // With two banners, every 5000 ms moves the pager on one; after the last one it wraps back
        // to 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRefreshedSingleBannerStaysStillAndItsAppLinkOpensThroughTheRouter() {
        Activity home = home("顾问广场");
        Store store = Kit.server().state();
        String seed;
        synchronized (store) {
            // The seed banners are saved as JSON text, so the finally block can put them back
            // whatever the assertions do.
            seed = Kit.json(store, "banners");
            Kit.setJson(store, "banners", "[{\"title\":\"水果榜\",\"pic_url\":\"http://cdn.example/seed/banner-1.png\","
                    + "\"link\":\"nicex://food_rank/fruit\"}]");
        }
        try {
            Kit.pull((SwipeRefreshLayout) Kit.shown(home, R.id.srl_refresh));
            host.run(1000);
            ViewPager pager = Kit.shown(home, R.id.view_pager);
            assertEquals(1, pager.getAdapter().getCount());
            // With a single banner the page indicator is hidden, and no turning is expected.
            assertEquals(View.GONE, home.findViewById(R.id.indicator).getVisibility());
            ArrayList<View> banner = new ArrayList<>();
            pager.findViewsWithText(banner, "水果榜", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            banner.get(0).performClick();
            Activity browser = host.run(300);
            assertEquals("fruit", browser.getIntent().getStringExtra(BrowserActivity.KEY_RANK));
            assertTrue(AppHost.shows(browser), AppHost.shows(browser).startsWith("食物榜单"));
        } finally {
            synchronized (store) {
                Kit.setJson(store, "banners", seed);
            }
        }
    }

    @Test
    public void serviceGroupsRefreshAndAGroupOpensItsConsultants() {
        Activity home = home("顾问");
        RecyclerView groups = Kit.shown(home, R.id.rv_main);
        // The count is taken before the group is added, so the check does not depend on how many
        // groups exist.
        int before = groups.getAdapter().getItemCount();
        int added = Kit.addGroup("晚餐", 2);
        // The groups list sits directly inside the refresh layout.
        Kit.pull((SwipeRefreshLayout) groups.getParent());
        host.run(1000);
        assertEquals(before + 1, groups.getAdapter().getItemCount());

        // The new group is the last row, at index before. It is scrolled into view so that its
        // view holder exists.
        groups.scrollToPosition(before);
        host.run(100);
        groups.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.ll_group).performClick();
        Activity list = host.run(1000);
        assertEquals(added, list.getIntent().getIntExtra(ConsultantListActivity.KEY_GROUP_ID, 0));
        // The consultant list shows the group title and then its two consultants, in the order
        // they were added.
        assertEquals("晚餐 | 晚餐1 | 晚餐2 |", AppHost.shows(list));
    }

    @Test
    public void consultantsOfAGroupLoadTheNextPageAtTheEnd() {
        // Twenty-three consultants make one page of 20 and a second page of 3.
        int group = Kit.addGroup("午餐", 23, "少油");
        // The next page has no stamps: its rows, recycled from the first page's, show no tags.
        synchronized (Kit.server().state()) {
            for (int id : Kit.server().state().groups.get(group).consultant_ids.subList(20, 23)) {
                Kit.setJson(Kit.server().state().consultants.get(id), "stamps", "[]");
            }
        }
        Activity home = home("顾问广场");
        View title = Kit.find(home.getWindow().getDecorView(), "午餐");
        ((View) title.getParent()).findViewById(R.id.tv_all).performClick();
        Activity list = host.run(1000);
        assertTrue(AppHost.shows(list), list instanceof ConsultantListActivity);
        assertTrue(AppHost.shows(list), AppHost.shows(list).startsWith("午餐 | 午餐1 | "));
        RecyclerView rows = list.findViewById(R.id.rv_main);
        assertEquals(20, rows.getAdapter().getItemCount());

        Kit.scrollToEnd(rows);
        host.run(1000);
        assertEquals(23, rows.getAdapter().getItemCount());
        Kit.scrollToEnd(rows);
        host.run(100);
        // 午餐20, from the first page, keeps its tag. The three rows after it show none.
        assertTrue(AppHost.shows(list), AppHost.shows(list).endsWith("午餐20 | 少油 | 午餐21 | 午餐22 | 午餐23 |"));
    }

    @Test
    public void aConsultantShowsAtMostTwoOfItsStampsAsTags() {
        // Three stamps are given, but only the first two, 少油 and 少盐, appear, both on the square
        // and in the list.
        int group = Kit.addGroup("早餐", 1, "少油", "少盐", "少糖");
        Activity home = home("顾问广场");
        assertTrue(AppHost.shows(home).contains("早餐 | 全部 | 早餐1 | 少油 | 少盐 |"));
        Activity list = host.open(new Intent(home, ConsultantListActivity.class)
                .putExtra(ConsultantListActivity.KEY_GROUP_ID, group));
        host.run(1000);
        assertEquals("早餐 | 早餐1 | 少油 | 少盐 |", AppHost.shows(list));
    }

    @Test
    public void aGroupWithoutConsultantsSaysSoAndAMissingGroupCloses() {
        // A group with zero consultants.
        int group = Kit.addGroup("夜宵", 0);
        Activity empty = host.open(new Intent(RuntimeEnvironment.getApplication(), ConsultantListActivity.class)
                .putExtra(ConsultantListActivity.KEY_GROUP_ID, group));
        host.run(1000);
        assertTrue(AppHost.shows(empty).endsWith("暂无顾问 |"));

        // With no group id, the screen finishes at once and shows a toast.
        Activity missing = host.open(new Intent(RuntimeEnvironment.getApplication(), ConsultantListActivity.class));
        assertTrue(missing.isFinishing());
        assertEquals("抱歉，找不到该类型顾问", ShadowToast.getTextOfLatestToast());
    }
}

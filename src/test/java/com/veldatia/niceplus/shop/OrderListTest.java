/*
 * Exercises the tabbed order screen and the flat order list. Orders are created for the signed-in
 * user through Shop, and their states are moved on through ShopDesk or the cancel API before a
 * screen opens. The tests then read the tab and row text, count adapter items across paging, and
 * force a refresh by calling the SwipeRefreshLayout listener. The failure cases expire the session
 * after loading and check that spinners stop and rows already shown stay.
 */
package com.veldatia.niceplus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.OrderListActivity;
import com.veldatia.niceplus.client.ui.adapter.ProductOrderItem;
import com.veldatia.niceplus.client.ui.adapter.ServiceOrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.ShopDesk;

/** Jobs 12 and 13: the orders by state in four tabs, and the flat order list. */
@RunWith(StandInRunner.class)
public class OrderListTest {

    private static Activity orders(AppHost host) {
        Shop.route("activity://niceOrderList").open();
        return host.run(2500);
    }

    private static Activity openTab(AppHost host, Activity orders, String title) {
        // The tab is found by its title inside the tab strip, then the host runs so that tab's
        // list can load.
        Shop.tap(Shop.find(orders.findViewById(R.id.pst_tabs), title));
        return host.run(2000);
    }

    private static RecyclerView rows(View list) {
        return list.findViewById(R.id.rv_main);
    }

    /** A pull on the list, as SwipeRefreshLayout reports it. */
    private static void pull(View list) {
        // Setting refreshing first puts the spinner in the state a real pull leaves it in. The
        // private mListener is then called by reflection, so that field name must match the
        // support library's.
        SwipeRefreshLayout refresh = list.findViewById(R.id.srl_refresh);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    /** A finger drags the list up by that many pixels. */
    private static void drag(RecyclerView rows, int pixels) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge at mid-width. It sends ten moves 16 ms
        // apart, each a tenth of the distance, so 600 px gives 60 px steps, and lifts at 200 ms.
        int x = rows.getWidth() / 2;
        int y = rows.getHeight() - 10;
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - pixels * i / 10, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - pixels, 0));
    }

    private static boolean refreshing(View list) {
        return ((SwipeRefreshLayout) list.findViewById(R.id.srl_refresh)).isRefreshing();
    }

    @Test
    public void eachTabListsItsGroupOfOrders() {
        Shop.signIn("13900000501");
        // Seeds one order per state: unpaid 51, paid 53, paid and shipped 54, a paid service
        // order, and a cancelled 55.
        Shop.productOrder(51, 1, "");
        int paid = Shop.productOrder(53, 1, "");
        ShopDesk.markPaid(paid);
        int shipped = Shop.productOrder(54, 1, "");
        ShopDesk.markPaid(shipped);
        ShopDesk.server().markShipped(shipped, "顺丰速运", "SF0005");
        ShopDesk.markPaid(Shop.serviceOrder(13, 3, 1));
        int cancelled = Shop.productOrder(55, 1, "");
        Shop.api("POST", "/api/v1/orders/" + cancelled + "/cancel", "{}");
        AppHost host = new AppHost();
        Activity orders = orders(host);
        assertEquals("待付款 | 待发货 | 已发货 | 已完成 | ", Shop.shows(orders.findViewById(R.id.pst_tabs)));
        String unpaid = Shop.shows(ProductOrderTest.tab(orders, 0));
        assertTrue(unpaid, unpaid.contains("待付款 | ¥99.00/罐 | x1 | 代餐奶昔"));
        assertEquals(1, rows(ProductOrderTest.tab(orders, 0)).getAdapter().getItemCount());
        openTab(host, orders, "待发货");
        assertTrue(Shop.shows(ProductOrderTest.tab(orders, 1)).contains("已付款 | ¥39.00/盒 | x1 | 能量棒 原味 盒装"));
        openTab(host, orders, "已发货");
        String sent = Shop.shows(ProductOrderTest.tab(orders, 2));
        // Only the shipped row offers the logistics button.
        assertTrue(sent, sent.contains("已发货 | ¥42.00/盒 | x1 | 能量棒 可可 盒装") && sent.contains("查看物流"));
        openTab(host, orders, "已完成");
        RecyclerView done = rows(ProductOrderTest.tab(orders, 3));
        // The completed tab counts two rows, the cancelled product order and the paid service
        // order.
        assertEquals(2, done.getAdapter().getItemCount());
        String finished = Shop.shows(ProductOrderTest.tab(orders, 3));
        assertTrue(finished, finished.contains("已取消 | ¥13.00/袋 | x1 | 能量棒 原味 袋装") && finished.contains("已完成 | x1 | 控糖咨询"));
    }

    @Test
    public void tabsPageOnAndRefreshFromTheFirstPage() {
        Shop.signIn("13900000502");
        // With 21 orders, the first page holds 20 and scrolling to the end loads the 21st.
        for (int i = 0; i < 21; i++) {
            Shop.productOrder(51, 1, "");
        }
        AppHost host = new AppHost();
        Activity orders = orders(host);
        View unpaid = ProductOrderTest.tab(orders, 0);
        assertEquals(20, rows(unpaid).getAdapter().getItemCount());
        rows(unpaid).scrollBy(0, 100000);
        host.run(2000);
        assertEquals(21, rows(unpaid).getAdapter().getItemCount());
        int newest = Shop.productOrder(53, 1, "");
        // A pull reloads from the first page. The count drops back to 20, and the order added just
        // before the pull is the top row, whose text starts with its order number.
        pull(unpaid);
        host.run(2000);
        assertFalse(refreshing(unpaid));
        assertEquals(20, rows(unpaid).getAdapter().getItemCount());
        rows(unpaid).scrollToPosition(0);
        host.run(300);
        assertTrue(Shop.shows(unpaid).startsWith(Shop.order(newest).order_no));
    }

    @Test
    public void flatOrderListGivesEachOrderTheRowOfItsKind() {
        Shop.signIn("13900000503");
        Shop.productOrder(51, 2, "");
        Shop.serviceOrder(12, 1, 2);
        AppHost host = new AppHost();
        Shop.route("activity://orderList").open();
        Activity list = host.run(2500);
        assertTrue(list instanceof OrderListActivity);
        RecyclerView rows = list.findViewById(R.id.rv_main);
        // The service order, created second, is the first row. Each row's tag_item holds its item
        // type.
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(0).getTag(R.id.tag_item) instanceof ServiceOrderItem);
        assertTrue(Shop.shows(rows.getChildAt(0)).contains("增肌周卡"));
        assertTrue(rows.getChildAt(1).getTag(R.id.tag_item) instanceof ProductOrderItem);
        assertTrue(Shop.shows(rows.getChildAt(1)).contains("¥99.00/罐 | x2 | 代餐奶昔"));
    }

    @Test
    public void aListThatCannotLoadStopsItsSpinner() {
        Shop.signIn("13900000504");
        Shop.productOrder(51, 1, "");
        AppHost host = new AppHost();
        Activity orders = orders(host);
        Shop.route("activity://orderList").open();
        Activity flat = host.run(2000);
        // The session is expired only after both screens have loaded, so each pull fails on an
        // already filled list.
        Shop.expireSession();
        View unpaid = ProductOrderTest.tab(orders, 0);
        pull(unpaid);
        // The flat list's refresh layout is found from the window's decor view.
        pull(flat.getWindow().getDecorView());
        host.run(2000);
        assertEquals("登录已失效，请重新登录", Shop.toast());
        assertFalse(refreshing(unpaid));
        assertFalse(refreshing(flat.getWindow().getDecorView()));
        assertTrue(Shop.shows(unpaid).contains("代餐奶昔"));
    }

    @Test
    public void aNextPageThatCannotLoadIsAskedForAgain() {
        int me = Shop.signIn("13900000505");
        for (int i = 0; i < 21; i++) {
            Shop.productOrder(51, 1, "");
        }
        AppHost host = new AppHost();
        Activity orders = orders(host);
        RecyclerView unpaid = rows(ProductOrderTest.tab(orders, 0));
        assertEquals(20, unpaid.getAdapter().getItemCount());
        Shop.expireSession();
        unpaid.scrollBy(0, 100000);
        host.run(2000);
        assertEquals("登录已失效，请重新登录", Shop.toast());
        // The failed next page adds nothing and keeps the 20 rows already shown.
        assertEquals(20, unpaid.getAdapter().getItemCount());
        Shop.resumeSession(me);
        // After the session is back, stepping back 300 px and then dragging 600 px brings the list
        // to its end by touch. That asks for the next page again and reaches 21 rows.
        unpaid.scrollBy(0, -300);
        drag(unpaid, 600);
        host.run(2000);
        assertEquals(21, unpaid.getAdapter().getItemCount());
    }
}

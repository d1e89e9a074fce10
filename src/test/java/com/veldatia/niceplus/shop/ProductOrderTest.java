/*
 * Drives the product-order screens end to end under Robolectric. Each test signs in a user and
 * seeds addresses or orders in the store behind Shop. It then opens screens by route, taps views,
 * and checks both the rendered text and the records the store holds. buyNow, tab, stateImage and
 * lastOrder are reused helpers; ServiceOrderTest also calls stateImage and lastOrder, which is why
 * they are package-level rather than private. Every read or write of Shop.store() happens while
 * holding the store object's monitor, and one test holds that monitor on purpose to delay answers.
 * Taps are followed by host.run so that the resulting screen or reload is in place before the
 * asserts.
 */
package com.veldatia.niceplus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.ui.AddressEditActivity;
import com.veldatia.niceplus.client.ui.CetificationIdActivity;
import com.veldatia.niceplus.client.ui.ProductOrderDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;
import com.veldatia.niceplus.client.ui.ShipmentsActivity;
import com.veldatia.niceplus.client.ui.fragment.ShipmentFragment;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.ShopDesk;
import standin.server.Store;

/** Jobs 7, 8, 9, 14 and 16: confirming, paying, the product order's detail and its parcels. */
@RunWith(StandInRunner.class)
public class ProductOrderTest {

    /**
     * Address fields as the body of a JSON object without its braces, in the same form
     * Shop.address takes for Shop.SHENZHEN. The confirm page is expected to join province, city,
     * district and street with single spaces.
     */
    static final String URUMQI = "\"real_name\":\"王小明\",\"cellphone\":\"13900000000\",\"province\":\"新疆维吾尔自治区\","
            + "\"city\":\"乌鲁木齐市\",\"district\":\"天山区\",\"street\":\"人民路 3 号\"";

    /** From the product's page, 立即购买: the confirm page. */
    static Activity buyNow(AppHost host, int product) {
        Shop.route("activity://ProductDetailActivity").withParams("EXTRA_PRODUCT_ID", product).open();
        // The tap goes to whatever activity host.run yields after the route opens, so the product
        // page must already be on top; the second run is expected to yield the confirm page.
        Shop.tap(host.run(2000), R.id.btn_buy_now);
        return host.run(2000);
    }

    /** The list of a tab of the orders screen. */
    static View tab(Activity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.vp_content);
        // getItem is asked for the fragment at that position and its root view is read directly;
        // Fragment.getView returns null if that fragment has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Reads the resource id Robolectric recorded when the state icon's background drawable was
     * loaded, so tests can compare it with R.mipmap constants such as img_order_paywait.
     */
    static int stateImage(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_state)).getBackground()).getCreatedFromResId();
    }

    /** The newest order of the user on the stand-in. */
    static Store.Order lastOrder(int user) {
        // Scans the orders while holding the store's monitor. The result is the last match in the
        // iteration order of orders.values(), and null when the user has none;
        // aRefusedOrderLeavesPayUsable relies on that null.
        synchronized (Shop.store()) {
            Store.Order last = null;
            for (Store.Order o : Shop.store().orders.values()) {
                if (o.user_id == user) {
                    last = o;
                }
            }
            return last;
        }
    }

    @Test
    public void confirmPageTakesTheDefaultAddressAndTheStandInsPrices() {
        Shop.signIn("13900000301");
        // Two addresses are added and only the second is marked default, so the page must pick the
        // default one, not the first one added.
        Shop.address(Shop.SHENZHEN, false);
        Shop.address(URUMQI, true);
        Activity order = buyNow(new AppHost(), 53);
        assertTrue(order instanceof ProductOrderEditActivity);
        assertEquals("收货人：王小明", Shop.text(order, R.id.tv_real_name));
        assertEquals("收货地址：新疆维吾尔自治区 乌鲁木齐市 天山区 人民路 3 号", Shop.text(order, R.id.tv_address_details));
        assertEquals("共1件商品", Shop.text(order, R.id.tv_order_total_title));
        // ¥39.00 of goods plus ¥20.00 carriage to this address gives the ¥59.00 shown both as
        // order price and as total.
        assertEquals("¥39.00", Shop.text(order, R.id.tv_product_total_price));
        assertEquals("¥20.00", Shop.text(order, R.id.tv_carriage_price));
        assertEquals("¥59.00", Shop.text(order, R.id.tv_order_price));
        assertEquals("¥59.00", Shop.text(order, R.id.tv_order_total));
        // An ordinary product keeps the ID-card block hidden; compare product 57 below.
        assertFalse(Shop.visible(order, R.id.ll_idcard));
    }

    @Test
    public void withoutAnAddressTheConfirmPageAsksForOneFirst() {
        // signIn returns the user id, used at the end to match the saved address to this user.
        int me = Shop.signIn("13900000302");
        PrefUtils.setRegionsTimestamp("");
        AppHost host = new AppHost();
        Activity order = buyNow(host, 51);
        // With no address on file, the name field shows a placeholder and a dialog asks for an
        // address; confirming it opens AddressEditActivity.
        assertEquals("请填写收货地址", Shop.text(order, R.id.tv_real_name));
        assertEquals("您还没有收货地址\n请先添加一个 | 取消 | 确定 | ", Shop.dialogText());
        Shop.confirm();
        Activity edit = host.run(1500);
        assertTrue(edit instanceof AddressEditActivity);
        ((EditText) edit.findViewById(R.id.real_name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.phone_num_value)).setText("13900000302");
        ((EditText) edit.findViewById(R.id.address_details_value)).setText("科技园路 9 号");
        // Opens the region picker and confirms its current choice; the region asserted later in
        // the confirm page's address line comes from this confirmation.
        Shop.tap(edit, R.id.ll_address_regions);
        Shop.tap(Shop.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        // As the user's first address, the default toggle is already on without being tapped.
        assertTrue(((ToggleButton) edit.findViewById(R.id.toggle_default)).isChecked());
        // The first options-menu item saves: the edit screen finishes and hands the address back
        // in its result under extra_address.
        Shop.menu(edit, Menu.FIRST);
        host.run(1500);
        assertTrue(edit.isFinishing());
        Address handed = shadowOf(edit).getResultIntent().getParcelableExtra("extra_address");
        assertTrue(handed.isDefault);
        // A further run lets the confirm page take that result and reprice. Product 51 is ¥99.00,
        // and the total of ¥99.00 leaves nothing for carriage to this address.
        host.run(1500);
        assertEquals("收货地址：广东省 深圳市 南山区 科技园路 9 号", Shop.text(order, R.id.tv_address_details));
        assertEquals("¥99.00", Shop.text(order, R.id.tv_order_total));
        synchronized (Shop.store()) {
            // The saved record is the last entry of the store's address list; it must belong to
            // this user and be the default.
            Store.Address saved = Shop.store().addresses.get(Shop.store().addresses.size() - 1);
            assertEquals(me, saved.user_id);
            assertTrue(saved.isDefault);
        }
    }

    @Test
    public void crossBorderOrderNeedsTheIdCardFirstAndPricesAgainOnReturn() {
        int me = Shop.signIn("13900000303");
        Shop.address(Shop.SHENZHEN, true);
        AppHost host = new AppHost();
        Activity order = buyNow(host, 57);
        // Product 57 shows the no-ID-card block and prompts at once on opening.
        assertTrue(Shop.visible(order, R.id.ll_idcard_none));
        assertEquals("请先上传身份证信息 | 暂不 | 去上传 | ", Shop.dialogText());
        // Dismissing with the negative button leaves the page open, but pay stays blocked: the
        // same prompt comes back instead of an order being placed.
        Shop.press(android.content.DialogInterface.BUTTON_NEGATIVE);
        Shop.tap(order, R.id.btn_pay);
        assertEquals("请先上传身份证信息 | 暂不 | 去上传 | ", Shop.dialogText());
        Shop.confirm();
        Activity cert = host.run(1500);
        assertTrue(cert instanceof CetificationIdActivity);
        // what the ID-card screen does: the card is on the stand-in and the screen returns OK
        synchronized (Shop.store()) {
            Store.IdCard card = new Store.IdCard();
            card.user_id = me;
            card.name = "王小明";
            card.id_no = "11010519491231002X";
            card.photo_a = "idcards/a";
            card.photo_b = "idcards/b";
            Shop.store().idCards.put(me, card);
        }
        // RESULT_OK with no data is enough. After the next run the confirm page reloads the card
        // from the store, shows its name and number, and reprices to ¥218.00.
        cert.setResult(Activity.RESULT_OK);
        cert.finish();
        host.run(1500);
        assertEquals("王小明", Shop.text(order, R.id.tv_idcard_name));
        assertEquals("11010519491231002X", Shop.text(order, R.id.tv_idcard_no));
        assertEquals("¥218.00", Shop.text(order, R.id.tv_order_total));
        // With the card present, pay goes through to the order detail and the new order is stored
        // with state 1.
        Shop.tap(order, R.id.btn_pay);
        assertTrue(host.run(2000) instanceof ProductOrderDetailActivity);
        assertEquals(1, lastOrder(me).state);
    }

    @Test
    public void placedOrderStaysUnpaidAndItsDetailShowsIt() {
        int me = Shop.signIn("13900000304");
        Shop.address(Shop.SHENZHEN, true);
        AppHost host = new AppHost();
        Activity order = buyNow(host, 53);
        ((EditText) order.findViewById(R.id.et_message)).setText(" 请放门口 ");
        // The message was typed with spaces around it; the stored note and the detail's message
        // line are both expected trimmed.
        Shop.tap(order, R.id.btn_pay);
        Activity detail = host.run(2000);
        // Payment fails here, yet the detail still opens for the order already placed.
        assertEquals("支付失败", Shop.toast());
        assertTrue(detail instanceof ProductOrderDetailActivity);
        Store.Order placed = lastOrder(me);
        assertEquals(1, placed.state);
        // No payment method was tapped, so alipay is the pay type recorded.
        assertEquals("alipay", placed.pay_type);
        assertEquals("请放门口", placed.note);
        // With product 53 at ¥39.00, the stored 49.00 carries ¥10.00 on top for the Shenzhen
        // address, against ¥20.00 for the address in the first test.
        assertEquals("49.00", placed.paid_price);
        assertEquals(R.mipmap.img_order_paywait, stateImage(detail));
        assertEquals(placed.order_no, Shop.text(detail, R.id.tv_no));
        assertEquals("留言：请放门口", Shop.text(detail, R.id.tv_message));
        assertEquals("¥49.00", Shop.text(detail, R.id.tv_order_total));
        // The pay block and the cancel button both show while the order has state 1.
        assertTrue(Shop.visible(detail, R.id.ll_pay));
        assertTrue(Shop.visible(detail, R.id.btn_order_cancel));
    }

    @Test
    public void payTappedTwiceQuicklyPlacesOneOrder() {
        int me = Shop.signIn("13900000309");
        Shop.address(Shop.SHENZHEN, true);
        AppHost host = new AppHost();
        Activity order = buyNow(host, 53);
        View pay = order.findViewById(R.id.btn_pay);
        // Holding the store's monitor keeps the first order request from being answered. Both
        // touches therefore land while that request is still pending, and a second order would
        // show in the count below.
        synchronized (Shop.store()) {
            // The stand-in answers nothing while its state is held: the second tap comes before the order is placed.
            touch(pay);
            touch(pay);
        }
        // Once the lock is released the detail opens. Counting every order of this user, not just
        // the last one, is what catches a duplicate.
        assertTrue(host.run(2500) instanceof ProductOrderDetailActivity);
        int placed = 0;
        synchronized (Shop.store()) {
            for (Store.Order o : Shop.store().orders.values()) {
                placed += o.user_id == me ? 1 : 0;
            }
        }
        assertEquals(1, placed);
    }

    /** A finger's tap: down and up on the view; a disabled view takes it without a click. */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t; the up event is stamped 50 ms later at the same point
        // (1,1), so the pair forms a tap on the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // View posts its click on ACTION_UP instead of running it inline, so the main looper is
        // idled to let the click run before the next touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatPayResultComesBackToThePayScreen() throws Exception {
        int me = Shop.signIn("13900000305");
        Shop.address(Shop.SHENZHEN, true);
        AppHost host = new AppHost();
        Activity order = buyNow(host, 51);
        // Selects WeChat as the payment method before paying.
        Shop.tap(order, R.id.rl_wechat);
        Shop.tap(order, R.id.btn_pay);
        host.run(1500);
        // Without the WeChat package installed, payment stops with a toast, but the order is
        // already placed. lastOrder finds it, with no pay type recorded yet.
        assertEquals("未安装微信", Shop.toast());
        Store.Order placed = lastOrder(me);
        assertNull(placed.pay_type);
        // Once the package is known, the same pay button hands the payment off. The cancelled
        // result closes the confirm page and opens the detail for that same order id.
        Shop.install("com.tencent.mm");
        Shop.tap(order, R.id.btn_pay);
        Activity detail = host.run(2500);
        assertEquals("支付已取消", Shop.toast());
        assertTrue(order.isFinishing());
        assertTrue(detail instanceof ProductOrderDetailActivity);
        assertEquals(lastOrder(me).id, detail.getIntent().getIntExtra("key_order_id", -1));
        assertEquals("weixin", lastOrder(me).pay_type);
        assertEquals(1, lastOrder(me).state);
        assertEquals(R.mipmap.img_order_paywait, stateImage(detail));
        assertTrue(((ToggleButton) detail.findViewById(R.id.tb_wechat)).isChecked());
        // Paying again from the detail, where the WeChat toggle is checked, keeps weixin as the
        // pay type.
        Shop.tap(detail, R.id.btn_pay);
        host.run(2500);
        assertEquals("weixin", lastOrder(me).pay_type);
    }

    @Test
    public void orderDetailPaysAgainAndCancelsAndTheOrderListFollows() {
        Shop.signIn("13900000306");
        // An unpaid order for two units of product 51 with an empty message; id is kept to read
        // its state after cancelling.
        int id = Shop.productOrder(51, 2, "");
        AppHost host = new AppHost();
        Shop.route("activity://niceOrderList").open();
        Activity list = host.run(2500);
        assertTrue(Shop.shows(tab(list, 0)).contains("代餐奶昔"));
        // Tab 0 lists the order, and its 去支付 button opens the detail.
        Shop.tap(Shop.find(tab(list, 0), "去支付"));
        Activity detail = host.run(2000);
        assertTrue(detail instanceof ProductOrderDetailActivity);
        // An empty message is shown as 无.
        assertEquals("留言：无", Shop.text(detail, R.id.tv_message));
        assertEquals("共2件商品", Shop.text(detail, R.id.tv_order_total_title));
        // Two units at ¥99.00 make ¥198.00.
        assertEquals("¥198.00", Shop.text(detail, R.id.tv_order_total));
        Shop.tap(detail, R.id.btn_pay);
        host.run(1500);
        assertEquals("支付失败", Shop.toast());
        synchronized (Shop.store()) {
            // The failed payment still leaves exactly one payment record in the store.
            assertEquals(1, Shop.store().payments.size());
        }
        Shop.tap(detail, R.id.btn_order_cancel);
        host.run(1500);
        assertEquals("取消成功", Shop.toast());
        // After cancelling, the order's state is 6, and the detail swaps to the cancelled icon and
        // hides the pay block.
        assertEquals(6, Shop.order(id).state);
        assertEquals(R.mipmap.img_order_paycancel, stateImage(detail));
        assertFalse(Shop.visible(detail, R.id.ll_pay));
        // The list already open follows without being reopened: tab 0 drops the order and shows
        // its empty hint, and tab 3 lists it as 已取消.
        assertFalse(Shop.shows(tab(list, 0)).contains("代餐奶昔"));
        assertTrue(tab(list, 0).findViewById(R.id.rl_cart_hint).isShown());
        assertTrue(Shop.shows(tab(list, 3)).contains("已取消"));
    }

    @Test
    public void detailOnTopOpenedForAnotherOrderShowsThatOrder() {
        Shop.signIn("13900000310");
        int first = Shop.productOrder(51, 1, "");
        int second = Shop.productOrder(53, 2, "快递");
        AppHost host = new AppHost();
        Shop.route("activity://ProductOrderDetailActivity").withParams("key_order_id", first).open();
        Activity detail = host.run(2000);
        assertEquals(Shop.order(first).order_no, Shop.text(detail, R.id.tv_no));
        // With FLAG_ACTIVITY_SINGLE_TOP, the route reaches the existing detail through onNewIntent
        // instead of a new instance. The identity check proves no second screen came up, and the
        // texts prove the page reloaded for the second order.
        Shop.route("activity://ProductOrderDetailActivity").withParams("key_order_id", second)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).open();
        assertTrue(host.run(2000) == detail);
        assertEquals(Shop.order(second).order_no, Shop.text(detail, R.id.tv_no));
        assertEquals("留言：快递", Shop.text(detail, R.id.tv_message));
        // Cancel must act on the order now shown: the second order becomes 6 while the first keeps
        // 1.
        Shop.tap(detail, R.id.btn_order_cancel);
        host.run(1500);
        assertEquals(6, Shop.order(second).state);
        assertEquals(1, Shop.order(first).state);
    }

    @Test
    public void detailThatCouldNotLoadOpensNoParcels() {
        Shop.signIn("13900000311");
        int id = Shop.productOrder(53, 1, "");
        // With the session expired, the detail's load fails with the re-login toast, so the page
        // has no order behind it.
        Shop.expireSession();
        AppHost host = new AppHost();
        Shop.route("activity://ProductOrderDetailActivity").withParams("key_order_id", id).open();
        Activity detail = host.run(2000);
        assertEquals("登录已失效，请重新登录", Shop.toast());
        // The service button then leaves the same detail on top and opens no parcel screen.
        Shop.tap(detail, R.id.btn_goto_service);
        assertTrue(host.run(1000) == detail);
    }

    @Test
    public void shippedOrderShowsItsParcelWithoutATabStrip() {
        Shop.signIn("13900000307");
        int id = Shop.productOrder(53, 1, "");
        // The order is paid, then shipped with one carrier and one waybill number.
        ShopDesk.markPaid(id);
        ShopDesk.server().markShipped(id, "顺丰速运", "SF0001");
        AppHost host = new AppHost();
        Shop.route("activity://ProductOrderDetailActivity").withParams("key_order_id", id).open();
        Activity detail = host.run(2000);
        // The shipped state shows the delivery icon and no pay block. Its service button reads
        // 查看物流 and opens ShipmentsActivity.
        assertEquals(R.mipmap.img_order_deliver, stateImage(detail));
        assertFalse(Shop.visible(detail, R.id.ll_pay));
        assertEquals("查看物流", Shop.text(detail, R.id.btn_goto_service));
        Shop.tap(detail, R.id.btn_goto_service);
        Activity parcels = host.run(2000);
        assertTrue(parcels instanceof ShipmentsActivity);
        // A single parcel gives the pager one page and hides the tab strip. That page shows
        // carrier, waybill and transit status, plus the item name.
        assertEquals(1, ((ViewPager) parcels.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(Shop.visible(parcels, R.id.slidingTabLayout));
        String shown = Shop.shows(parcels);
        assertTrue(shown, shown.contains("物流公司：顺丰速运 | 运单编号：SF0001 | 物流状态：运输中"));
        assertTrue(shown, shown.contains("能量棒 原味 盒装"));
    }

    @Test
    public void eachParcelGetsItsTab() {
        Shop.signIn("13900000308");
        int id = Shop.productOrder(53, 1, "");
        ShopDesk.markPaid(id);
        ShopDesk.server().markShipped(id, "顺丰速运", "SF0002");
        // A second shipment adds a second parcel to the same order.
        ShopDesk.shipAgain(id, "中通快递", "ZT0003");
        AppHost host = new AppHost();
        Shop.route("activity://ShipmentsActivity").withParams("key_order_id", id).open();
        Activity parcels = host.run(2000);
        // With two parcels the tab strip shows, titled 包裹1 and 包裹2, and the fragment manager holds
        // one ShipmentFragment for each parcel.
        assertTrue(Shop.visible(parcels, R.id.slidingTabLayout));
        assertTrue(Shop.shows(parcels).contains("包裹1 | 包裹2"));
        int pages = 0;
        for (Fragment f : ((FragmentActivity) parcels).getSupportFragmentManager().getFragments()) {
            pages += f instanceof ShipmentFragment ? 1 : 0;
        }
        assertEquals(2, pages);
    }
}

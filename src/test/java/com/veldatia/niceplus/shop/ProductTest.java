/*
 * Checks the product page and what can be done from it: loading pictures, texts and the web page,
 * sharing, picking a spec in the popup, adding to the cart, and buying now. Each test signs in and
 * opens the page by route through product(). It then acts by tapping views or the latest popup
 * window, and checks the screen, the intents started, or the cart held in Shop.store(). The
 * product ids choose the case: 51 is added without a spec choice, 52 has two specs, 58 is off sale
 * and 9999 cannot load.
 */
package com.veldatia.niceplus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.ui.CartActivity;
import com.veldatia.niceplus.client.ui.ProductDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;
import com.veldatia.niceplus.client.ui.fragment.HeadImageFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Jobs 1-4: product detail, sharing, choosing a spec, adding to the cart. */
@RunWith(StandInRunner.class)
public class ProductTest {

    private static Activity product(AppHost host, int id) {
        // Uses the extra key the activity itself declares, and returns whatever activity host.run
        // yields afterwards.
        Shop.route("activity://ProductDetailActivity").withParams(ProductDetailActivity.EXTRA_PRODUCT_ID, id).open();
        return host.run(2000);
    }

    private static List<Store.CartItem> cartOf(int user) {
        // Fetches the user's cart while holding the store's monitor; the list itself is returned,
        // so later reads see whatever the store holds at that time.
        synchronized (Shop.store()) {
            return Shop.store().carts.get(user);
        }
    }

    private static View popup() {
        // Content view of the most recent popup window Robolectric recorded; the spec chooser is
        // read through it, so the chooser must already be open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void productDetailShowsPicturesTextsPageAndSaleState() {
        Shop.signIn("13900000101");
        AppHost host = new AppHost();
        Activity detail = product(host, 51);
        assertTrue(detail instanceof ProductDetailActivity);
        // The pager has two pages, and at least one of its fragments is a HeadImageFragment for a
        // picture.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        boolean picture = false;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            picture |= f instanceof HeadImageFragment;
        }
        assertTrue(picture);
        assertEquals("代餐奶昔", Shop.text(detail, R.id.tv_good_title));
        assertEquals("¥ 99.00", Shop.text(detail, R.id.tv_price));
        assertEquals("高蛋白低热量代餐奶昔。", Shop.text(detail, R.id.tv_description));
        assertEquals("上海", Shop.text(detail, R.id.tv_born_place));
        // The text page is a WebView whose last loaded URL must be the product's detail page with
        // a token query parameter appended.
        String page = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://nicex.prod.example/api/v1/products/51/detail.html?token="));
        // A product on sale shows add-to-cart and hides the off-sale label, and with an empty cart
        // the badge is hidden.
        assertTrue(Shop.visible(detail, R.id.btn_addcart));
        assertFalse(Shop.visible(detail, R.id.tv_no_sale));
        assertFalse(Shop.visible(detail, R.id.tv_badge));
    }

    @Test
    public void shareBoardHandsTheProductOrServicePageToTheChosenApp() throws Exception {
        Shop.signIn("13900000102");
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ShareActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an activity accepting ACTION_SEND with text/plain so the package manager can
        // resolve the first share entry to that package.
        pm.addActivityIfNotPresent(weibo);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(weibo, send);
        AppHost host = new AppHost();
        Activity detail = product(host, 51);
        Shop.menu(detail, R.id.action_share);
        assertEquals("新浪微博 | 微信 | 微信朋友圈 | QQ | 取消 | ", Shop.dialogText());
        Shop.tap(Shop.find(Shop.dialog().getWindow().getDecorView(), "新浪微博"));
        // The started intent targets that package, with the product name as subject and the
        // product's web link on the last line of the text.
        Intent shared = Shop.nextStarted();
        assertEquals("com.sina.weibo", shared.getPackage());
        assertEquals("代餐奶昔", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://nicex.prod.example/webapp/products/NS-51"));
        // Feeding RESULT_OK back to the detail page is what makes it report the share as done.
        shadowOf(detail).receiveResult(shared, Activity.RESULT_OK, null);
        assertEquals("分享成功", Shop.toast());

        // The service page uses the same share board; its link points at the sku instead of a
        // product.
        Shop.route("activity://ServiceDetailActivity").withParams("KEY_SKU_ID", 11).open();
        Activity service = host.run(2000);
        Shop.menu(service, R.id.action_share);
        Shop.tap(Shop.find(Shop.dialog().getWindow().getDecorView(), "新浪微博"));
        shared = Shop.nextStarted();
        assertEquals("减脂月卡", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://nicex.prod.example/webapp/service_skus/11"));
    }

    @Test
    public void choosingOneMemberOfEachSpecFindsTheSpecProduct() {
        int me = Shop.signIn("13900000103");
        AppHost host = new AppHost();
        Activity detail = product(host, 52);
        // Product 52 has two specs. The label names every spec still unchosen, and choosing one
        // drops it from the label.
        assertEquals("请选择 口味 包装", Shop.text(detail, R.id.tv_format));
        Shop.tap(detail, R.id.view_format_tips);
        Shop.tap(Shop.find(popup(), "可可"));
        // 可可 袋装 (56) is sold out, so 袋装 cannot be picked with 可可
        assertFalse(Shop.find(popup(), "袋装").isEnabled());
        assertTrue(Shop.find(popup(), "盒装").isEnabled());
        assertEquals("请选择 包装", Shop.text(detail, R.id.tv_format));
        Shop.tap(Shop.find(popup(), "盒装"));
        // Once both specs are picked, the popup shows the spec product's price and the chosen
        // pair.
        assertTrue(Shop.shows(popup()).contains("¥ 42.00 | 已选 可可 盒装"));
        Shop.tap(Shop.find(popup(), "确定"));
        host.run(3000);
        // Confirming from the spec row adds the resolved spec product, id 54, to the cart rather
        // than product 52.
        assertEquals("已选 可可 盒装", Shop.text(detail, R.id.tv_format));
        assertEquals(54, cartOf(me).get(0).product_id);
    }

    @Test
    public void addToCartPutsItInTheStandInsCartAndTheBadgeFollows() {
        int me = Shop.signIn("13900000104");
        AppHost host = new AppHost();
        Activity detail = product(host, 51);
        // One add puts one unit of product 51 in the cart and shows the badge.
        Shop.tap(detail, R.id.btn_addcart);
        host.run(3000);
        assertEquals("添加购物车成功", Shop.toast());
        assertTrue(Shop.visible(detail, R.id.tv_badge));
        assertEquals(1, cartOf(me).size());
        assertEquals(51, cartOf(me).get(0).product_id);
        assertEquals(1, cartOf(me).get(0).quantity);
        // the cart is emptied elsewhere; back on the page the badge goes
        synchronized (Shop.store()) {
            Shop.store().carts.get(me).clear();
        }
        // Pausing and resuming makes the page read the cart again; the badge goes once the cart is
        // found empty.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(detail);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(detail);
        host.run(1500);
        assertFalse(Shop.visible(detail, R.id.tv_badge));
    }

    @Test
    public void offSaleProductCannotBeBought() {
        Shop.signIn("13900000105");
        Activity detail = product(new AppHost(), 58);
        // Product 58 is off sale: a label shows and both buy buttons are hidden.
        assertEquals("商品已下架", Shop.text(detail, R.id.tv_no_sale));
        assertFalse(Shop.visible(detail, R.id.btn_addcart));
        assertFalse(Shop.visible(detail, R.id.btn_buy_now));
    }

    @Test
    public void buyNowOnAProductThatCouldNotLoadOrdersNothing() {
        Shop.signIn("13900000107");
        AppHost host = new AppHost();
        // a chat card names a product the shop no longer has
        Activity detail = product(host, 9999);
        // Loading fails with a not-found toast, and buy-now afterwards must leave the same
        // activity on top.
        assertEquals("商品不存在", Shop.toast());
        Shop.tap(detail, R.id.btn_buy_now);
        assertTrue(host.run(1000) == detail);
    }

    @Test
    public void aSpecProductBoughtFromChatTellsTheOrderPageSo() {
        Shop.signIn("13900000108");
        AppHost host = new AppHost();
        // KEY_FROM_CHAT on the product page is passed on to the confirm page's own KEY_FROM_CHAT
        // extra once the spec is chosen.
        Shop.route("activity://ProductDetailActivity").withParams(ProductDetailActivity.EXTRA_PRODUCT_ID, 52)
                .withParams(ProductDetailActivity.KEY_FROM_CHAT, true).open();
        Activity detail = host.run(2000);
        Shop.tap(detail, R.id.btn_buy_now);
        Shop.tap(Shop.find(popup(), "原味"));
        Shop.tap(Shop.find(popup(), "袋装"));
        Shop.tap(Shop.find(popup(), "确定"));
        Activity order = host.run(2000);
        assertTrue(order instanceof ProductOrderEditActivity);
        assertTrue(order.getIntent().getBooleanExtra(ProductOrderEditActivity.KEY_FROM_CHAT, false));
    }

    @Test
    public void buyingASpecProductNowOrdersTheChosenSpecAndAnUnfinishedChoiceOrdersNothing() {
        Shop.signIn("13900000106");
        AppHost host = new AppHost();
        Activity detail = product(host, 52);
        Shop.tap(detail, R.id.btn_buy_now);
        Shop.tap(Shop.find(popup(), "原味"));
        Shop.tap(Shop.find(popup(), "确定"));
        // Confirming with only the flavour chosen toasts the missing spec and stays on the product
        // page.
        assertEquals("请选择 包装", Shop.toast());
        assertTrue(host.run(500) instanceof ProductDetailActivity);
        Shop.tap(Shop.find(popup(), "袋装"));
        // The + tap raises the quantity from 1 to 2. 原味 with 袋装 resolves to product 55 at base
        // price 13.00, carried to the confirm page as a CartProduct under KEY_PRODUCT.
        Shop.tap(Shop.find(popup(), "+"));
        Shop.tap(Shop.find(popup(), "确定"));
        Activity order = host.run(2000);
        assertTrue(order instanceof ProductOrderEditActivity);
        CartProduct chosen = order.getIntent().getParcelableExtra(ProductOrderEditActivity.KEY_PRODUCT);
        assertEquals(55, chosen.product_id);
        assertEquals(2, chosen.quantity);
        assertEquals("13.00", chosen.base_price);
    }
}

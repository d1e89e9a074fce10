/*
 * Covers the cart screen in normal and edit modes. Each test seeds a fresh user's cart straight
 * into the Store and opens the cart by its route. It then works the selection, quantity buttons
 * and deletes by tapping rows, and checks both the shown text and the stored cart through held.
 * Edit mode is toggled with the action_edit menu item. Several tests toggle it back off at the
 * end.
 */
package com.veldatia.niceplus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.ui.CartActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.Store;

/** Jobs 5 and 6: the cart, its quantities and selection, and removing from it. */
@RunWith(StandInRunner.class)
public class CartTest {

    /** A new user whose cart on the stand-in holds these products, one each. */
    private static int userWithCart(String phone, int... products) {
        // Replaces the user's whole cart under the store lock, with quantity 1 for each product in
        // argument order. That order is the one held reports.
        int me = Shop.signIn(phone);
        synchronized (Shop.store()) {
            List<Store.CartItem> cart = new ArrayList<>();
            for (int id : products) {
                Store.CartItem item = new Store.CartItem();
                item.product_id = id;
                item.quantity = 1;
                cart.add(item);
            }
            Shop.store().carts.put(me, cart);
        }
        return me;
    }

    /**
     * Renders the cart as id-x-quantity pairs. For example, products 51 and 53 with 51 raised to 2
     * give "51x2 53x1", and an empty cart gives "".
     */
    private static String held(int user) {
        StringBuilder b = new StringBuilder();
        synchronized (Shop.store()) {
            for (Store.CartItem i : Shop.store().carts.get(user)) {
                b.append(i.product_id).append('x').append(i.quantity).append(' ');
            }
        }
        return b.toString().trim();
    }

    private static Activity cart(AppHost host) {
        Shop.route("activity://CartActivity").open();
        return host.run(2000);
    }

    /** The row of the cart list that shows that title. */
    private static View row(Activity cart, String title) {
        // The title must match exactly, so two products whose titles only share a prefix are told
        // apart.
        ListView list = cart.findViewById(R.id.lv_cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + Shop.shows(cart));
    }

    private static void tapIn(Activity cart, String title, int id) {
        Shop.tap(row(cart, title).findViewById(id));
    }

    @Test
    public void cartShowsItemsQuantitiesAndTheTotalOfTheSelection() {
        int me = userWithCart("13900000201", 51, 53);
        AppHost host = new AppHost();
        Activity cart = cart(host);
        assertTrue(cart instanceof CartActivity);
        assertEquals("OFF | 代餐奶昔 | ¥99.00 | x1 | ", Shop.shows(row(cart, "代餐奶昔")));
        assertEquals("OFF | 能量棒 原味 盒装 | ¥39.00 | x1 | ", Shop.shows(row(cart, "能量棒 原味 盒装")));
        // The total counts selected items only and shows one decimal place. With nothing selected
        // it is ¥0.0, with the 99 item selected it is ¥99.0, and with that item raised to two it
        // is ¥198.0.
        assertEquals("¥0.0", Shop.text(cart, R.id.tv_order_price));
        tapIn(cart, "代餐奶昔", R.id.fl_select);
        assertEquals("¥99.0", Shop.text(cart, R.id.tv_order_price));
        Shop.menu(cart, R.id.action_edit);
        tapIn(cart, "代餐奶昔", R.id.btn_plus);
        host.run(1500);
        assertEquals("¥198.0", Shop.text(cart, R.id.tv_order_price));
        assertEquals("51x2 53x1", held(me));
        tapIn(cart, "代餐奶昔", R.id.btn_reduce);
        host.run(1500);
        assertEquals("¥99.0", Shop.text(cart, R.id.tv_order_price));
        assertEquals("51x1 53x1", held(me));
        // At quantity 1 the reduce button is disabled, so a quantity never drops below 1 from this
        // screen.
        assertFalse(row(cart, "代餐奶昔").findViewById(R.id.btn_reduce).isEnabled());
        Shop.menu(cart, R.id.action_edit);
        tapIn(cart, "能量棒 原味 盒装", R.id.fl_select);
        // The other row is selected first, so both rows are selected before this tap. The first
        // tap on select-all then clears both, giving ¥0.0. The second tap selects both, giving 99
        // + 39 = 138.
        Shop.tap(cart, R.id.ll_select_all);
        assertEquals("¥0.0", Shop.text(cart, R.id.tv_order_price));
        Shop.tap(cart, R.id.ll_select_all);
        assertEquals("¥138.0", Shop.text(cart, R.id.tv_order_price));
        Shop.tap(cart, R.id.btn_account);
        Activity order = host.run(2000);
        assertTrue(order instanceof ProductOrderEditActivity);
        // Checkout passes the selected products to the order screen as a parcelable list under
        // KEY_PRODUCT_LIST.
        List<CartProduct> ordered = order.getIntent().getParcelableArrayListExtra(ProductOrderEditActivity.KEY_PRODUCT_LIST);
        assertEquals(2, ordered.size());
    }

    @Test
    public void removeOneRemoveSeveralAndClearTheCart() {
        int me = userWithCart("13900000202", 51, 53, 54, 55, 57);
        AppHost host = new AppHost();
        Activity cart = cart(host);
        Shop.menu(cart, R.id.action_edit);
        // In edit mode the account button becomes the delete button.
        assertEquals("删除", Shop.text(cart, R.id.btn_account));
        // A single row is removed through its own delete button and a confirm dialog. Several rows
        // are removed by selecting them and then pressing the account button.
        tapIn(cart, "代餐奶昔", R.id.ll_delete);
        Shop.confirm();
        host.run(1500);
        assertEquals("53x1 54x1 55x1 57x1", held(me));
        tapIn(cart, "能量棒 原味 盒装", R.id.fl_select);
        tapIn(cart, "能量棒 可可 盒装", R.id.fl_select);
        Shop.tap(cart, R.id.btn_account);
        Shop.confirm();
        host.run(1500);
        assertEquals("55x1 57x1", held(me));
        // Edit-mode rows show minus, quantity, plus and delete in place of the price.
        assertEquals("OFF | 能量棒 原味 袋装 | - | 1 | + | 删除 | OFF | 进口深海鱼油 | - | 1 | + | 删除 | ",
                Shop.shows(cart.findViewById(R.id.lv_cart)));
        Shop.tap(cart, R.id.ll_select_all);
        Shop.tap(cart, R.id.btn_account);
        Shop.confirm();
        host.run(1500);
        assertEquals("", held(me));
        assertTrue(Shop.visible(cart, R.id.tv_none));
        // This leaves edit mode again after the cart is emptied.
        Shop.menu(cart, R.id.action_edit);
    }

    @Test
    public void nothingSelectedIsNeitherBoughtNorRemoved() {
        int me = userWithCart("13900000203", 51);
        AppHost host = new AppHost();
        Activity cart = cart(host);
        // With nothing selected, checkout and delete only raise a toast. No dialog opens, the
        // stored cart stays "51x1" and the cart remains in front.
        Shop.tap(cart, R.id.btn_account);
        assertEquals("请先选中商品", Shop.toast());
        Shop.menu(cart, R.id.action_edit);
        Shop.tap(cart, R.id.btn_account);
        assertEquals("请先选中商品", Shop.toast());
        assertEquals(null, Shop.dialog());
        assertEquals("51x1", held(me));
        assertTrue(host.run(500) instanceof CartActivity);
        Shop.menu(cart, R.id.action_edit);
    }

    @Test
    public void aCartThatCannotBeLoadedShowsTheBundledCart() {
        userWithCart("13900000204", 51);
        // With the session expired the seeded product 51 is not shown. The rows asserted come from
        // a fixed list that the screen falls back to.
        Shop.expireSession();
        Activity cart = cart(new AppHost());
        assertEquals("OFF | 有机燕麦片 | ¥29.5 | x2 | ", Shop.shows(row(cart, "有机燕麦片")));
        assertEquals("OFF | 低糖酸奶 | ¥27.5 | x1 | ", Shop.shows(row(cart, "低糖酸奶")));
    }
}

/*
 * Drives the address list, the address editor and the region picker through the real screens.
 * After each step host.run(ms) is called, and the activity it returns is treated as the screen now
 * in front. Shop helpers sign in, tap views and read back what a view shows. The Store is read
 * directly to check what was saved for the signed-in user. Each test signs in with its own phone
 * number, so the per-user address lists checked by addressesOf never mix.
 */
package com.veldatia.niceplus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.AddressEditActivity;
import com.veldatia.niceplus.client.ui.AddressListActivity;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.client.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.ShopDesk;
import standin.server.Store;

/** Jobs 17, 18 and 19: the address list, adding, editing and deleting addresses, the region picker. */
@RunWith(StandInRunner.class)
public class AddressTest {

    /**
     * Returns the user's addresses in stored order while holding the store's monitor, as the other
     * tests in this package do. Callers rely on index 0 being the first address added.
     */
    private static List<Store.Address> addressesOf(int user) {
        List<Store.Address> mine = new ArrayList<>();
        synchronized (Shop.store()) {
            for (Store.Address a : Shop.store().addresses) {
                if (a.user_id == user) {
                    mine.add(a);
                }
            }
        }
        return mine;
    }

    /**
     * Only rows currently laid out are children of the RecyclerView, so a row scrolled out of view
     * is not found. The error then carries the whole screen's text.
     */
    private static View row(Activity list, String name) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Shop.shows(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + Shop.shows(list));
    }

    private static void type(Activity edit, String name, String phone, String street) {
        ((EditText) edit.findViewById(R.id.real_name)).setText(name);
        ((EditText) edit.findViewById(R.id.phone_num_value)).setText(phone);
        ((EditText) edit.findViewById(R.id.address_details_value)).setText(street);
    }

    private static View popup() {
        // This is the content of the most recent popup the application shadow recorded, which is
        // the region picker opened by the last tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Collects NumberPickers depth-first in child order. The tests read the result as province,
     * city and district wheels at indexes 0, 1 and 2.
     */
    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                pickers(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Turns a picker's wheel to that value, as a fling that settles there does. */
    private static void spin(NumberPicker picker, int value) {
        // The boolean true makes the hidden setValueInternal notify the change listener, so the
        // dependent wheels refill as they would after a real scroll.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Back on a screen that was under another one. */
    private static void backTo(AppHost host, Activity screen) {
        // Pausing and then resuming runs the list's resume path, which the later row assertions
        // need. The run that follows lets any reload finish.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        host.run(1500);
    }

    @Test
    public void listMarksTheDefaultAndATapHandsTheAddressToTheOrderPage() {
        int me = Shop.signIn("13900000601");
        // This sets up one default address in Shenzhen and one non-default copy of the Urumqi
        // address under a second name.
        Shop.address(Shop.SHENZHEN, true);
        Shop.address(ProductOrderTest.URUMQI.replace("王小明", "王大明"), false);
        AppHost host = new AppHost();
        Activity order = ProductOrderTest.buyNow(host, 53);
        // The total is ¥49.00 with the default address and ¥59.00 once the Urumqi address is
        // chosen, so the total depends on the chosen address.
        assertEquals("¥49.00", Shop.text(order, R.id.tv_order_total));
        Shop.tap(order, R.id.ll_address);
        Activity list = host.run(2000);
        assertTrue(list instanceof AddressListActivity);
        // The row text lists the default toggle, then name, phone, full address with the default
        // marker, and finally the edit label.
        assertEquals("ON | 王小明 | 13900000000 | 广东省深圳市福田区深南大道 2 号 [默认] | 编辑 | ", Shop.shows(row(list, "王小明")));
        assertEquals("OFF | 王大明 | 13900000000 | 新疆维吾尔自治区乌鲁木齐市天山区人民路 3 号 | 编辑 | ", Shop.shows(row(list, "王大明")));
        // In a list opened from the order page, tapping the row content finishes the list and
        // hands the address back instead of opening the editor.
        Shop.tap(row(list, "王大明").findViewById(R.id.ll_content));
        assertTrue(list.isFinishing());
        host.run(1500);
        assertEquals("收货人：王大明", Shop.text(order, R.id.tv_real_name));
        assertEquals("¥59.00", Shop.text(order, R.id.tv_order_total));
        Shop.tap(order, R.id.btn_pay);
        host.run(2000);
        // After paying, the server-side order detail must carry the name from the address picked
        // here.
        assertTrue(ShopDesk.detailOf(ProductOrderTest.lastOrder(me).id).contains("\"real_name\":\"王大明\""));
    }

    @Test
    public void backFromAListThatCouldNotLoadKeepsTheChosenAddress() {
        Shop.signIn("13900000602");
        Shop.address(Shop.SHENZHEN, true);
        AppHost host = new AppHost();
        Activity order = ProductOrderTest.buyNow(host, 53);
        // The session is expired before the list opens, so its load fails with the toast below.
        // Backing out must leave the order page's name and price as they were.
        Shop.expireSession();
        Shop.tap(order, R.id.ll_address);
        Activity list = host.run(2000);
        assertEquals("登录已失效，请重新登录", Shop.toast());
        list.onBackPressed();
        host.run(500);
        assertEquals("收货人：王小明", Shop.text(order, R.id.tv_real_name));
        assertEquals("¥49.00", Shop.text(order, R.id.tv_order_price));
    }

    @Test
    public void addEditMakeDefaultAndDeleteAddresses() {
        int me = Shop.signIn("13900000603");
        // This empty stored timestamp differs from the one the last test treats as the server's.
        PrefUtils.setRegionsTimestamp("");
        AppHost host = new AppHost();
        Shop.route("activity://AddressListActivity").open();
        Activity list = host.run(2000);
        assertTrue(Shop.shows(list).contains("还没有收货地址"));
        Shop.tap(list, R.id.btn_add_address);
        Activity edit = host.run(1500);
        // The first address of a user starts with the default toggle on.
        assertTrue(((ToggleButton) edit.findViewById(R.id.toggle_default)).isChecked());
        type(edit, "王小明", "13900000603", "科技园路 9 号");
        Shop.tap(edit, R.id.ll_address_regions);
        // Confirming without spinning keeps the picker's starting wheels, which are Guangdong,
        // Shenzhen and Nanshan. That is why the saved district is Nanshan.
        Shop.tap(Shop.find(popup(), "确定"));
        Shop.menu(edit, Menu.FIRST);
        host.run(1500);
        assertTrue(edit.isFinishing());
        assertEquals(1, addressesOf(me).size());
        assertEquals("南山区", addressesOf(me).get(0).district);
        assertTrue(addressesOf(me).get(0).isDefault);
        backTo(host, list);
        assertTrue(Shop.shows(row(list, "王小明")).contains("广东省深圳市南山区科技园路 9 号 [默认]"));

        // Item id 1 equals Menu.FIRST, and on the list it opens a fresh editor.
        Shop.menu(list, 1);
        edit = host.run(1500);
        type(edit, "王大明", "13900000604", "人民路 3 号");
        Shop.tap(edit, R.id.ll_address_regions);
        Shop.tap(Shop.find(popup(), "确定"));
        // Making the second address default clears the flag on the first, so the user keeps one
        // default.
        Shop.tap(edit, R.id.ll_default);
        Shop.menu(edit, Menu.FIRST);
        host.run(1500);
        assertEquals(2, addressesOf(me).size());
        assertFalse(addressesOf(me).get(0).isDefault);
        assertTrue(addressesOf(me).get(1).isDefault);
        backTo(host, list);

        Shop.tap(row(list, "王小明").findViewById(R.id.txt_edit));
        edit = host.run(1500);
        // The editor opens with the saved regions joined by single spaces.
        assertEquals("广东省 深圳市 南山区", Shop.text(edit, R.id.tv_address_regions));
        ((EditText) edit.findViewById(R.id.address_details_value)).setText("科技园路 10 号");
        Shop.menu(edit, Menu.FIRST);
        host.run(1500);
        assertEquals("地址更新成功", Shop.toast());
        assertEquals("科技园路 10 号", addressesOf(me).get(0).street);
        backTo(host, list);

        Shop.tap(row(list, "王大明").findViewById(R.id.txt_edit));
        edit = host.run(1500);
        Shop.tap(edit, R.id.ll_delete);
        Shop.confirm();
        host.run(1500);
        assertEquals("删除成功", Shop.toast());
        assertEquals(1, addressesOf(me).size());
        assertTrue(addressesOf(me).get(0).isDefault);
        backTo(host, list);
        assertFalse(Shop.shows(list).contains("王大明"));
    }

    @Test
    public void incompleteOrMalformedAddressIsNotSaved() {
        int me = Shop.signIn("13900000605");
        PrefUtils.setRegionsTimestamp("");
        AppHost host = new AppHost();
        Shop.route("activity://AddressEditActivity").withParams("extra_type", 1).open();
        Activity edit = host.run(1500);
        type(edit, "王小明", "13900000605", "");
        Shop.tap(edit, R.id.ll_address_regions);
        Shop.tap(Shop.find(popup(), "确定"));
        Shop.menu(edit, Menu.FIRST);
        // This toast is asserted without running the host, so the empty street is rejected before
        // any request is sent.
        assertEquals("请填写完整信息", Shop.toast());
        type(edit, "王小明", "1390000060", "科技园路 9 号");
        Shop.menu(edit, Menu.FIRST);
        // A 10-digit phone is likewise refused locally, and after the run the editor stays open
        // with nothing stored.
        assertEquals("手机号格式不正确", Shop.toast());
        host.run(1000);
        assertFalse(edit.isFinishing());
        assertEquals(0, addressesOf(me).size());
    }

    @Test
    public void regionPickerFillsProvinceCityAndDistrict() {
        Shop.signIn("13900000606");
        PrefUtils.setRegionsTimestamp("");
        AppHost host = new AppHost();
        Shop.route("activity://AddressEditActivity").withParams("extra_type", 1).open();
        Activity edit = host.run(1500);
        Shop.tap(edit, R.id.ll_address_regions);
        List<NumberPicker> wheels = pickers(popup(), new ArrayList<NumberPicker>());
        assertEquals("广东省 深圳市 南山区", shown(wheels));
        // Moving the province wheel to index 2 resets city and district to that province's first
        // entries. Index 1 of the district wheel then gives Binjiang.
        spin(wheels.get(0), 2);
        assertEquals("浙江省 杭州市 西湖区", shown(wheels));
        spin(wheels.get(2), 1);
        Shop.tap(Shop.find(popup(), "确定"));
        assertEquals("浙江省 杭州市 滨江区", Shop.text(edit, R.id.tv_address_regions));
        // Reopening the picker starts from the last confirmed choice. Spinning and then cancelling
        // leaves the shown regions unchanged.
        Shop.tap(edit, R.id.ll_address_regions);
        wheels = pickers(popup(), new ArrayList<NumberPicker>());
        assertEquals("浙江省 杭州市 滨江区", shown(wheels));
        spin(wheels.get(0), 1);
        Shop.tap(Shop.find(popup(), "取消"));
        assertEquals("浙江省 杭州市 滨江区", Shop.text(edit, R.id.tv_address_regions));
    }

    @Test
    public void regionsAreKeptAndPickedWhenTheStoredTimestampIsTheServers() {
        Shop.signIn("13900000607");
        ACacheWrapper cache = new ACacheWrapper(RuntimeEnvironment.getApplication());
        // the regions were fetched before, but the cache has gone since
        PrefUtils.setRegionsTimestamp("20170301");
        AppHost host = new AppHost();
        Shop.route("activity://AddressListActivity").open();
        Activity list = host.run(2000);
        // Opening the list fills the region cache even though a timestamp is already stored,
        // because the cache starts out empty.
        assertTrue(cache.getRegions() != null && cache.getRegions().contains("南山区"));
        // The cache is cleared after the list has loaded. The picker opened later must still show
        // and start at the same three regions.
        cache.clearCache();
        Shop.tap(list, R.id.btn_add_address);
        Activity edit = host.run(1500);
        Shop.tap(edit, R.id.ll_address_regions);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        assertEquals("广东省 深圳市 南山区", shown(pickers(popup(), new ArrayList<NumberPicker>())));
    }

    private static String shown(List<NumberPicker> wheels) {
        StringBuilder b = new StringBuilder();
        for (NumberPicker p : wheels) {
            // Each wheel contributes its displayed label at its current index. The trailing space
            // is trimmed, so three wheels give "A B C".
            b.append(p.getDisplayedValues()[p.getValue()]).append(' ');
        }
        return b.toString().trim();
    }
}

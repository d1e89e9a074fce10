/*
 * Covers service skus: the service page, the order screen with its quantity stepper, placing the
 * order, and the service order detail with paying, cancelling and the paid state. The helpers open
 * the two pages by route and change a sku's state in the store under its monitor. Tests reuse
 * lastOrder and stateImage from ProductOrderTest, so service orders are read from the same orders
 * map and state icons are compared by resource id the same way.
 */
package com.veldatia.niceplus.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.OrderDetailActivity;
import com.veldatia.niceplus.client.ui.OrderEditActivity;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.host.AppHost;
import standin.host.StandInRunner;
import standin.server.ShopDesk;
import standin.server.Store;

/** Jobs 10, 11 and 15: the service's page, ordering it, and the service order's detail. */
@RunWith(StandInRunner.class)
public class ServiceOrderTest {

    private static Activity service(AppHost host, int sku) {
        Shop.route("activity://ServiceDetailActivity").withParams("KEY_SKU_ID", sku).open();
        return host.run(2000);
    }

    private static Activity orderDetail(AppHost host, int order) {
        Shop.route("activity://OrderDetailActivity").withParams("key_order_id", order).open();
        return host.run(2000);
    }

    private static void setSkuState(int sku, int state) {
        synchronized (Shop.store()) {
            // Writes the state of an existing sku in the store while holding its monitor, so the
            // change is in place before the next request reads it.
            Shop.store().skus.get(sku).state = state;
        }
    }

    @Test
    public void serviceDetailShowsTheSkuItsConsultantAndPrice() {
        Shop.signIn("13900000401");
        Activity page = service(new AppHost(), 11);
        assertTrue(page instanceof ServiceDetailActivity);
        assertEquals("减脂月卡", Shop.text(page, R.id.tv_service_name));
        assertEquals("王芳", Shop.text(page, R.id.tv_consultant_name));
        assertEquals("减脂、饮食结构调整", Shop.text(page, R.id.tv_consultant_desc));
        assertEquals("一个月一对一减脂指导，每日饮食点评。", Shop.text(page, R.id.tv_service_des));
        // The price line gives the unit price followed by its period.
        assertEquals("¥ 199.00元 / 1月", Shop.text(page, R.id.tv_service_price));
        assertEquals("立即购买", Shop.text(page, R.id.btn_by));
        assertTrue(page.findViewById(R.id.btn_by).isEnabled());
    }

    @Test
    public void offSaleSkuCannotBeBought() {
        Shop.signIn("13900000402");
        AppHost host = new AppHost();
        Activity page = service(host, 14);
        // Sku 14 is off sale, so its buy button reads 已下架 and is disabled.
        assertEquals("已下架", Shop.text(page, R.id.btn_by));
        assertFalse(page.findViewById(R.id.btn_by).isEnabled());
    }

    @Test
    public void serviceOrderIsPlacedWithItsQuantityAndStaysUnpaid() {
        int me = Shop.signIn("13900000403");
        AppHost host = new AppHost();
        Shop.tap(service(host, 12), R.id.btn_by);
        Activity order = host.run(1500);
        assertTrue(order instanceof OrderEditActivity);
        assertEquals("增肌周卡", Shop.text(order, R.id.tv_title));
        assertEquals("李强 · 减脂塑形", Shop.text(order, R.id.tv_sub_title));
        // Two plus taps take the quantity from 1 to 3. At ¥59 a unit that gives ¥177.0, shown with
        // one decimal on this screen, while the stored paid_price has two.
        Shop.tap(order, R.id.btn_plus);
        Shop.tap(order, R.id.btn_plus);
        assertEquals("3", Shop.text(order, R.id.tv_goods_num));
        assertEquals("x3", Shop.text(order, R.id.tv_quantity));
        assertEquals("¥177.0", Shop.text(order, R.id.tv_order_total));
        assertEquals("¥ 177.0元 / 1周", Shop.text(order, R.id.tv_order_price));
        ((EditText) order.findViewById(R.id.et_message)).setText("晚上联系");
        Shop.tap(order, R.id.btn_pay);
        Activity detail = host.run(2500);
        assertEquals("支付失败", Shop.toast());
        assertTrue(detail instanceof OrderDetailActivity);
        Store.Order placed = ProductOrderTest.lastOrder(me);
        // The order is stored with type ServiceOrder and state 1, and its detail JSON keeps
        // quantity 3.
        assertEquals("ServiceOrder", placed.type);
        assertEquals(1, placed.state);
        assertTrue(ShopDesk.detailOf(placed.id).contains("\"quantity\":3"));
        assertEquals("177.00", placed.paid_price);
        assertEquals("晚上联系", placed.note);
        assertEquals(R.mipmap.img_order_paywait, ProductOrderTest.stateImage(detail));
        assertEquals("x3", Shop.text(detail, R.id.tv_quantity));
        assertTrue(Shop.visible(detail, R.id.ll_pay));
    }

    @Test
    public void quantityStaysWithinOneAndTheSkusMaximum() {
        Shop.signIn("13900000404");
        AppHost host = new AppHost();
        Shop.tap(service(host, 11), R.id.btn_by);
        Activity order = host.run(1500);
        // At quantity 1 the reduce button is disabled.
        assertFalse(order.findViewById(R.id.btn_reduce).isEnabled());
        for (int i = 0; i < 5; i++) {
            // Five plus taps reach 6, sku 11's maximum, where plus is disabled; one reduce enables
            // it again.
            Shop.tap(order, R.id.btn_plus);
        }
        assertEquals("6", Shop.text(order, R.id.tv_goods_num));
        assertFalse(order.findViewById(R.id.btn_plus).isEnabled());
        Shop.tap(order, R.id.btn_reduce);
        assertEquals("5", Shop.text(order, R.id.tv_goods_num));
        assertTrue(order.findViewById(R.id.btn_plus).isEnabled());
    }

    @Test
    public void aRefusedOrderLeavesPayUsable() {
        int me = Shop.signIn("13900000405");
        AppHost host = new AppHost();
        Shop.tap(service(host, 13), R.id.btn_by);
        Activity order = host.run(1500);
        // The sku goes off sale after the order screen has loaded, so only the answer to pay can
        // refuse it.
        setSkuState(13, 2);
        try {
            Shop.tap(order, R.id.btn_pay);
            host.run(1500);
            // The refusal shows a dialog naming the sku, places no order, leaves pay enabled and
            // keeps the order screen on top.
            assertEquals("「控糖咨询」已下架 | 知道了 | ", Shop.dialogText());
            assertTrue(order.findViewById(R.id.btn_pay).isEnabled());
            assertEquals(null, ProductOrderTest.lastOrder(me));
            assertTrue(host.top() instanceof OrderEditActivity);
        } finally {
            // The finally puts sku 13 back to state 1 even when an assertion throws;
            // finishedOrderLeadsToTheConsultantsChat orders the same sku.
            setSkuState(13, 1);
        }
    }

    @Test
    public void serviceOrderDetailPaysAgainAndCancels() {
        Shop.signIn("13900000406");
        int id = Shop.serviceOrder(11, 2, 2);
        AppHost host = new AppHost();
        Activity detail = orderDetail(host, id);
        assertEquals("减脂月卡", Shop.text(detail, R.id.tv_title));
        assertEquals("王芳 · 减脂塑形", Shop.text(detail, R.id.tv_sub_title));
        assertEquals("¥ 199.00元 / 1月", Shop.text(detail, R.id.tv_price));
        assertEquals("x2", Shop.text(detail, R.id.tv_quantity));
        // Two units at ¥199.00 give ¥398.00, shown in the same per-period form.
        assertEquals("¥ 398.00元 / 1月", Shop.text(detail, R.id.tv_order_price));
        assertEquals("留言：无", Shop.text(detail, R.id.tv_message));
        Shop.tap(detail, R.id.btn_pay);
        host.run(1500);
        assertEquals("支付失败", Shop.toast());
        // The failed payment still records alipay as the pay type.
        assertEquals("alipay", Shop.order(id).pay_type);
        Shop.tap(detail, R.id.btn_order_cancel);
        host.run(1500);
        assertEquals("取消成功", Shop.toast());
        assertEquals(6, Shop.order(id).state);
        assertEquals(R.mipmap.img_order_paycancel, ProductOrderTest.stateImage(detail));
        assertFalse(Shop.visible(detail, R.id.ll_pay));
    }

    @Test
    public void finishedOrderLeadsToTheConsultantsChat() {
        Shop.signIn("13900000407");
        int id = Shop.serviceOrder(13, 3, 1);
        // Once marked paid, the detail shows the succeeded icon and no cancel button, and its
        // service button opens the consultant chat.
        ShopDesk.markPaid(id);
        AppHost host = new AppHost();
        Activity detail = orderDetail(host, id);
        assertEquals(R.mipmap.img_order_paysucceed, ProductOrderTest.stateImage(detail));
        assertFalse(Shop.visible(detail, R.id.btn_order_cancel));
        assertEquals("联系顾问", Shop.text(detail, R.id.btn_goto_service));
        Shop.tap(detail, R.id.btn_goto_service);
        Activity chat = host.run(2000);
        assertTrue(chat instanceof AdviserChatActivity);
        // The chat's talk id must name a talk in the store between consultant 3 and the order's
        // user.
        int talk = chat.getIntent().getIntExtra("KEY_TALK_ID", 0);
        synchronized (Shop.store()) {
            Store.Talk t = Shop.store().talks.get(talk);
            assertEquals(3, t.consultant_id);
            assertEquals(Shop.order(id).user_id, t.user_id);
        }
        assertEquals("陈静", chat.getIntent().getStringExtra("KEY_TITLE"));
    }

    @Test
    public void aPaidServiceOrderDrawsThePaidState() {
        Shop.signIn("13900000408");
        int id = Shop.serviceOrder(11, 2, 1);
        Activity detail = orderDetail(new AppHost(), id);
        // what Alipay's "9000" brings: the order is paid
        ((OrderDetailActivity) detail).onPaySuccess();
        // onPaySuccess alone switches the detail to the paid state: succeeded icon, pay block and
        // cancel hidden, service button shown.
        assertEquals(R.mipmap.img_order_paysucceed, ProductOrderTest.stateImage(detail));
        assertFalse(Shop.visible(detail, R.id.ll_pay));
        assertFalse(Shop.visible(detail, R.id.btn_order_cancel));
        assertTrue(Shop.visible(detail, R.id.btn_goto_service));
    }
}

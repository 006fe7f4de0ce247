package com.norsaza.client.activity.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.person.order.OrderMainAactivity;
import com.norsaza.client.activity.person.personinfo.PersonAddressListActivity;
import com.norsaza.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.CheckoutApi;
import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting an order from the cart, its coupons, paying and the pay result. */
public class CheckoutTest extends AppTest {

    /**
     * A user with a default address, the freight coupon besides the new-member ones, and in the cart
     * 4 dresses (59.00, shop 101) and 3 jeans (45.00, shop 102): goods 371.00, freight 2 x 10.00.
     */
    static User shopper(String phone) {
        User user = login(phone);
        User.Address a = new User.Address();
        a.id = "a" + phone;
        a.linkman = "王小明";
        a.mobile = phone;
        a.province = "330000";
        a.provinceName = "浙江省";
        a.city = "330100";
        a.cityName = "杭州市";
        a.county = "330106";
        a.countyName = "西湖区";
        a.detailAddress = "文三路1号";
        a.isDefualt = 1;
        user.addresses.add(a);
        User.UserCoupon freight = new User.UserCoupon();
        freight.couponId = "805";
        user.coupons.add(freight);
        put(user, "200101", "2001", 4);
        put(user, "200601", "2006", 3);
        return user;
    }

    static void put(User user, String goodsId, String productId, int quantity) {
        User.CartLine line = new User.CartLine();
        line.goodsId = goodsId;
        line.productId = productId;
        line.quantity = quantity;
        line.selected = true;
        user.cart.add(line);
    }

    /** Checks the cart out and opens the order page it starts, with its totals loaded. */
    static ActivityController<CommitOrderActivity> checkout(String total) {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> cart.shopFlagment.getView() != null
                && "371.00".equals(text(cart.shopFlagment.getView().findViewById(R.id.ll_sum_layout).findViewById(R.id.tv_all_money))));
        cart.shopFlagment.getView().findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        ActivityController<CommitOrderActivity> controller = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup();
        CommitOrderActivity order = controller.get();
        waitFor(() -> total.equals(text(order.tv_all_money)));
        settle();
        return controller;
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void pay(User user, CommitOrderActivity order) {
        order.findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> !user.orders.isEmpty() && user.orders.get(0).prepayId != null);
    }

    /** WeChat hands its pay result to the app's entry activity. */
    static void payResult(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        layout();
    }

    @Test
    public void orderIsSubmittedPaidAndShownAsPaid() {
        User user = shopper("13900006101");
        // goods 371 + freight 20 - the largest coupon 30 - the freight coupon 6
        CommitOrderActivity order = checkout("355.00").get();
        assertEquals("收货人：王小明", text(order.tv_shr));
        assertEquals("¥371.00", text(order.tv_price));
        assertEquals("共2款(7件)", text(order.tv_transport));

        pay(user, order);
        assertEquals(2, user.orders.size());
        User.Order first = user.orders.get(0);
        assertEquals(User.Order.UNPAID, first.status);
        assertTrue(user.cart.isEmpty());
        double total = 0;
        for (User.Order o : user.orders) {
            total += o.payAmount;
            assertEquals("802", o.couponCode);
        }
        assertEquals(355.0, total, 0.001);

        // WeChat's notification reaches the server, its result the app
        assertEquals(2, CheckoutApi.payNotify(user, first.prepayId));
        payResult(0);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PaySucessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(order.isFinishing());
        assertEquals(User.Order.PAID, user.orders.get(1).status);

        PaySucessActivity done = Robolectric.buildActivity(PaySucessActivity.class, next).setup().get();
        assertEquals("¥355.00", text(done.findViewById(R.id.tv_price)));
        assertEquals("浙江省杭州市西湖区文三路1号", text(done.findViewById(R.id.tv_address)));
        // a later payment made elsewhere does not show this summary again
        assertEquals("", NorsaZaApplication.getInstance().getPrice());
    }

    @Test
    public void totalAndSubmittedCouponFollowTheCouponsChosenInAnyOrder() {
        User user = shopper("13900006102");
        User.Address office = new User.Address();
        office.id = "b13900006102";
        office.linkman = "李小红";
        office.province = "310000";
        office.countyName = "徐汇区";
        user.addresses.add(office);
        ActivityController<CommitOrderActivity> controller = checkout("355.00");
        CommitOrderActivity order = controller.get();

        // the 10.00 coupon instead of the 30.00 one, then the freight coupon again
        order.findViewById(R.id.ll_yhq).performClick();
        pick(1);
        assertEquals("375.00", text(order.tv_all_money));
        order.findViewById(R.id.ll_yfq).performClick();
        pick(0);
        assertEquals("375.00", text(order.tv_all_money));
        // each row's label is its own: the address row reads 收货人： once, the total keeps its label
        assertEquals("收货人：王小明实付款：", text(((ViewGroup) order.tv_shr.getParent()).getChildAt(0))
                + text(((ViewGroup) order.tv_all_money.getParent()).getChildAt(0)));

        // another address picked from the address list: the order is confirmed again with the coupons chosen
        order.findViewById(R.id.ll_address).performClick();
        Intent toList = shadowOf(order).getNextStartedActivity();
        PersonAddressListActivity picker = Robolectric.buildActivity(PersonAddressListActivity.class, toList).setup().get();
        ListView rows = picker.findViewById(R.id.rv_address_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        controller.pause();
        shadowOf(order).receiveResult(toList, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
        assertEquals("收货人：李小红", text(order.tv_shr));
        settle();
        // the 30.00 coupon again while a confirmation with the 10.00 one is on its way: its reply comes too late to count
        order.onActivityResult(301, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        order.findViewById(R.id.ll_yhq).performClick();
        pick(0);
        settle();

        pay(user, order);
        double total = 0;
        for (User.Order o : user.orders) {
            total += o.payAmount;
            assertEquals("802", o.couponCode);
            assertEquals("徐汇区", o.countyName);
        }
        assertEquals(355.0, total, 0.001);
        // the page showed what the order costs
        assertEquals(String.format("%.2f", total), text(order.tv_all_money));
        assertEquals("805", user.orders.get(1).couponList.get(0));
    }

    /** Taps row i of the coupon sheet just opened (before any reply is handled). */
    static void pick(int i) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.lv_yhq);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        layout();
    }

    /** Rule: a coupon picked after the stock ran short keeps the order, and 提交订单 then shows the server's answer. */
    @Test
    public void couponPickedAfterStockRanShortStillSubmitsAndShowsTheAnswer() {
        User user = shopper("13900006104");
        CommitOrderActivity order = checkout("355.00").get();
        Store.Sku dress = server.getStore().good("2001").sku("200101");
        int stock = dress.stockCount;
        try {
            dress.stockCount = 1;
            order.findViewById(R.id.ll_yhq).performClick();
            pick(1);
            waitFor(() -> "商品库存不足或已下架，请重新编辑".equals(ShadowToast.getTextOfLatestToast()));

            order.findViewById(R.id.btn_settlement).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_content) != null);
            assertEquals("商品超出库存,请返回重新编辑购买数量", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)));
            assertTrue(user.orders.isEmpty());
        } finally {
            dress.stockCount = stock;
        }
    }

    @Test
    public void cancelledOrFailedPaymentLeavesTheOrderUnpaidAndOpensTheOrders() {
        User user = shopper("13900006103");
        ActivityController<CommitOrderActivity> first = checkout("355.00");
        CommitOrderActivity order = first.get();
        pay(user, order);

        payResult(-2);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderMainAactivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("orderStatus"));
        assertEquals(User.Order.UNPAID, user.orders.get(0).status);
        first.pause().stop().destroy();

        put(user, "200101", "2001", 4);
        put(user, "200601", "2006", 3);
        // the coupons are used up: goods 371 + freight 20 - the 10.00 coupon
        CommitOrderActivity again = checkout("381.00").get();
        payResult(-1);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("支付失败", text(failed.findViewById(R.id.txt_content)));
        failed.findViewById(R.id.btn_confirm).performClick();
        next = shadowOf(again).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderMainAactivity.class.getName(), next.getComponent().getClassName());
        assertEquals(User.Order.UNPAID, user.orders.get(0).status);
    }
}

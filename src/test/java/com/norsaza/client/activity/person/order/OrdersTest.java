package com.norsaza.client.activity.person.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.search.Screens;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.AfterSaleApi;
import backend.OrderApi;
import backend.Store;
import backend.User;

import static com.norsaza.client.activity.person.order.Orders.row;
import static com.norsaza.client.activity.person.order.Orders.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tabs and their actions, the order detail and its refunds. */
@Config(qualifiers = "w400dp-h3000dp")
public class OrdersTest extends AppTest {

    static {
        // a receiver registered on a context must say whether it is exported, as on Android 14 for SDK 34
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @After
    public void closeScreens() {
        Orders.closeScreens();
    }

    static OrderMainAactivity orders(String orderStatus) {
        Intent next = Orders.fromMeTab(R.id.ll_all);
        assertEquals(OrderMainAactivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderStatus, next.getStringExtra("orderStatus"));
        return Orders.open(OrderMainAactivity.class, next);
    }

    static View tab(OrderMainAactivity orders, int page) {
        return orders.mFragments.get(page).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An unpaid and a shipped order from checkout show in the all tab with their actions; a
     * cancel left without choosing keeps the order, a confirmed one cancels it (also off the to-pay
     * tab), and confirming receipt finishes the shipped one.
     */
    @Test
    public void ordersShowInTheirTabsAndEachActionMovesThemOn() {
        User user = login("13900009101");
        User.Order unpaid = Orders.unpaid(server, user);
        User.Order shipped = Orders.shipped(server, user, "SF9101");

        OrderMainAactivity orders = orders("0");
        View all = tab(orders, 0);
        View toPay = tab(orders, 1);
        waitFor(() -> shown(all, "取消订单").size() == 1 && shown(all, "确认收货").size() == 1
                && shown(toPay, "小雅女装").size() == 1);
        View unpaidRow = row(all, "取消订单");
        waitFor(() -> "小雅女装".equals(text(unpaidRow, R.id.tv_order_title)));
        waitFor(() -> "待付款".equals(text(unpaidRow, R.id.tv_order_state)));
        waitFor(() -> "共1款(2件)".equals(text(unpaidRow, R.id.tv_order_total_count)));
        assertEquals(1, shown(unpaidRow, "付款").size());
        View shippedRow = row(all, "确认收货");
        waitFor(() -> "待收货(已发货)".equals(text(shippedRow, R.id.tv_order_state)));
        assertEquals(1, shown(shippedRow, "查看包裹").size());

        // the cancel dialog closed without a choice leaves the order as it was
        shown(all, "取消订单").get(0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof OrderDeleteDialog);
        assertEquals("确定取消订单吗？", text(ask.getWindow().getDecorView(), R.id.tv_content));
        ask.findViewById(R.id.tvCancel).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertEquals(User.Order.UNPAID, unpaid.status);

        shown(all, "取消订单").get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> User.Order.CANCELLED.equals(unpaid.status) && shown(all, "删除订单").size() == 1);
        assertEquals("已取消", text(row(all, "删除订单"), R.id.tv_order_state));
        // the to-pay tab reloads on the all tab's "dfk" and drops it
        waitFor(() -> shown(toPay, "小雅女装").isEmpty());

        shown(all, "确认收货").get(0).performClick();
        waitFor(() -> User.Order.FINISHED.equals(shipped.status) && shown(all, "确认收货").isEmpty());
        assertTrue(shipped.receiveTime > 0);
    }

    /** The list row whose total price reads price. */
    static View rowPriced(View list, String price) {
        for (TextView t : shown(list, price)) {
            if (t.getId() == R.id.tv_order_total_price) {
                return row(t, price);
            }
        }
        throw new AssertionError("no row priced " + price);
    }

    /**
     * A row tap opens the shipped order's detail with its parcel and the confirm button,
     * which finishes it; a fully refunded order's detail leads to its refund details.
     */
    @Test
    public void detailShowsParcelsConfirmsReceiptAndLeadsToRefundDetails() {
        User user = login("13900009102");
        User.Order shipped = Orders.shipped(server, user, "SF9102");
        User.Order refunded = Orders.unpaid(server, user);
        Orders.pay(server, user, refunded);
        refunded.payTime -= 8L * 24 * 3600 * 1000;
        Orders.call(server, user, "addOverTimeRefund", "{\"orderId\":\"" + refunded.orderId
                + "\",\"memo\":\"\",\"itemList\":[{\"orderItemId\":\"200201\",\"afterSalseItemNum\":2}]}");
        String caseId = user.afterSales.get(0).id;
        assertTrue(AfterSaleApi.approve(user, caseId));
        assertTrue(AfterSaleApi.refund(user, caseId));

        OrderMainAactivity orders = orders("0");
        View all = tab(orders, 0);
        waitFor(() -> shown(all, "确认收货").size() == 1);
        row(all, "确认收货").performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Orders.open(OrderDetailActivity.class, next);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> shown(screen, "快递：顺丰速运 SF9102").size() == 1);
        waitFor(() -> "待收货(已发货)".equals(text(screen, R.id.tv_order_state)));
        assertTrue(screen.findViewById(R.id.tv_order_state).isShown());
        waitFor(() -> "收货人：王小明".equals(text(screen, R.id.tv_shr_name)));
        View number = ((ViewGroup) screen.findViewById(R.id.tv_oder_detail_lc_name).getParent()).getChildAt(0);
        assertEquals("订单编号：" + shipped.orderCode, ((TextView) number).getText().toString());
        waitFor(() -> "收货地址：浙江省杭州市西湖区文三路1号".equals(text(screen, R.id.tv_shr_address)));
        waitFor(() -> "确认收货".equals(text(screen, R.id.tv_cancle_text)));
        assertTrue(screen.findViewById(R.id.ll_cancel).isShown());

        screen.findViewById(R.id.ll_cancel).performClick();
        waitFor(() -> User.Order.FINISHED.equals(shipped.status) && "已完成".equals(text(screen, R.id.tv_order_state)));
        assertFalse(screen.findViewById(R.id.ll_button).isShown());

        // the refunded order: closed, its refund shown, and the refund details one tap away
        waitFor(() -> shown(all, "已关闭").size() == 1);
        row(all, "已关闭").performClick();
        OrderDetailActivity closed = Orders.open(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity());
        View closedScreen = closed.getWindow().getDecorView();
        waitFor(() -> closedScreen.findViewById(R.id.ll_tk).isShown());
        waitFor(() -> "168.0".equals(text(closedScreen, R.id.tv_tk_price)));
        closedScreen.findViewById(R.id.ll_tk).performClick();
        Intent back = shadowOf(closed).getNextStartedActivity();
        assertEquals(OrderBackActivity.class.getName(), back.getComponent().getClassName());
        OrderBackActivity refund = Orders.open(OrderBackActivity.class, back);
        View refundScreen = refund.getWindow().getDecorView();
        waitFor(() -> "¥168.0".equals(text(refundScreen, R.id.tv_tk_price)));
        waitFor(() -> "¥158.0".equals(text(refundScreen, R.id.tv_order_price)));
        waitFor(() -> "+¥10.0".equals(text(refundScreen, R.id.tv_order_yfyf)));
        waitFor(() -> "2件".equals(text(refundScreen, R.id.tv_tk_js)));
        assertEquals(1, shown(refundScreen, "法式方领连衣裙").size());
    }

    /**
     * Rule: each state offers its own actions: to pay (pay, cancel), to ship (none), shipped (confirm,
     * parcels), shipped with an after-sales case open (parcels only), finished (none), cancelled
     * (delete, which takes the order off the list).
     */
    @Test
    public void eachStateOffersItsOwnActions() {
        User user = login("13900009103");
        Orders.unpaid(server, user);
        User.Order paid = Orders.submit(server, user, "200101:2001:101:3").get(0);
        Orders.pay(server, user, paid);
        Orders.shipped(server, user, "SF9103");
        User.Order frozen = Orders.submit(server, user, "200702:2007:102:3").get(0);
        Orders.pay(server, user, frozen);
        OrderApi.ship(server.getStore(), user, frozen.orderId, "ZTO", "ZTO9103");
        AfterSaleApi.openReturn(user, frozen.orderId, "售后部", "0571-8888", "杭州市");
        User.Order cancelled = Orders.submit(server, user, "200501:2005:102:4").get(0);
        Orders.call(server, user, "getCloseOrder", "{\"orderId\":\"" + cancelled.orderId + "\"}");

        OrderMainAactivity orders = orders("0");
        View all = tab(orders, 0);
        waitFor(() -> shown(all, "删除订单").size() == 1);
        View unpaidRow = rowPriced(all, "168.0");
        assertEquals(1, shown(unpaidRow, "付款").size());
        assertEquals(1, shown(unpaidRow, "取消订单").size());
        View paidRow = rowPriced(all, "187.0");
        waitFor(() -> "待发货".equals(text(paidRow, R.id.tv_order_state)));
        assertFalse(paidRow.findViewById(R.id.ll_button).isShown());
        View shippedRow = rowPriced(all, "146.0");
        assertEquals(1, shown(shippedRow, "确认收货").size());
        View frozenRow = rowPriced(all, "214.0");
        waitFor(() -> "待收货(售后处理中)".equals(text(frozenRow, R.id.tv_order_state)));
        assertEquals(1, shown(frozenRow, "查看包裹").size());
        assertTrue(shown(frozenRow, "确认收货").isEmpty());

        shown(shippedRow, "确认收货").get(0).performClick();
        waitFor(() -> rowPriced(all, "146.0").findViewById(R.id.iv_order_finish).isShown());
        assertFalse(rowPriced(all, "146.0").findViewById(R.id.ll_button).isShown());

        View cancelledRow = rowPriced(all, "150.0");
        waitFor(() -> "已取消".equals(text(cancelledRow, R.id.tv_order_state)));
        shown(cancelledRow, "删除订单").get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> User.Order.DELETED.equals(cancelled.status) && shown(all, "150.0").isEmpty());
        assertTrue(rowPriced(all, "187.0").findViewById(R.id.tv_order_state).isShown());
    }

    /**
     * Rule: unpaid orders of one multi-shop checkout are paid or cancelled together (the sheet lists
     * both); once one of them is paid, cancelling the other cancels that order and no other row.
     */
    @Test
    public void mergedOrdersCancelTogetherAndALoneSiblingCancelsItself() {
        User user = login("13900009104");
        List<User.Order> both = Orders.submit(server, user, "200201:2002:101:2", "200501:2005:102:4");
        OrderMainAactivity orders = orders("0");
        View all = tab(orders, 0);
        waitFor(() -> shown(all, "取消订单").size() == 2);
        shown(all, "取消订单").get(0).performClick();
        // the cancel sheet, not the loading dialog of its request
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle_text) != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小雅女装").size() == 1
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "童趣童装").size() == 1);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.tv_cancle_text).performClick();
        waitFor(() -> User.Order.CANCELLED.equals(both.get(0).status) && User.Order.CANCELLED.equals(both.get(1).status));

        User.Order alone = Orders.unpaid(server, user);
        List<User.Order> merged = Orders.submit(server, user, "200101:2001:101:3", "200701:2007:102:2");
        User.Order other = merged.get(0).shopId.equals("102") ? merged.get(0) : merged.get(1);
        User.Order sibling = merged.get(0) == other ? merged.get(1) : merged.get(0);
        Orders.pay(server, user, other);
        LocalBroadcastManager.getInstance(orders).sendBroadcast(new Intent("jerry").putExtra("change", "yes"));
        waitFor(() -> !shown(all, "187.0").isEmpty() && shown(all, "取消订单").size() == 2);
        assertEquals(1, shown(rowPriced(all, "187.0"), "付款").size());
        shown(rowPriced(all, "187.0"), "取消订单").get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderDeleteDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> User.Order.CANCELLED.equals(sibling.status));
        assertEquals(User.Order.UNPAID, alone.status);
        assertEquals(User.Order.PAID, other.status);
    }

    /**
     * Rule: a checkout made while the orders are open shows on their reload without the empty page,
     * and the to-pay tab's merged sheet cancels the order of every shop in it, also on the all tab.
     */
    @Test
    public void emptyTabFillsAndToPaySheetCancelsEveryShop() {
        User user = login("13900009105");
        OrderMainAactivity orders = orders("0");
        View all = tab(orders, 0);
        View toPay = tab(orders, 1);
        // both tabs' first (empty) replies are in before the checkout, so none lands after its reload
        waitFor(() -> all.findViewById(R.id.rl_empty).isShown() && toPay.findViewById(R.id.ll_no_list).isShown());
        List<User.Order> both = Orders.submit(server, user, "200201:2002:101:2", "200501:2005:102:4");
        LocalBroadcastManager.getInstance(orders).sendBroadcast(new Intent("jerry").putExtra("change", "yes"));
        LocalBroadcastManager.getInstance(orders).sendBroadcast(new Intent("dfk").putExtra("change", "yes"));
        waitFor(() -> shown(all, "取消订单").size() == 2 && shown(toPay, "取消订单").size() == 2);
        assertFalse(all.findViewById(R.id.rl_empty).isShown());

        shown(toPay, "取消订单").get(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle_text) != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "童趣童装").size() == 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle_text).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderDeleteDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> User.Order.CANCELLED.equals(both.get(0).status) && User.Order.CANCELLED.equals(both.get(1).status));
        // the all tab is told and shows them cancelled
        waitFor(() -> shown(all, "删除订单").size() == 2 && shown(all, "取消订单").isEmpty());
    }

    /** Rule: an order of 10 different goods is listed on the all tab with a row for each of them. */
    @Test
    public void anOrderOfTenGoodsListsAllTen() {
        User user = login("13900009106");
        List<Store.Good> goods = Screens.addGoods(server.getStore(), "1101", "101", 10);
        try {
            String[] lines = new String[10];
            for (int i = 0; i < 10; i++) {
                lines[i] = goods.get(i).skus.get(0).goodsId + ":" + goods.get(i).productId + ":101:1";
            }
            Orders.submit(server, user, lines);
            OrderMainAactivity orders = orders("0");
            View all = tab(orders, 0);
            waitFor(() -> shown(all, "共10款(10件)").size() == 1);
            View items = row(all, "共10款(10件)").findViewById(R.id.lv_order_info);
            for (int i = 0; i < 10; i++) {
                assertEquals(1, shown(items, "测试款" + i).size());
            }
        } finally {
            Screens.remove(server.getStore(), goods);
        }
    }

    /**
     * Rule: on the to-receive tab every shipped order without an after-sales case offers confirm
     * receipt, also after a reload.
     */
    @Test
    public void toReceiveTabOffersConfirmOnEveryUnfrozenRowAfterReload() {
        User user = login("13900009107");
        Orders.shipped(server, user, "SF9107");
        User.Order frozen = Orders.shipped(server, user, "SF9108");
        AfterSaleApi.openReturn(user, frozen.orderId, "售后部", "0571-8888", "杭州市");
        OrderMainAactivity orders = Orders.open(OrderMainAactivity.class, Orders.fromMeTab(R.id.ll_received));
        View toReceive = tab(orders, 3);
        waitFor(() -> shown(toReceive, "查看包裹").size() == 2 && shown(toReceive, "确认收货").size() == 1);

        // a newly shipped order heads the reloaded list, in the row the frozen order had
        Orders.shipped(server, user, "SF9109");
        LocalBroadcastManager.getInstance(orders).sendBroadcast(new Intent("dsh").putExtra("change", "yes"));
        waitFor(() -> shown(toReceive, "查看包裹").size() == 3);
        settle();
        assertEquals(2, shown(toReceive, "确认收货").size());
    }
}

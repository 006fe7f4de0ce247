/*
 * Robolectric tests drive the after-sales screens of the client against the in-process test
 * backend, checking both what the screens show and the case records the backend keeps. Each test
 * logs in a distinct user and builds orders or return cases through Orders and AfterSaleApi. It
 * then opens screens from the intents the previous screen started and clicks through them. Because
 * screens load asynchronously, the tests wait on displayed text before acting. They also assert on
 * the shared AfterSale and Order objects, whose fields the tests shift in time to reach overdue
 * states.
 */
package com.norsaza.client.activity.person.customer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.dialog.LogisticsListDialog;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.person.dialog.RefundGoodsDialog;
import com.norsaza.client.activity.person.order.OrderDetailActivity;
import com.norsaza.client.activity.person.order.Orders;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AfterSaleApi;
import backend.User;

import static com.norsaza.client.activity.person.order.Orders.row;
import static com.norsaza.client.activity.person.order.Orders.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sales cases and freight refunds, sending returned goods back, overdue refunds. */
@Config(qualifiers = "w400dp-h3000dp")
public class AfterSaleTest extends AppTest {

    /**
     * Milliseconds in an hour, 3,600,000; the L keeps products such as 8 * 24 * HOUR = 691,200,000
     * in long arithmetic when they are subtracted from stored timestamps.
     */
    private static final long HOUR = 3600L * 1000;

    /**
     * JUnit runs this after every test, handing the screens opened during it to Orders for
     * closing.
     */
    @After
    public void closeScreens() {
        Orders.closeScreens();
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A return case customer service opened on a shipped order: the buyer is to send the goods back. */
    static AfterSaleApi.AfterSale returnCase(User user, String logisticsNo) {
        // The case needs a shipped order, so the order is shipped with the given tracking number
        // before the return is opened on it.
        User.Order order = Orders.shipped(server, user, logisticsNo);
        // The contact name, phone and return address are stored on the case; the address is later
        // checked on the detail screen.
        return AfterSaleApi.openReturn(user, order.orderId, "售后部", "0571-88886666", "杭州市余杭区仓前街道1号");
    }

    static CustomerActivity afterSales() {
        Intent next = Orders.fromMeTab(R.id.ll_all_order);
        // Fails early if the all-orders entry on the me tab ever stops leading to the after-sales
        // list.
        assertEquals(CustomerActivity.class.getName(), next.getComponent().getClassName());
        return Orders.open(CustomerActivity.class, next);
    }

    /** Taps the case's row in the list and opens the detail it starts. */
    static CustomerDetailActivity detail(CustomerActivity list, String status) {
        // Fragment 0 holds the case list; the freight-refund list is fragment 1.
        View cases = list.mFragments.get(0).getView();
        // Waiting for exactly one row with that status makes the row lookup below unambiguous, and
        // a second matching case would fail the test here.
        waitFor(() -> shown(cases, status).size() == 1);
        row(cases, status).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        return Orders.open(CustomerDetailActivity.class, next);
    }

    /** Picks the wheel's first company and types the tracking number. */
    static void fillIn(FreightLogisticsActivity logistics, String no) {
        View screen = logistics.getWindow().getDecorView();
        // The company list must hold its three entries before the wheel is opened, or confirming
        // would have nothing to pick.
        waitFor(() -> logistics.list.size() == 3);
        screen.findViewById(R.id.ll_logistics).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without scrolling keeps the wheel's first entry, which the next wait expects
        // to be 顺丰速运.
        wheel.getContentView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "顺丰速运".equals(text(screen, R.id.tv_companies)));
        ((EditText) screen.findViewById(R.id.et_value)).setText(no);
        screen.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * From the me tab the return case is listed; its detail asks for the goods back within 24
     * hours; the tracking number entered goes back to it as the screen closes and is saved, the case
     * then waits for the goods, and its parcel can be tracked.
     */
    @Test
    public void returnCaseIsFollowedAndGoodsAreSentBack() {
        // Each test logs in its own phone number so cases created by one test never appear in
        // another's lists.
        User user = login("13900009201");
        AfterSaleApi.AfterSale sale = returnCase(user, "SF9201");

        CustomerDetailActivity detail = detail(afterSales(), AfterSaleApi.WAIT_BUYER_SEND);
        View screen = detail.getWindow().getDecorView();
        // The detail fills in after loading, so each field is waited for rather than read at once.
        waitFor(() -> AfterSaleApi.WAIT_BUYER_SEND.equals(text(screen, R.id.tv_order_state)));
        waitFor(() -> "售后单类型：退货退款".equals(text(screen, R.id.tv_after_type_name)));
        waitFor(() -> "¥136.00".equals(text(screen, R.id.tv_freight_money)));
        waitFor(() -> "杭州市余杭区仓前街道1号".equals(text(screen, R.id.tv_shr_address)));
        // The countdown row is shown while the 24-hour send-back window is open.
        assertTrue(screen.findViewById(R.id.ll_timer_state).isShown());
        assertEquals(1, shown(screen, "儿童透气运动鞋").size());

        screen.findViewById(R.id.rl_logistics).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        // The logistics screen is started for a result with request code 201.
        assertEquals(201, asked.requestCode);
        FreightLogisticsActivity logistics = Orders.open(FreightLogisticsActivity.class, asked.intent);
        fillIn(logistics, "SF55501");
        // Submitting closes the logistics screen; the backend update is checked separately because
        // it lands asynchronously.
        assertTrue(logistics.isFinishing());
        waitFor(() -> AfterSaleApi.WAIT_RECEIVE.equals(sale.status));
        assertEquals("SF55501", sale.logisticsNo);
        // The screen replies with result code 201, the same number as the request code.
        assertEquals(201, shadowOf(logistics).getResultCode());

        // Robolectric does not pass the result back by itself, so it is handed to the detail
        // screen here to trigger its refresh.
        shadowOf(detail).receiveResult(asked.intent, 201, shadowOf(logistics).getResultIntent());
        waitFor(() -> AfterSaleApi.WAIT_RECEIVE.equals(text(screen, R.id.tv_order_state)));
        waitFor(() -> "快递公司：顺丰速运".equals(text(screen, R.id.tv_companyName)));
        waitFor(() -> "快递单号：SF55501".equals(text(screen, R.id.tv_logisticsNo)));
        // Once the goods are on their way the action buttons are hidden.
        assertFalse(screen.findViewById(R.id.ll_button).isShown());

        // Now that the case waits for the goods, the same row opens a tracking dialog instead of
        // the logistics screen.
        screen.findViewById(R.id.rl_logistics).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LogisticsListDialog);
        View track = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Layout is run before counting, so the dialog's rows count as shown.
        Orders.layout();
        assertEquals(1, shown(track, "【顺丰速运】买家已寄出退货，运单号 SF55501").size());
    }

    /**
     * Rule: goods paid but unshipped may be refunded only after 7 days; the refund asked for waits for
     * review, and once the platform pays a whole order back its freight refund is listed too.
     */
    @Test
    public void overdueGoodsAreRefundedAndTheirFreightWithThem() {
        User user = login("13900009202");
        User.Order order = Orders.unpaid(server, user);
        Orders.pay(server, user, order);
        Intent toDetail = new Intent().putExtra("orderId", order.orderId).putExtra("orderCode", order.orderCode)
                .putExtra("orderStatus", "2");
        toDetail.setClass(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        OrderDetailActivity early = Orders.open(OrderDetailActivity.class, toDetail);
        waitFor(() -> "待发货".equals(text(early.getWindow().getDecorView(), R.id.tv_order_state)));
        // Just after payment, the 7-day rule keeps the after-sale entry hidden.
        assertFalse(early.findViewById(R.id.ll_after_sale).isShown());

        // Moving the payment 8 days (691,200,000 ms) into the past puts it beyond the 7-day limit.
        order.payTime -= 8 * 24 * HOUR;
        // The same intent is reopened so the screen reads the shifted payment time.
        OrderDetailActivity late = Orders.open(OrderDetailActivity.class, toDetail);
        waitFor(() -> late.findViewById(R.id.ll_after_sale).isShown());
        late.findViewById(R.id.ll_after_sale).performClick();
        Intent next = shadowOf(late).getNextStartedActivity();
        assertEquals(RefundGoodsActivity.class.getName(), next.getComponent().getClassName());
        RefundGoodsActivity refund = Orders.open(RefundGoodsActivity.class, next);
        View screen = refund.getWindow().getDecorView();
        waitFor(() -> shown(screen, "法式方领连衣裙").size() == 1);
        screen.findViewById(R.id.ll_check).performClick();
        // The full order, one dress at ¥158.00, becomes the refund amount.
        waitFor(() -> "¥158.00".equals(text(screen, R.id.tv_refund_money)));
        screen.findViewById(R.id.tv_pay_text).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RefundGoodsDialog);
        assertEquals(1, user.afterSales.size());
        AfterSaleApi.AfterSale sale = user.afterSales.get(0);
        assertEquals(AfterSaleApi.WAIT_REVIEW, sale.status);
        assertEquals(158.0, sale.amount, 0.001);
        assertTrue(order.refunding);

        // Approval and payout are done straight through the API, standing in for the platform
        // side.
        assertTrue(AfterSaleApi.approve(user, sale.id));
        assertTrue(AfterSaleApi.refund(user, sale.id));
        // Refunding the whole order cancels it, which is what lets its freight refund appear.
        assertEquals(User.Order.CANCELLED, order.status);
        CustomerActivity list = afterSales();
        // The second tab shows freight refunds, held by fragment 1.
        list.findViewById(R.id.tv_tab2).performClick();
        View freight = list.mFragments.get(1).getView();
        waitFor(() -> shown(freight, "¥10.00").size() == 1);
        row(freight, "¥10.00").performClick();
        FreightDetailActivity freightDetail = Orders.open(FreightDetailActivity.class, shadowOf(list).getNextStartedActivity());
        View detailScreen = freightDetail.getWindow().getDecorView();
        waitFor(() -> AfterSaleApi.REFUNDED.equals(text(detailScreen, R.id.tv_order_state)));
        waitFor(() -> "¥10.00".equals(text(detailScreen, R.id.tv_freight_money)));
        // The freight amount and the detail amount both show the ¥10.00 freight.
        assertEquals("¥10.00", text(detailScreen, R.id.tv_detail_num));
        waitFor(() -> "售后单类型：运费退款".equals(text(detailScreen, R.id.tv_after_type_name)));

        // a refunded case has nothing to send back: its logistics row only looks up tracking
        CustomerDetailActivity refunded = detail(afterSales(), AfterSaleApi.REFUNDED);
        View refundedScreen = refunded.getWindow().getDecorView();
        waitFor(() -> AfterSaleApi.REFUNDED.equals(text(refundedScreen, R.id.tv_order_state)));
        refundedScreen.findViewById(R.id.rl_logistics).performClick();
        // A refunded case has no tracking to show, so the tap only raises this toast.
        waitFor(() -> "暂无物流详情信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Rule: ticking a product after one of its specs counts that spec once in the refund total. */
    @Test
    public void productTickedAfterOneOfItsSpecsIsCountedOnce() {
        User user = login("13900009204");
        // Two one-piece items of the same product form one order; the first submitted order is
        // taken.
        User.Order order = Orders.submit(server, user, "200201:2002:101:1", "200202:2002:101:1").get(0);
        Orders.pay(server, user, order);
        // As in the previous test, 8 days back lifts the 7-day block on refunds.
        order.payTime -= 8 * 24 * HOUR;
        Intent toRefund = new Intent().putExtra("orderId", order.orderId);
        toRefund.setClass(RuntimeEnvironment.getApplication(), RefundGoodsActivity.class);
        RefundGoodsActivity refund = Orders.open(RefundGoodsActivity.class, toRefund);
        View screen = refund.getWindow().getDecorView();
        waitFor(() -> shown(screen, "法式方领连衣裙").size() == 1);
        row(screen, "白色/S").findViewById(R.id.iv_choice).performClick();
        // One spec ticked gives its price, ¥79.00.
        waitFor(() -> "¥79.00".equals(text(screen, R.id.tv_refund_money)));
        row(screen, "法式方领连衣裙").findViewById(R.id.iv_choice).performClick();
        // Ticking the product adds only its other spec: 79 + 79 = 158, not the 237 that counting
        // 白色/S twice would give.
        waitFor(() -> "¥158.00".equals(text(screen, R.id.tv_refund_money)));
    }

    /**
     * Rule: a return case not sent back within 24 hours closes and takes no tracking number (the
     * logistics screen stays open); on an open case, "继续退货" keeps it and "放弃退货" closes it.
     */
    @Test
    public void returnWindowClosesAndTheCancelDialogDoesWhatItsButtonsSay() {
        User user = login("13900009203");
        AfterSaleApi.AfterSale late = returnCase(user, "SF9203");
        // 25 hours (90,000,000 ms) back puts the case past its 24-hour send-back window, so it is
        // listed as closed.
        late.createTime -= 25 * HOUR;

        CustomerDetailActivity closed = detail(afterSales(), AfterSaleApi.CLOSED);
        View screen = closed.getWindow().getDecorView();
        waitFor(() -> AfterSaleApi.CLOSED.equals(text(screen, R.id.tv_order_state)));
        waitFor(() -> "您的售后单退款不成功，可联系客服咨询了解具体原因。".equals(text(screen, R.id.tv_time_state)));
        // A closed case shows no action buttons.
        assertFalse(screen.findViewById(R.id.ll_button).isShown());
        screen.findViewById(R.id.rl_logistics).performClick();
        FreightLogisticsActivity logistics = Orders.open(FreightLogisticsActivity.class,
                shadowOf(closed).getNextStartedActivityForResult().intent);
        fillIn(logistics, "SF55502");
        // Settling lets any pending backend call finish, so the null check below is not read too
        // early.
        settle();
        // The closed case keeps no tracking number even though one was submitted.
        assertNull(late.logisticsNo);

        // A fresh case within its window gets a different tracking number from the closed one.
        AfterSaleApi.AfterSale open = returnCase(user, "SF9204");
        CustomerDetailActivity detail = detail(afterSales(), AfterSaleApi.WAIT_BUYER_SEND);
        View openScreen = detail.getWindow().getDecorView();
        waitFor(() -> openScreen.findViewById(R.id.ll_button).isShown());
        openScreen.findViewById(R.id.tv_cancle_text).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof OrderDeleteDialog);
        // The dialog's cancel button carries the keep-returning label, so pressing it must leave
        // the case open.
        assertEquals("继续退货", text(ask.getWindow().getDecorView(), R.id.tvCancel));
        ask.findViewById(R.id.tvCancel).performClick();
        settle();
        // The case is still waiting for the buyer to send the goods.
        assertEquals(AfterSaleApi.WAIT_BUYER_SEND, open.status);

        openScreen.findViewById(R.id.tv_cancle_text).performClick();
        // A second tap raises a new dialog, whose OK button gives up the return.
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("放弃退货", text(again.getWindow().getDecorView(), R.id.tvOk));
        again.findViewById(R.id.tvOk).performClick();
        // Giving up closes the case on the backend.
        waitFor(() -> AfterSaleApi.CLOSED.equals(open.status));
    }
}

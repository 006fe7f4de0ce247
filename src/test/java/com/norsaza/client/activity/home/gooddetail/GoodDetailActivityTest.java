/*
 * Drives GoodDetailActivity under Robolectric against the test backend's store and users. Each
 * test logs a user in and opens a good by product id through open, which waits until the detail
 * reply is bound. It then taps views and checks texts, started intents, toasts, pop-ups and the
 * user's server-side cart, favourites, footprints, orders and coupons. Most helpers follow an
 * interaction with layout, which advances the main looper so posted work and list layout run
 * before children are read. Tests that change shared store goods or the static WeChat API put the
 * originals back in finally blocks.
 */
package com.norsaza.client.activity.home.gooddetail;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.shopping.CommitOrderActivity;
import com.norsaza.client.activity.video.VideoPlayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A good's detail page, adding it to the cart, joining its group buy. */
public class GoodDetailActivityTest extends AppTest {

    /** Opens the detail of a good and waits until its reply has been shown. */
    static GoodDetailActivity open(String productId) {
        // The product id travels as the productId extra; setup() takes the activity through
        // create, start and resume, which can finish before the detail reply arrives.
        Intent intent = new Intent(NorsaZaApplication.getInstance(), GoodDetailActivity.class);
        intent.putExtra("productId", productId);
        GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        // tv_color is filled only once the detail reply has been bound, so non-empty text marks
        // the point where the page holds real data; settle and layout then run the remaining
        // pending work.
        waitFor(() -> !text(activity, R.id.tv_color).isEmpty());
        settle();
        layout();
        return activity;
    }

    static void layout() {
        // Advances the main looper by 100 ms of virtual time, running posted callbacks and pending
        // layout passes, so list children and pop-up contents exist before a test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(Object root, int id) {
        // Accepts either a view or an activity as the search root, so one helper reads both screen
        // fields and pop-up rows; any other root, or an id whose view is not a TextView, fails the
        // cast.
        View view = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static void click(GoodDetailActivity a, int id) {
        a.findViewById(id).performClick();
        layout();
    }

    static PopupWindow latestPopup() {
        // The application shadow reports the most recently shown PopupWindow, which may still be a
        // window from an earlier step; that is why some tests compare the window before and after
        // a tap.
        return shadowOf(NorsaZaApplication.getInstance()).getLatestPopupWindow();
    }

    /** The pop-up shown last (the add-to-cart or group windows), laid out. */
    static View popup() {
        PopupWindow window = latestPopup();
        // Fails the test when no pop-up was shown or when the last one has already been dismissed.
        assertNotNull(window);
        assertTrue(window.isShowing());
        layout();
        return window.getContentView();
    }

    /** Row i of a list or grid in the pop-up. */
    static View row(View root, int listId, int i) {
        AbsListView list = root.findViewById(listId);
        // An AbsListView creates its children only during layout, so rows read before it would be
        // missing; getChildAt returns null for an index past the laid-out rows.
        layout();
        return list.getChildAt(i);
    }

    /** Taps + on row i of the spec list n times. */
    static void add(View popup, int i, int n) {
        for (int k = 0; k < n; k++) {
            // Row i is looked up again on every tap because a re-layout may rebind or replace the
            // list's children.
            row(popup, R.id.lv_good_type, i).findViewById(R.id.tv_add).performClick();
            layout();
        }
    }

    static void pickColour(View popup, int i) {
        AbsListView grid = popup.findViewById(R.id.gv_color_type);
        // performItemClick goes through the grid's item-click listener, the same path as a user's
        // tap, with position and id both i.
        grid.performItemClick(row(popup, R.id.gv_color_type, i), i, i);
        layout();
    }

    static int quantity(User user, String goodsId) {
        User.CartLine line = user.cartLine(goodsId);
        // A user with no cart line for the sku counts as holding 0 pieces instead of failing.
        return line == null ? 0 : line.quantity;
    }

    /** The detail shows the good, records the footprint, toggles the favourite, and opens its images, video and share. */
    @Test
    public void detailShowsTheGoodAndItsActions() {
        // login returns the backend User object, and the assertions below read its footprints and
        // favourites directly.
        User user = login("13900005012");
        GoodDetailActivity a = open("2001");

        assertEquals("碎花雪纺连衣裙", text(a, R.id.tv_recommand_title));
        // The price range is split over two views: the lower bound carries the separator and the
        // upper bound stands alone.
        assertEquals("55.00 - ", text(a, R.id.tv_sale_price));
        assertEquals("59.00", text(a, R.id.tv_sale_price_max));
        assertEquals("3件起批", text(a, R.id.tv_sale_tj));
        assertEquals("已售320件", text(a, R.id.tv_month_num));
        assertEquals("颜色:红色;蓝色;", text(a, R.id.tv_color));
        assertEquals("尺码:均码;", text(a, R.id.tv_size));
        assertEquals("雪纺", text(a, R.id.tv_zyml));
        assertEquals("交货期7天", text(a, R.id.tv_jhq));
        assertEquals("加入进货车", text(a, R.id.tv_jhc_go));
        // coupons of its shop and the platform's freight coupon
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_quan).getVisibility());
        assertEquals("满50.0减5.0", text(a, R.id.tv_quan_1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_quan_3).getVisibility());
        // the two product images under the description
        LinearLayout images = a.findViewById(R.id.ll_scrollView_top);
        // One child view per picture of good 2001; addTwoSpecsToTheCart checks this count again
        // after the page reloads.
        assertEquals(2, images.getChildCount());
        // three goods of its category and its parent's are recommended
        waitFor(() -> a.findViewById(R.id.xstj).getVisibility() == View.VISIBLE);
        // viewing it left a footprint
        assertEquals("2001", user.footprints.get(user.footprints.size() - 1).productId);

        // favourite and back
        click(a, R.id.ll_sc);
        // The favourite request is asynchronous, so the label change is awaited before the
        // server-side favourites set is checked.
        waitFor(() -> text(a, R.id.tv_sc).equals("已收藏"));
        assertTrue(user.favorites.contains("2001"));
        // A second tap on a favourited good removes it, and the toast confirms the cancel.
        click(a, R.id.ll_sc);
        waitFor(() -> text(a, R.id.tv_sc).equals("收藏"));
        assertFalse(user.favorites.contains("2001"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        // a description image opens the full-screen viewer
        images.getChildAt(1).performClick();
        // getNextStartedActivity consumes the recorded intent, so each later check sees only
        // activities started after it.
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Child index 1 is the second picture, which matches the -2 in its URL.
        assertEquals("http://img.shop.test/goods/2001-2.jpg", viewer.getStringExtra("url"));

        // the video asks first on mobile data, then plays
        click(a, R.id.btn_play);
        // The play button first shows a dialog; its confirm button starts VideoPlayActivity with
        // the video URL as the videoUrl extra.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btn_confirm).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.shop.test/goods/2001.mp4", video.getStringExtra("videoUrl"));

        // share the link to a WeChat friend
        List<BaseReq> sent = new ArrayList<>();
        // The static WeChat API is swapped for a dynamic proxy. It records every sendReq request
        // and reports success; any other method returning boolean gets false, and every other
        // method gets null.
        IWXAPI real = NorsaZaApplication.iwxapi;
        NorsaZaApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // The finally block restores the real API even if a click throws, because the field is
        // static and later tests would otherwise get the proxy.
        try {
            click(a, R.id.ll_share_detail);
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_friend).performClick();
        } finally {
            NorsaZaApplication.iwxapi = real;
        }
        // The friend option sends exactly one request; WXSceneSession is the SDK's scene for a
        // chat with one friend.
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://m.shop.example/#/product/productDetail/2001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("碎花雪纺连衣裙", req.message.title);
    }

    /** The image viewer: a description image opens full screen and is saved to the gallery (real PNG codecs). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewerSavesTheImage() throws Exception {
        login("13900005018");
        // A real 8×8 PNG on disk gives the viewer a file URI it can actually decode under the
        // native graphics mode.
        File png = File.createTempFile("good", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Store.Good good = server.getStore().good("2002");
        List<String> pictures = good.picUrls;
        // The store's good is changed in place, so the detail reply lists only this file; the
        // previous list is kept and put back in finally.
        good.picUrls = Collections.singletonList(png.toURI().toString());
        try {
            GoodDetailActivity a = open("2002");
            ((LinearLayout) a.findViewById(R.id.ll_scrollView_top)).getChildAt(0).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            // Both storage permissions are granted before the viewer is built, so the save runs
            // with them held.
            shadowOf(NorsaZaApplication.getInstance()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
            viewer.findViewById(R.id.btn_save).performClick();
            // The toast shows the save finished. The next wait scans every live thread's stack
            // until none has a frame from a nested or anonymous class of ImageActivity (names with
            // $), so the saving thread has ended before the pictures are restored.
            waitFor(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));
            // the thread that saved it ends
            waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                    .anyMatch(frame -> frame.getClassName().startsWith(ImageActivity.class.getName() + "$"))));
        } finally {
            good.picUrls = pictures;
        }
    }

    /** Two specs added from the pop-up reach the cart and its badge; confirming with none chosen asks for one. */
    @Test
    public void addTwoSpecsToTheCart() {
        User user = login("13900005013");
        GoodDetailActivity a = open("2001");
        List<Intent> counts = new ArrayList<>();
        // Every local broadcast with action jhccount is collected; after the add, the first one's
        // jhccountchange extra is checked.
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent);
            }
        }, new IntentFilter("jhccount"));

        // The pager adapter, the recommendation adapter and its item count are kept. Later the
        // test can tell by reference that the detail was loaded again and compare the new lists
        // with these.
        Object shown = a.viewpager.getAdapter();
        waitFor(() -> a.findViewById(R.id.xstj).getVisibility() == View.VISIBLE);
        RecyclerView tiles = a.homeMiddleView.findViewById(R.id.recyclerView1);
        RecyclerView.Adapter recommended = tiles.getAdapter();
        int n = recommended.getItemCount();
        click(a, R.id.ll_jhc);
        View popup = popup();
        assertEquals("3件起批", text(popup, R.id.tv_tj));
        // Confirming with no quantity chosen is refused with a toast, and the pop-up stays open.
        popup.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择颜色和尺码!", ShadowToast.getTextOfLatestToast());
        assertTrue(latestPopup().isShowing());

        add(popup, 0, 3);           // 红色 均码 ×3
        // Picking colour 1 switches the spec list to that colour, so row 0 now counts the second
        // sku.
        pickColour(popup, 1);
        add(popup, 0, 2);           // 蓝色 均码 ×2
        // Five pieces in all: ¥295.00 is 5 × 59.00.
        assertEquals("¥295.00", text(popup, R.id.tv_jhc_price));
        popup.findViewById(R.id.tv_sure).performClick();

        waitFor(() -> "已加入进货车".equals(ShadowToast.getTextOfLatestToast()));
        // The first colour's sku 200101 holds the 3 pieces and the second's, 200102, holds the 2.
        assertEquals(3, quantity(user, "200101"));
        assertEquals(2, quantity(user, "200102"));
        assertEquals("yes", counts.get(0).getStringExtra("jhccountchange"));
        waitFor(() -> a.qb1.getBadgeNumber() == 1);
        // the tap loaded the detail again, and its images are not doubled
        waitFor(() -> a.viewpager.getAdapter() != shown);
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_scrollView_top)).getChildCount());
        // nor its recommendations
        waitFor(() -> tiles.getAdapter() != recommended);
        // The same check for the recommendations: a new adapter whose item count equals the one
        // before the tap.
        assertEquals(n, tiles.getAdapter().getItemCount());
    }

    /** Joining the running group buy of 2006 with two specs goes to order confirmation. */
    @Test
    public void joinGroupBuyReachesOrderConfirmation() {
        User user = login("13900005014");
        GoodDetailActivity a = open("2006");
        // The group-buy text is bound after the detail itself, so it is awaited separately.
        waitFor(() -> text(a, R.id.tv_ypd).startsWith("已拼"));

        assertEquals("参与拼团", text(a, R.id.tv_jhc_go));
        assertEquals("已拼12件，赶紧下单啦！", text(a, R.id.tv_ypd));
        assertEquals("¥39.00", text(a, R.id.tv_pd_price));
        // The expected day count is the difference between that fixed millisecond instant and now,
        // in whole days truncated by integer division, which is what the countdown's day field
        // must show.
        long days = (1924963199000L - System.currentTimeMillis()) / 86400000L;
        assertEquals(String.valueOf(days), text(a, R.id.tv_miaosha_tian));

        click(a, R.id.ll_jhc);
        View popup = popup();
        assertEquals("50件成团", text(popup, R.id.tv_tj));
        add(popup, 0, 2);           // 110cm ×2
        add(popup, 1, 1);           // 130cm ×1
        // Three pieces at the group price shown on the page: 3 × 39.00 = 117.00.
        assertEquals("¥117.00", text(popup, R.id.tv_jhc_price));
        popup.findViewById(R.id.tv_sure).performClick();

        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("IsGroupItem", -1));
        // The list extra holds one map per spec, carrying goodsId and quantity, with the first
        // counted row first.
        List<?> list = (List<?>) order.getSerializableExtra("list");
        assertEquals(2, list.size());
        assertEquals("200601", ((Map<?, ?>) list.get(0)).get("goodsId"));
        assertEquals(2, ((Map<?, ?>) list.get(0)).get("quantity"));
        assertNotNull(order.getSerializableExtra("mConfirmOrderData"));

        // the order is charged the group price, as the pop-up showed
        User.Address home = new User.Address();
        // An address is added straight to the backend user before the confirmation screen is built
        // from the same intent.
        home.id = "a13900005014";
        home.province = "330000";
        user.addresses.add(home);
        CommitOrderActivity confirm = Robolectric.buildActivity(CommitOrderActivity.class, order).setup().get();
        waitFor(() -> !text(confirm, R.id.tv_price).isEmpty());
        settle();
        confirm.findViewById(R.id.btn_settlement).performClick();
        waitFor(() -> !user.orders.isEmpty());
        // An itemAmount of 117.0 equals the pop-up total, so the group price reached the order;
        // 0.001 absorbs floating-point error.
        assertEquals(117.0, user.orders.get(0).itemAmount, 0.001);
    }

    /** Stock and minimum quantity: + stops at a spec's stock, and the total follows the step price of the count. */
    @Test
    public void stockLimitsTheSpecAndTheStepPriceFollowsTheCount() {
        User user = login("13900005015");
        GoodDetailActivity a = open("2003");   // 5-19 pieces ¥25 each, from 20 ¥22

        click(a, R.id.ll_jhc);
        View popup = popup();
        assertEquals("5件起批", text(popup, R.id.tv_tj));
        add(popup, 0, 5);
        // Five pieces at the first step: 5 × 25 = 125.
        assertEquals("¥125.00", text(popup, R.id.tv_jhc_price));
        add(popup, 0, 15);
        // Twenty pieces reach the second step, which reprices all of them: 20 × 22 = 440, not 5 ×
        // 25 + 15 × 22 = 455.
        assertEquals("¥440.00", text(popup, R.id.tv_jhc_price));
        popup.findViewById(R.id.ll_close).performClick();

        // 2004's 灰色 is sold out: it cannot be counted up at all
        GoodDetailActivity b = open("2004");
        click(b, R.id.ll_jhc);
        View second = popup();
        pickColour(second, 1);
        add(second, 0, 1);
        assertEquals("超出库存数量", ShadowToast.getTextOfLatestToast());
        // The count field stays at 0 because the + tap was refused.
        assertEquals("0", text(row(second, R.id.lv_good_type, 0), R.id.et_count));
        second.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择颜色和尺码!", ShadowToast.getTextOfLatestToast());
        // Nothing for the sold-out sku 200402 reached the cart.
        assertEquals(0, quantity(user, "200402"));
    }

    /** Rule: a count below the first step still totals at the spec's price, one piece showing that price. */
    @Test
    public void onePieceBelowTheFirstStepIsTotalledAtItsPrice() {
        login("13900005019");
        GoodDetailActivity a = open("2003");   // steps start at 5 pieces, ¥25 each

        click(a, R.id.ll_jhc);
        View popup = popup();
        add(popup, 0, 1);
        // One piece is below the first step of 5, yet both the row's price and the total use
        // 25.00: 1 × 25 = 25.
        assertEquals("¥25.00", text(row(popup, R.id.lv_good_type, 0), R.id.tv_yf));
        assertEquals("¥25.00", text(popup, R.id.tv_jhc_price));
    }

    /** Rule: a good sold out in every spec has no specs to choose, so its spec row opens nothing. */
    @Test
    public void soldOutGoodsSpecRowOpensNothing() {
        login("13900005021");
        Store.Good good = server.getStore().good("2003");
        // Each sku's stock is saved in list order and then zeroed; the finally block restores the
        // values by index.
        List<Integer> stock = new ArrayList<>();
        for (Store.Sku sku : good.skus) {
            stock.add(sku.stockCount);
            sku.stockCount = 0;
        }
        try {
            GoodDetailActivity a = open("2003");
            // With every sku at zero stock the action button shows the out-of-stock label.
            assertEquals("暂时缺货", text(a, R.id.tv_jhc_go));
            PopupWindow before = latestPopup();
            click(a, R.id.ll_gg);
            PopupWindow after = latestPopup();
            // Passes when the spec row created no new pop-up, or created one that is not showing.
            assertTrue(before == after || !after.isShowing());
        } finally {
            for (int i = 0; i < good.skus.size(); i++) {
                good.skus.get(i).stockCount = stock.get(i);
            }
        }
    }

    /** Leaving a running group buy stops its countdown. */
    @Test
    public void leavingARunningGroupBuyStopsItsCountdown() {
        login("13900005022");
        Intent intent = new Intent(NorsaZaApplication.getInstance(), GoodDetailActivity.class);
        intent.putExtra("productId", "2006");
        // The controller is kept, unlike in open, so the test can drive the lifecycle through to
        // destroy.
        ActivityController<GoodDetailActivity> screen = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup();
        GoodDetailActivity a = screen.get();
        waitFor(() -> text(a, R.id.tv_ypd).startsWith("已拼"));
        layout();

        screen.pause().stop().destroy();
        TextView second = a.findViewById(R.id.tv_miaosha_second);
        // The seconds field is cleared after destroy, and the looper then runs 3 s of virtual
        // time; a countdown tick that still ran would write a value back.
        second.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", second.getText().toString());
    }

    /** A good without images shows its detail with none under the description. */
    @Test
    public void goodWithoutImagesShowsItsDetail() {
        login("13900005020");
        Store.Good good = server.getStore().good("2003");
        List<String> pictures = good.picUrls;
        // The store's good gets an empty picture list, and the original list is restored in
        // finally.
        good.picUrls = new ArrayList<>();
        try {
            GoodDetailActivity a = open("2003");
            assertEquals(good.productName, text(a, R.id.tv_recommand_title));
            // No image views are added when the picture list is empty.
            assertEquals(0, ((LinearLayout) a.findViewById(R.id.ll_scrollView_top)).getChildCount());
        } finally {
            good.picUrls = pictures;
        }
    }

    /** Group-buy end: an ended deal counts down no further than zero and cannot be joined. */
    @Test
    public void endedGroupBuyShowsZeroAndCannotBeJoined() {
        login("13900005016");
        GoodDetailActivity a = open("2005");
        waitFor(() -> text(a, R.id.tv_ypd).startsWith("已拼"));
        // Three seconds of virtual time let the countdown tick at least once, so the fields show
        // its zero values and not the initial layout text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("0", text(a, R.id.tv_miaosha_tian));
        assertEquals("00", text(a, R.id.tv_miaosha_shi));
        assertEquals("00", text(a, R.id.tv_miaosha_minter));
        assertEquals("00", text(a, R.id.tv_miaosha_second));
        assertEquals("暂时缺货", text(a, R.id.tv_jhc_go));
        // The add button is no longer clickable, and the group-price row ll_pdft opens no showing
        // pop-up.
        assertFalse(a.findViewById(R.id.ll_jhc).isClickable());
        // its specs are not offered at the group price any more
        PopupWindow before = latestPopup();
        click(a, R.id.ll_pdft);
        PopupWindow after = latestPopup();
        assertTrue(before == after || !after.isShowing());
    }

    static int held(User user, String couponId) {
        // Counts the user's coupons with this id, so a duplicate claim would show up as 2.
        int n = 0;
        for (User.UserCoupon c : user.coupons) {
            if (c.couponId.equals(couponId)) {
                n++;
            }
        }
        return n;
    }

    /** Claimed coupon: a coupon is claimed once; a second claim is refused. */
    @Test
    public void couponIsClaimedOnce() {
        User user = login("13900005017");
        GoodDetailActivity a = open("2001");

        click(a, R.id.ll_quan);
        Dialog sheet = ShadowDialog.getLatestDialog();
        layout();
        // Layout runs first so the sheet's list has created its rows; row 0 is the one whose claim
        // adds coupon 803.
        View first = ((AbsListView) sheet.findViewById(R.id.lv_xh)).getChildAt(0);
        first.performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, held(user, "803"));
        // The claimed row shows its used marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_used).getVisibility());

        click(a, R.id.ll_quan);
        Dialog again = ShadowDialog.getLatestDialog();
        layout();
        ((AbsListView) again.findViewById(R.id.lv_xh)).getChildAt(0).performClick();
        // The refusal toast is matched by its prefix only, and the held count stays at 1.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("该券你已领满了"));
        assertEquals(1, held(user, "803"));
    }
}

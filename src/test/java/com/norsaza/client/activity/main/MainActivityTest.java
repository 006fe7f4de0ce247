package com.norsaza.client.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.category.CategoryFragment;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.person.dialog.ExerciseDialog;
import com.norsaza.client.activity.person.dialog.UserNewsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import backend.User;
import sylavo.appTools.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The showing dialog of that type (loading dialogs come and go on top of it). */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static User.CartLine line(String productId, String goodsId, int quantity) {
        User.CartLine line = new User.CartLine();
        line.productId = productId;
        line.goodsId = goodsId;
        line.quantity = quantity;
        return line;
    }

    /**
     * The main screen opens on the tab "togo" names and does its start-up work: cart badge
     * (again on "jhccount"), unread dots, the coupon button from the coupon config and the daily
     * pop-up.
     */
    @Test
    public void mainScreenShowsBadgeUnreadDotCouponButtonAndDailyPopup() {
        User user = login("13900000301");
        user.cart.add(line("2001", "200101", 3));
        user.cart.add(line("2005", "200501", 4));
        ACache.get(NorsaZaApplication.getInstance()).put(MainActivity.COUPONCONFIGDATA, (String) null);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("togo", "fl")).setup();
        MainActivity activity = controller.get();
        assertEquals(1, activity.viewpager.getCurrentItem());
        assertEquals("我的", activity.btnTab3.getText().toString());

        final TextView badge = activity.main_tab_new_message;
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        // unreadMessage is asked on every resume; on the first one the reply may beat the tabs' views
        controller.pause().resume();
        final View homeDot = fragment(activity, HomeFragment.class).getView().findViewById(R.id.tv_information_red);
        final View categoryDot = fragment(activity, CategoryFragment.class).getView().findViewById(R.id.tv_information_red);
        waitFor(() -> homeDot.getVisibility() == View.VISIBLE && categoryDot.getVisibility() == View.VISIBLE);

        // the coupon config (button locations 1, 4, 5) reaches the home tab through "youhuiquan"
        final View homeAd = fragment(activity, HomeFragment.class).getView().findViewById(R.id.iv_ad);
        waitFor(() -> homeAd.getVisibility() == View.VISIBLE);

        waitFor(() -> shown(ExerciseDialog.class) != null);
        assertEquals("http://m.shop.test/activity/spring", shown(ExerciseDialog.class).linkUrl);

        user.cart.add(line("2007", "200701", 2));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("jhccount").putExtra("jhccountchange", "yes"));
        waitFor(() -> "3".equals(badge.getText().toString()));
    }

    /** Rule: the cart and me tabs need a login; without one they open LoginActivity and close the main screen. */
    @Test
    public void cartAndMeTabsNeedALogin() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("登录", first.btnTab3.getText().toString());
        first.btnTab2.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.btnTab3.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());

        login("13900000302");
        MainActivity loggedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        // replies to the logged-out screens' requests may have opened login meanwhile: forget those
        while (shadowOf(loggedIn).getNextStartedActivity() != null) {
        }
        loggedIn.btnTab2.performClick();
        assertEquals(2, loggedIn.viewpager.getCurrentItem());
        loggedIn.btnTab3.performClick();
        assertEquals(3, loggedIn.viewpager.getCurrentItem());
        assertFalse(loggedIn.isFinishing());
        assertNull(shadowOf(loggedIn).getNextStartedActivity());
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Rule: the first back shows the exit hint, the second closes everything and ends the process. */
    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back should end the app");
        } catch (ExitCalled exit) {
            assertEquals(0, exit.status);
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }

    /** Rule: while isFirstLogin is set the new-member coupons pop up instead of the daily one; answering clears it. */
    @Test
    public void newMemberCouponsPopUpUntilAnswered() {
        login("13900000303");
        NorsaZaApplication.getInstance().preferences.edit().putBoolean("isFirstLogin", true).commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shown(UserNewsDialog.class) != null);
        UserNewsDialog dialog = shown(UserNewsDialog.class);
        assertEquals(2, dialog.lvGoodsTagList.getAdapter().getCount());

        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(NorsaZaApplication.getInstance().preferences.getBoolean("isFirstLogin", true));
    }
}

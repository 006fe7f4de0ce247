package com.norsaza.client.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListAvtivityData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    private MainActivity activity;

    private HomeFragment openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                final HomeFragment home = (HomeFragment) f;
                waitFor(() -> home.mFragments != null && home.tabDown.getTabCount() == 3
                        && ids(tab(home, 0)).size() == 2);
                return home;
            }
        }
        throw new AssertionError("no home tab");
    }

    private static FLFragment tab(HomeFragment home, int i) {
        return (FLFragment) home.mFragments.get(i);
    }

    private static List<String> ids(FLFragment tab) {
        List<String> ids = new ArrayList<>();
        if (tab.listAvtivityData != null) {
            for (ListAvtivityData.DataBean row : tab.listAvtivityData) {
                ids.add(row.getId());
            }
        }
        return ids;
    }

    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The home tab shows the slots and the activity groups the server holds; a product of a
     * group opens its detail, a group row its goods list, the message bell asks for a login.
     */
    @Test
    public void homeShowsSlotsAndActivityGroups() {
        HomeFragment home = openHome();
        assertEquals(Arrays.asList("推荐", "每日上新", "返场爆款"),
                Arrays.asList(tabTitle(home.tabDown, 0), tabTitle(home.tabDown, 1), tabTitle(home.tabDown, 2)));
        // market strip: two markets; 拼团 row: two pictures after its "more" entry; 特价 row: two slots
        RecyclerView markets = (RecyclerView) home.homeMiddleView.findViewById(R.id.recyclerView1);
        assertEquals(2, markets.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.ll_pt.getVisibility());
        assertEquals(View.INVISIBLE, home.iv_pt_right.getVisibility());
        assertEquals(View.INVISIBLE, home.iv_button_left.getVisibility());
        assertEquals(View.VISIBLE, home.iv_image_hd.getVisibility());
        // the slots are handed to the goods lists' hot-sale grids
        assertEquals("orderMeetingId", NorsaZaApplication.getInstance().getmListBannerData()
                .getData().getHompageHotsale().get(0).getLinkTypeValue());

        // tab 0 lists groups 1 and 2; each row pages its goods three at a time
        FLFragment first = tab(home, 0);
        assertEquals(Arrays.asList("501", "502"), ids(first));
        ListView rows = first.rv;
        View row = rows.getAdapter().getView(0, null, rows);
        ViewPager goods = (ViewPager) row.findViewById(R.id.viewpager);
        assertEquals(2, goods.getAdapter().getCount());
        GridView page = (GridView) goods.getAdapter().instantiateItem(goods, 0);
        View cell = page.getAdapter().getView(0, null, page);
        assertEquals("碎花雪纺连衣裙", ((TextView) cell.findViewById(R.id.textView)).getText().toString());
        cell.performClick();
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("productId"));

        rows.performItemClick(row, 1, 1);
        Intent list = nextStarted();
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("502", list.getStringExtra("appLinkTypeValue"));

        // tab 1 (group 6) gets its own rows when chosen
        home.viewpager.setCurrentItem(1);
        waitFor(() -> !ids(tab(home, 1)).isEmpty());
        assertEquals(Arrays.asList("503"), ids(tab(home, 1)));

        activity.findViewById(R.id.ll_right_new).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Rule: after a pull-to-refresh on another tab, every group's reply still lands on its own tab. */
    @Test
    public void groupRepliesStayOnTheirTabsAfterRefresh() {
        final HomeFragment home = openHome();
        home.viewpager.setCurrentItem(2);
        waitFor(() -> !ids(tab(home, 2)).isEmpty());
        assertEquals(Arrays.asList("502"), ids(tab(home, 2)));

        // a new activity in group 2 shows up after the refresh, on tab 0 (groups 1,2) and tab 2
        Store.Activity added = new Store.Activity();
        added.id = "599";
        added.activityGroup = "2";
        added.sellerId = "1171223478896952320";
        added.activityName = "加场";
        added.productIds.add("2004");
        server.getStore().activities.add(added);
        try {
            home.mPullToRefreshView.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> ids(tab(home, 0)).size() == 3 && ids(tab(home, 2)).size() == 2);
            assertEquals(Arrays.asList("501", "502", "599"), ids(tab(home, 0)));
            assertEquals(Arrays.asList("502", "599"), ids(tab(home, 2)));
        } finally {
            server.getStore().activities.remove(added);
        }
    }

    /** Rule: a banner without a picture is not shown, and a tap opens the banner that was shown. */
    @Test
    public void bannerTapOpensTheBannerShown() {
        Store.Banner hidden = new Store.Banner();
        hidden.id = "699";
        hidden.groupId = "homepage-topbanner";
        hidden.title = "无图";
        hidden.linkType = 1;
        hidden.linkUrl = "/activity/none";
        List<Store.Banner> banners = server.getStore().banners;
        banners.add(0, hidden);
        try {
            HomeFragment home = openHome();
            settle();
            ViewPager pager = null;
            for (int i = 0; i < home.banner.getChildCount(); i++) {
                if (home.banner.getChildAt(i) instanceof ViewPager) {
                    pager = (ViewPager) home.banner.getChildAt(i);
                }
            }
            // the page on screen is the first picture shown
            View shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown = pager.getChildAt(i);
                }
            }
            // a picture that can't be fetched shows the placeholder, not a blank area
            assertNotNull(((ImageView) shown).getDrawable());
            shown.performClick();
            Intent web = nextStarted();
            assertEquals(CommonWebViewActivityForMain.class.getName(), web.getComponent().getClassName());
            assertEquals("https://m.mall.example/#/activity/501", web.getStringExtra("url"));
        } finally {
            banners.remove(hidden);
        }
    }
}

package com.norsaza.client.activity.market;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.Screens;

import org.junit.Test;

import java.util.Arrays;

import backend.User;

import static com.norsaza.client.activity.search.Screens.count;
import static com.norsaza.client.activity.search.Screens.names;
import static com.norsaza.client.activity.search.Screens.row;
import static org.junit.Assert.assertEquals;

/** The markets (MarketSearchActivity, one MarketSearchFragment a market). */
public class MarketSearchActivityTest extends AppTest {

    /** The market screen the home page's market strip opens for its market at position. */
    private static MarketSearchActivity fromHomeStrip(int position) {
        MainActivity main = Screens.openMain();
        RecyclerView strip = (RecyclerView) Screens.find(Screens.home(main).getView(), R.id.recyclerView1).get(0);
        waitFor(() -> count(strip) == 2);
        Screens.find(row(strip, position), R.id.ll_content).get(0).performClick();
        MarketSearchActivity markets = Screens.open(MarketSearchActivity.class, Screens.started(main, MarketSearchActivity.class));
        waitFor(() -> markets.mFragments != null && ((TabLayout) markets.findViewById(R.id.tab)).getTabCount() == 2);
        return markets;
    }

    private static RecyclerView goods(MarketSearchActivity markets, int tab) {
        return ((MarketSearchFragment) markets.mFragments.get(tab)).rv_gdlist;
    }

    /** From the main screen: a market of the strip opens on its own tab with its goods; the other tab has its own. */
    @Test
    public void marketsFromTheHomeStrip() {
        User user = login("13900000901");
        MarketSearchActivity markets = fromHomeStrip(1);
        ViewPager pager = (ViewPager) markets.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> goods(markets, 1) != null && count(goods(markets, 1)) == 3);
        assertEquals(Arrays.asList("儿童休闲长裤", "儿童弹力牛仔裤", "儿童透气运动鞋"), names(goods(markets, 1)));

        row(goods(markets, 1), 2).performClick();
        assertEquals("2007", Screens.started(markets, GoodDetailActivity.class).getStringExtra("productId"));
        row(goods(markets, 1), 0).findViewById(R.id.iv_more).performClick();
        row(goods(markets, 1), 0).findViewById(R.id.tv_collect).performClick();
        waitFor(() -> user.favorites.contains("2005"));

        ((TabLayout) markets.findViewById(R.id.tab)).getTabAt(0).select();
        waitFor(() -> goods(markets, 0) != null && count(goods(markets, 0)) == 4);
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式方领连衣裙", "纯棉圆领T恤", "宽松印花T恤"), names(goods(markets, 0)));
    }

    /**
     * Rules: the drawer lists each category once and its choice narrows the market's goods without
     * leaving the market; a market with nothing in that category shows the hot-sale goods instead.
     */
    @Test
    public void drawerCategoryStaysInTheMarket() {
        MarketSearchActivity markets = fromHomeStrip(1);
        waitFor(() -> goods(markets, 1) != null && count(goods(markets, 1)) == 3);
        RecyclerView kinds = (RecyclerView) markets.findViewById(R.id.brand_gv);
        waitFor(() -> count(kinds) == 4);
        settle();
        assertEquals(4, count(kinds));

        row(kinds, 3).performClick();                   // 童鞋
        markets.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> count(goods(markets, 1)) == 1);
        assertEquals(Arrays.asList("儿童透气运动鞋"), names(goods(markets, 1)));
        // a sort unmarks the chip, and the category goes with it
        ((MarketSearchFragment) markets.mFragments.get(1)).tv_pifajia.performClick();
        waitFor(() -> count(goods(markets, 1)) == 3);
        row(kinds, 3).performClick();
        markets.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> count(goods(markets, 1)) == 1);

        ((TabLayout) markets.findViewById(R.id.tab)).getTabAt(0).select();
        RecyclerView hot = (RecyclerView) markets.findViewById(R.id.gv_rxbk);
        waitFor(() -> markets.findViewById(R.id.ll_bktj).getVisibility() == View.VISIBLE && count(hot) == 4);
        settle();
        assertEquals(4, count(hot));
        assertEquals(View.GONE, markets.findViewById(R.id.ll_viewpage).getVisibility());

        // 重置 drops the category too: 确定 then lists this market's goods unfiltered
        markets.findViewById(R.id.tv_reset).performClick();
        markets.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> markets.findViewById(R.id.ll_viewpage).getVisibility() == View.VISIBLE && count(goods(markets, 0)) == 4);
    }

    /** From the home page's 全部市场: the first market's tab lists that market's goods only. */
    @Test
    public void allMarketsOpensOnTheFirstMarket() {
        MainActivity main = Screens.openMain();
        Screens.find(Screens.home(main).getView(), R.id.ll_all_sc).get(0).performClick();
        MarketSearchActivity markets = Screens.open(MarketSearchActivity.class, Screens.started(main, MarketSearchActivity.class));
        waitFor(() -> markets.mFragments != null && goods(markets, 0) != null && count(goods(markets, 0)) > 0);
        settle();
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式方领连衣裙", "纯棉圆领T恤", "宽松印花T恤"), names(goods(markets, 0)));
    }
}

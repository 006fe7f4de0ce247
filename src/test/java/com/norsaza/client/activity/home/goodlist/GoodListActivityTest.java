/*
 * Tests GoodListActivity and its copy GoodListForAdActivity, which list a promotion's goods chosen
 * by the appLinkTypeValue extra. fromHome finds the intent the home screen sends for a promotion
 * by tapping rows until one matches. The tests then open the list, wait for the grid and check
 * names, prices, category chips, the filter panel's price range, the sort, paging, and the intents
 * that a good's tap or long press starts. The paging test adds goods to the shared store and to
 * promotion 501 and takes them out again in finally.
 */
package com.norsaza.client.activity.home.goodlist;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static com.norsaza.client.activity.search.Screens.count;
import static com.norsaza.client.activity.search.Screens.names;
import static com.norsaza.client.activity.search.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A promotion's goods (GoodListActivity). */
public class GoodListActivityTest extends AppTest {

    /** The promotion list the home page's activity-group tabs open for that promotion's row. */
    private static Intent fromHome(String activityId) {
        // waitFor reruns the search below until the home tabs have bound a row that leads to this
        // promotion.
        MainActivity main = Screens.openMain();
        // A one-element array holds the found intent, because the lambda cannot assign to a local
        // variable.
        final Intent[] opened = new Intent[1];
        waitFor(() -> {
            for (Fragment tab : Screens.home(main).getChildFragmentManager().getFragments()) {
                // Tabs whose view has not been created yet are skipped in this round.
                if (tab.getView() == null) {
                    continue;
                }
                for (View v : Screens.find(tab.getView(), R.id.rv)) {
                    ListView rows = (ListView) v;
                    for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                        // getView builds a row view for item i, and performItemClick runs the
                        // list's item-click listener with it, as if that row were tapped.
                        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                        // Each intent is consumed as it is read, so intents from non-matching rows
                        // do not linger for later checks.
                        Intent intent = shadowOf(main).getNextStartedActivity();
                        if (intent != null && activityId.equals(intent.getStringExtra("appLinkTypeValue"))) {
                            opened[0] = intent;
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        // The match must start GoodListActivity, not just any screen carrying the same value.
        assertEquals(GoodListActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    private static RecyclerView grid(GoodListActivity list) {
        return (RecyclerView) list.findViewById(R.id.rv_gdlist);
    }

    private static List<Double> prices(RecyclerView grid) {
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < count(grid); i++) {
            // substring(1) drops the leading currency sign of the price text before parsing.
            prices.add(Double.valueOf(Screens.text(row(grid, i), R.id.tv_goods_price).substring(1)));
        }
        return prices;
    }

    /** From the main screen: a promotion row opens its goods; a category chip narrows them; a good opens or finds similar ones. */
    @Test
    public void promotionGoodsFromTheHomeScreen() {
        Intent intent = fromHome("501");
        assertEquals("501", intent.getStringExtra("appLinkTypeValue"));
        GoodListActivity list = Screens.open(GoodListActivity.class, intent);
        RecyclerView grid = grid(list);
        waitFor(() -> count(grid) == 4);
        assertEquals("春季上新", ((TextView) list.findViewById(R.id.center_title)).getText().toString());
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式方领连衣裙", "纯棉圆领T恤", "儿童休闲长裤"), names(grid));

        RecyclerView chips = (RecyclerView) list.findViewById(R.id.brand_gv);
        waitFor(() -> count(chips) == 3);
        assertEquals("童裤", Screens.text(row(chips, 2), R.id.category_take_tv));
        // The filter panel is opened, chip 0 is chosen and tv_sub applies it, narrowing the grid
        // to the two goods of that category.
        list.findViewById(R.id.tv_shuaixuan).performClick();
        row(chips, 0).findViewById(R.id.category_take_tv).performClick();     // 连衣裙
        list.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> count(grid) == 2);
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式方领连衣裙"), names(grid));

        row(grid, 1).performClick();
        assertEquals("2002", Screens.started(list, GoodDetailActivity.class).getStringExtra("productId"));
        // A long press starts GoodLikeActivity instead of the detail, passing the good's list bean
        // as a serializable extra.
        row(grid, 0).performLongClick();
        GoodListSearchItemData.DataBean.ListBean similar = (GoodListSearchItemData.DataBean.ListBean)
                Screens.started(list, GoodLikeActivity.class).getSerializableExtra("goodListSearchItemData");
        assertEquals("2001", similar.getProductId());

        // 价格 and 重置 drop the chip's category along with the chip
        list.findViewById(R.id.tv_pifajia).performClick();
        // The price sort reloads all four goods, showing it dropped the chip's category. The chip
        // is then applied again, and reset followed by submit also returns to four.
        waitFor(() -> count(grid) == 4);
        row(chips, 0).findViewById(R.id.category_take_tv).performClick();
        list.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> count(grid) == 2);
        list.findViewById(R.id.tv_reset).performClick();
        list.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> count(grid) == 4);
    }

    /** Rules: the price sort holds for every page loaded; a price range chosen after paging starts again from page 1. */
    @Test
    public void priceSortOverPagesAndFilterAfterPaging() {
        Store store = server.getStore();
        List<Store.Good> extra = Screens.addGoods(store, "1202", "102", 25);     // priced 10…34
        // The extra goods are appended to promotion 501's product id list in the store itself, so
        // the promotion now holds 4 + 25 = 29 goods.
        List<String> promotion = store.activity("501").productIds;
        for (Store.Good good : extra) {
            promotion.add(good.productId);
        }
        try {
            Screens.openMain();
            GoodListActivity list = Screens.open(GoodListActivity.class, new Intent().putExtra("appLinkTypeValue", "501"));
            RecyclerView grid = grid(list);
            waitFor(() -> count(grid) == 20);

            list.findViewById(R.id.tv_pifajia).performClick();
            // The first tap on the price sort orders from high to low, so the first row carries
            // the highest price, 79.0.
            waitFor(() -> count(grid) == 20 && prices(grid).get(0) == 79.0);
            ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // 20 goods on the first page plus 9 loaded; comparing the whole list with a descending
            // copy proves the order held across both pages.
            waitFor(() -> count(grid) == 29);
            List<Double> all = prices(grid);
            List<Double> sorted = new ArrayList<>(all);
            sorted.sort((a, b) -> Double.compare(b, a));
            assertEquals(sorted, all);

            list.findViewById(R.id.tv_shuaixuan).performClick();
            ((EditText) list.findViewById(R.id.minPrice_et)).setText("20");
            ((EditText) list.findViewById(R.id.maxPrice_et)).setText("30");
            list.findViewById(R.id.tv_sub).performClick();
            // Twelve of the 29 goods lie within 20–30 inclusive, and each one is checked against
            // the range.
            waitFor(() -> count(grid) == 12);
            for (double price : prices(grid)) {
                assertTrue(price >= 20 && price <= 30);
            }

            // a range with no goods hides the grid; the next sort's goods show it again
            ((EditText) list.findViewById(R.id.minPrice_et)).setText("500");
            ((EditText) list.findViewById(R.id.maxPrice_et)).setText("600");
            list.findViewById(R.id.tv_sub).performClick();
            // A range that no good meets shows the empty-list view instead of the grid.
            waitFor(() -> list.findViewById(R.id.ll_no_list).getVisibility() == View.VISIBLE);
            list.findViewById(R.id.tv_pifajia).performClick();
            waitFor(() -> count(grid) == 20);
            assertEquals(View.VISIBLE, grid.getVisibility());
        } finally {
            // Only the added ids are removed from the promotion, so its original four stay.
            promotion.removeAll(Arrays.asList(extra.stream().map(g -> g.productId).toArray()));
            Screens.remove(store, extra);
        }
    }

    /** GoodListForAdActivity, the list's second copy that nothing starts, lists a promotion's goods when started directly. */
    @Test
    public void adCopyListsThePromotionGoods() {
        Screens.openMain();
        // The ad copy takes the same extra and, once the main screen has been opened, shows the
        // same title and goods as GoodListActivity.
        GoodListForAdActivity list = Screens.open(GoodListForAdActivity.class, new Intent().putExtra("appLinkTypeValue", "501"));
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.rv_gdlist);
        waitFor(() -> count(grid) == 4);
        assertEquals("春季上新", ((TextView) list.findViewById(R.id.center_title)).getText().toString());
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式方领连衣裙", "纯棉圆领T恤", "儿童休闲长裤"), names(grid));
    }
}

/*
 * Tests the category goods list from two starts: through the main screen's category tab, and
 * straight from an intent carrying a category name and id. The first test follows a good to its
 * detail, saves it as a favourite through the row's overlay and opens similar goods. The second
 * adds goods to the shared stub store, pages with the price sort on, filters by a price range in
 * the drawer and checks the hot-sale fallback on an empty result. It removes the added goods in
 * finally so later tests see the store as before.
 */
package com.norsaza.client.activity.category.searchlist;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.category.CategoryFragment;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodLikeActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import backend.User;

import static com.norsaza.client.activity.search.Screens.count;
import static com.norsaza.client.activity.search.Screens.names;
import static com.norsaza.client.activity.search.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's goods (GoodCategoryListActivity) and the rules it rests on. */
public class GoodCategoryListActivityTest extends AppTest {

    /** The intent the category tab sends for its first category's sub-category cell. */
    private static Intent fromCategoryTab(MainActivity main, int cell) {
        // Switches to the category tab, waits until a visible child page's grid has cells, clicks
        // the given cell and returns the intent started for GoodCategoryListActivity.
        main.findViewById(R.id.btn_tab4).performClick();
        CategoryFragment category = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                category = (CategoryFragment) f;
            }
        }
        final CategoryFragment tab = category;
        // A one-slot array lets the lambda pass the found grid back out, since a lambda may only
        // capture effectively final locals.
        final GridView[] cells = new GridView[1];
        waitFor(() -> {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                // getUserVisibleHint picks the page the pager shows, because other pages can also
                // have views.
                if (page.getView() != null && page.getUserVisibleHint()) {
                    GridView grid = (GridView) page.getView().findViewById(R.id.listView);
                    if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                        cells[0] = grid;
                        return true;
                    }
                }
            }
            return false;
        });
        // The same index serves as both the clicked position and the row id.
        cells[0].performItemClick(cells[0].getAdapter().getView(cell, null, cells[0]), cell, cell);
        return Screens.started(main, GoodCategoryListActivity.class);
    }

    /**
     * Builds the two extras the category tab sends, so a test can open a list without going
     * through the tab.
     */
    private static Intent category(String name, String id) {
        Intent intent = new Intent();
        intent.putExtra("CategoryName", name);
        intent.putExtra("categoryId", id);
        return intent;
    }

    private static RecyclerView grid(GoodCategoryListActivity list) {
        return (RecyclerView) list.findViewById(R.id.rv_gdlist);
    }

    private static void loadMore(GoodCategoryListActivity list) {
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore(0);
        // autoLoadMore(0) starts loading at once. Advancing the main looper's clock by two seconds
        // lets delayed work posted by the load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<Double> prices(RecyclerView grid) {
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < count(grid); i++) {
            // Drops the first character of the price text, a prefix before the number, and parses
            // the rest. A text without that prefix would be parsed wrongly or throw
            // NumberFormatException.
            prices.add(Double.valueOf(Screens.text(row(grid, i), R.id.tv_goods_price).substring(1)));
        }
        return prices;
    }

    /** From the main screen: 女装 › 连衣裙 lists its two goods; a good opens, is favoured, finds similar ones. */
    @Test
    public void categoryGoodsFromTheCategoryTab() {
        // The returned User is kept so the favourite saved on the server can be checked later.
        User user = login("13900000601");
        MainActivity main = Screens.openMain();
        Intent intent = fromCategoryTab(main, 0);
        assertEquals("1101", intent.getStringExtra("categoryId"));

        GoodCategoryListActivity list = Screens.open(GoodCategoryListActivity.class, intent);
        RecyclerView grid = grid(list);
        // Both goods of category 1101 must arrive before the names are read.
        waitFor(() -> count(grid) == 2);
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式方领连衣裙"), names(grid));
        // The search box shows the category's name, not its id.
        assertEquals("连衣裙", ((EditText) list.findViewById(R.id.et_recommend)).getText().toString());

        row(grid, 1).performClick();
        assertEquals("2002", Screens.started(list, GoodDetailActivity.class).getStringExtra("productId"));

        // "more" opens the overlay; its favourite button saves the good on the server
        row(grid, 0).findViewById(R.id.iv_more).performClick();
        // Row 0 is looked up again after the tap, so the checks read the view now at that
        // position.
        View overlaid = row(grid, 0);
        assertEquals(View.VISIBLE, overlaid.findViewById(R.id.ll_overlay).getVisibility());
        overlaid.findViewById(R.id.tv_collect).performClick();
        // Waits for both the server-side favourite and the success toast, since the reply is
        // handled after work on another thread.
        waitFor(() -> user.favorites.contains("2001") && "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", Screens.text(row(grid, 0), R.id.tv_collect));

        row(grid, 1).findViewById(R.id.tv_find_similar).performClick();
        Intent similar = Screens.started(list, GoodLikeActivity.class);
        assertEquals("2002", ((GoodListSearchItemData.DataBean.ListBean) similar.getSerializableExtra("goodListSearchItemData")).getProductId());
    }

    /**
     * Rules: the price sort orders every page (load-more keeps it), a drawer price range after paging
     * asks again from page 1, and an empty result shows the hot-sale goods instead.
     */
    @Test
    public void sortPagingAndPriceFilter() {
        Store store = server.getStore();
        // Together with 2007, the added goods make 26 in category 1202: the first load shows 20
        // and load-more brings the other 6.
        List<Store.Good> extra = Screens.addGoods(store, "1202", "102", 25);   // priced 10…34, with 2007 at 68
        try {
            Screens.openMain();
            GoodCategoryListActivity list = Screens.open(GoodCategoryListActivity.class, category("童鞋", "1202"));
            RecyclerView grid = grid(list);
            waitFor(() -> count(grid) == 20);

            list.findViewById(R.id.tv_pifajia).performClick();          // first tap: dearest first
            // The re-sorted first page must start with the dearest good, 2007 at 68.
            waitFor(() -> count(grid) == 20 && prices(grid).get(0) == 68.0);
            loadMore(list);
            waitFor(() -> count(grid) == 26);
            List<Double> all = prices(grid);
            List<Double> sorted = new ArrayList<>(all);
            // Comparing against a descending copy shows that the page-two rows carry on the order
            // instead of starting it again.
            sorted.sort((a, b) -> Double.compare(b, a));
            assertEquals(sorted, all);

            list.findViewById(R.id.tv_shuaixuan).performClick();
            ((EditText) list.findViewById(R.id.minPrice_et)).setText("20");
            ((EditText) list.findViewById(R.id.maxPrice_et)).setText("30");
            list.findViewById(R.id.tv_sub).performClick();
            // Of the 25 added goods priced 10…34, eleven fall in 20–30. Any row left over from the
            // earlier pages would break this count or the range check.
            waitFor(() -> count(grid) == 11);
            for (double price : prices(grid)) {
                assertTrue(price >= 20 && price <= 30);
            }

            list.findViewById(R.id.tv_shuaixuan).performClick();
            ((EditText) list.findViewById(R.id.minPrice_et)).setText("500");
            ((EditText) list.findViewById(R.id.maxPrice_et)).setText("");
            list.findViewById(R.id.tv_sub).performClick();
            RecyclerView hot = (RecyclerView) list.findViewById(R.id.gv_rxbk);
            // Both the block's visibility and a filled hot-sale grid are required, since the grid
            // fills from its own reply.
            waitFor(() -> list.findViewById(R.id.ll_bktj).getVisibility() == View.VISIBLE && count(hot) > 0);
        } finally {
            // Runs even when an assertion fails, so the shared server's store returns to its
            // earlier goods.
            Screens.remove(store, extra);
        }
    }
}

/*
 * Drives keyword search and its results screen under Robolectric. openSearch() opens the search
 * screen with fromType 1. search() types a keyword, fires the keyboard's search action and returns
 * the intent started for GoodCategoryListForMarketActivity. labels() reads the hot-word or history
 * flow layout, and grid() fetches the results grid. Each test reuses one SearchActivity for
 * several searches and takes the next started intent every time. The third test adds 25 goods to
 * the backend store and removes them in a finally block, so later tests see the store unchanged.
 */
package com.norsaza.client.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.category.searchlist.GoodCategoryListForMarketActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Search (SearchActivity, SearchDeleteDialog) and its results (GoodCategoryListForMarketActivity). */
public class SearchActivityTest extends AppTest {

    private static SearchActivity openSearch() {
        SearchActivity search = Screens.open(SearchActivity.class, new Intent().putExtra("fromType", 1));
        settle();
        return search;
    }

    /** Types the keyword and presses the keyboard's search key; returns the results screen it starts. */
    private static Intent search(SearchActivity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_search_text);
        box.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's
        // search key, with no soft keyboard shown.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each started() call consumes one started intent, so a search that starts no results
        // screen fails here.
        return Screens.started(search, GoodCategoryListForMarketActivity.class);
    }

    private static List<String> labels(SearchActivity search, int layout) {
        ViewGroup flow = (ViewGroup) search.findViewById(layout);
        List<String> labels = new ArrayList<>();
        // Every child is cast to TextView, and an empty flow layout gives an empty list.
        for (int i = 0; i < flow.getChildCount(); i++) {
            labels.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static RecyclerView grid(GoodCategoryListForMarketActivity results) {
        return (RecyclerView) results.findViewById(R.id.rv_gdlist);
    }

    /**
     * From the main screen: the home search box opens search with the hot words; a typed keyword
     * lists its goods, a hot word its category's goods, and a keyword nothing matches shows the
     * hot-sale goods instead.
     */
    @Test
    public void searchFromTheHomeScreen() {
        MainActivity main = Screens.openMain();
        main.findViewById(R.id.et_recommend_home).performClick();
        SearchActivity search = Screens.open(SearchActivity.class, Screens.started(main, SearchActivity.class));
        // Hot words load asynchronously, so the test waits until all four labels are present.
        waitFor(() -> labels(search, R.id.search_hot_layout).size() == 4);
        assertEquals(Arrays.asList("连衣裙", "T恤", "童鞋", "牛仔裤"), labels(search, R.id.search_hot_layout));

        Intent typed = search(search, "T恤");
        assertEquals("T恤", typed.getStringExtra("productName"));
        // The controller is kept in shown so the screen can be paused and resumed later.
        ActivityController<GoodCategoryListForMarketActivity> shown = Robolectric.buildActivity(GoodCategoryListForMarketActivity.class, typed).setup();
        GoodCategoryListForMarketActivity results = shown.get();
        waitFor(() -> count(grid(results)) == 2);
        assertEquals(Arrays.asList("纯棉圆领T恤", "宽松印花T恤"), names(grid(results)));
        // sorted by price, the list keeps that order when the screen is shown again
        results.findViewById(R.id.tv_pifajia).performClick();
        // Tapping tv_pifajia sorts by price, which here reverses the two goods; the test waits for
        // the reversed order.
        waitFor(() -> names(grid(results)).equals(Arrays.asList("宽松印花T恤", "纯棉圆领T恤")));
        // The current layout manager is saved so the test can tell when resume has replaced it;
        // the names are read only after the grid has been rebuilt.
        Object before = grid(results).getLayoutManager();
        shown.pause().resume();
        waitFor(() -> grid(results).getLayoutManager() != before);
        assertEquals(Arrays.asList("宽松印花T恤", "纯棉圆领T恤"), names(grid(results)));
        // So far only the typed keyword is in history, because the hot-word tap comes later.
        assertEquals(Arrays.asList("T恤"), labels(search, R.id.search_flow_layout));

        ((ViewGroup) search.findViewById(R.id.search_hot_layout)).getChildAt(2).performClick();
        // The third hot word (index 2) must start results with categoryId 1202. The default passed
        // to getBooleanExtra is true, so the assertion also fails if isCategory is missing.
        Intent hot = Screens.started(search, GoodCategoryListForMarketActivity.class);
        assertEquals("1202", hot.getStringExtra("categoryId"));
        assertFalse(hot.getBooleanExtra("isCategory", true));
        GoodCategoryListForMarketActivity shoes = Screens.open(GoodCategoryListForMarketActivity.class, hot);
        waitFor(() -> count(grid(shoes)) == 1);
        assertEquals(Arrays.asList("儿童透气运动鞋"), names(grid(shoes)));

        GoodCategoryListForMarketActivity none = Screens.open(GoodCategoryListForMarketActivity.class, search(search, "羽绒服"));
        RecyclerView hotSale = (RecyclerView) none.findViewById(R.id.gv_rxbk);
        // For a keyword with no matches the grid stays empty, while ll_bktj shows a hot-sale grid
        // of four goods.
        waitFor(() -> none.findViewById(R.id.ll_bktj).getVisibility() == View.VISIBLE && count(hotSale) == 4);
        assertEquals(0, count(grid(none)));
    }

    /** Rules: history keeps the last seven keywords, newest first and once each, across visits; clearing empties it. */
    @Test
    public void historyKeptAndCleared() {
        SearchActivity search = openSearch();
        // Worked trace: the eight distinct keywords keep only the newest seven, h down to b, so a
        // is dropped. Searching c again leaves that list unchanged, and c still appears once, in
        // sixth place.
        for (String keyword : Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "c")) {
            search(search, keyword);
        }
        List<String> expected = Arrays.asList("h", "g", "f", "e", "d", "c", "b");
        assertEquals(expected, labels(search, R.id.search_flow_layout));

        search.finish();
        // Finishing the screen and opening a new instance shows that history survives across
        // visits.
        SearchActivity again = openSearch();
        assertEquals(expected, labels(again, R.id.search_flow_layout));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_search_no_data).getVisibility());

        // The delete icon opens a confirmation dialog, and its tvOk button clears the history.
        again.findViewById(R.id.iv_icon_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.search_flow_layout).getVisibility());

        again.finish();
        SearchActivity cleared = openSearch();
        // On a fresh screen after clearing, rl_search_no_data is gone and the history flow has no
        // children.
        assertEquals(View.GONE, cleared.findViewById(R.id.rl_search_no_data).getVisibility());
        assertEquals(0, labels(cleared, R.id.search_flow_layout).size());
    }

    /**
     * Rules of the results: the drawer's category narrows the keyword's goods, and a good favoured
     * after paging is the one tapped (the flag is kept on the shown list, not the last page), and a
     * return to the paged list shows each good once.
     */
    @Test
    public void drawerCategoryAndFavouriteAfterPaging() {
        User user = login("13900000701");
        Store store = server.getStore();
        // addGoods builds productIds from 9, the category and a two-digit index, so the 25 goods
        // run from 9110200 to 9110224; all share one name prefix.
        List<Store.Good> extra = Screens.addGoods(store, "1102", "101", 25);
        // finally removes the added goods even when an assertion fails.
        try {
            SearchActivity search = openSearch();
            GoodCategoryListForMarketActivity results = Screens.open(GoodCategoryListForMarketActivity.class, search(search, "儿童"));
            RecyclerView grid = grid(results);
            // Before the drawer narrows the results, the keyword matches three goods.
            waitFor(() -> count(grid) == 3);
            // tv_shuaixuan opens the drawer; its fourth category row (index 3) is checked by
            // label, tapped, and applied with tv_sub.
            results.findViewById(R.id.tv_shuaixuan).performClick();
            RecyclerView kinds = (RecyclerView) results.findViewById(R.id.brand_gv);
            waitFor(() -> count(kinds) == 4);
            assertEquals("童鞋", Screens.text(row(kinds, 3), R.id.category_take_tv));
            row(kinds, 3).performClick();
            results.findViewById(R.id.tv_sub).performClick();
            waitFor(() -> count(grid) == 1);
            assertEquals(Arrays.asList("儿童透气运动鞋"), names(grid));

            // Searching the shared prefix of the added goods lists all 25, and the controller is
            // kept so the screen can be resumed later.
            ActivityController<GoodCategoryListForMarketActivity> shown = Robolectric.buildActivity(GoodCategoryListForMarketActivity.class, search(search, "测试款")).setup();
            GoodCategoryListForMarketActivity many = shown.get();
            RecyclerView all = grid(many);
            // The first page shows 20 goods. autoLoadMore(0) asks for the next page at once, and
            // idleFor moves the main looper's clock ahead so the refresh layout's delayed steps
            // run.
            waitFor(() -> count(all) == 20);
            ((SmartRefreshLayout) many.findViewById(R.id.refreshLayout)).autoLoadMore(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> count(all) == 25);
            // Position 22 is on the second page, which holds positions 20 to 24.
            View late = row(all, 22);
            String name = Screens.text(late, R.id.tv_goods_name);
            late.findViewById(R.id.iv_more).performClick();
            // row() makes a new view on each call, so the collect button is clicked on a freshly
            // bound row 22, and the one saved favourite must carry the name read earlier.
            row(all, 22).findViewById(R.id.tv_collect).performClick();
            waitFor(() -> user.favorites.size() == 1);
            assertEquals(name, store.good(user.favorites.get(0)).productName);
            // back on the list after paging, each good is still shown once
            shown.pause().resume();
            settle();
            // After pause, resume and settle, the paged list still holds 25 goods, so no page was
            // added twice.
            assertEquals(25, count(all));
        } finally {
            Screens.remove(store, extra);
        }
    }
}

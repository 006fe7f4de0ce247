/*
 * Tests the two similar-goods screens under Robolectric. Each test reaches its screen the way a
 * user would, either from a category list row's menu or from a cart item no longer sold, and opens
 * the started intent with Screens.open. It then checks the title, the names in the grid and the
 * product id that a tap passes to GoodDetailActivity. The paging test adds 25 goods to the shared
 * store and removes them in finally.
 */
package com.norsaza.client.activity.home.goodlist;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.category.searchlist.GoodCategoryListActivity;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.search.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Store;
import backend.User;

import static com.norsaza.client.activity.search.Screens.count;
import static com.norsaza.client.activity.search.Screens.names;
import static com.norsaza.client.activity.search.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Similar goods of a listed good (GoodLikeActivity) and of a cart item no longer sold (GoodLoseLikeActivity). */
public class GoodLikeActivityTest extends AppTest {

    /**
     * Opens the category list for categoryId with an empty name and waits until the grid holds
     * more than position rows. It then taps that row's more button and its find-similar entry, and
     * returns the intent that started GoodLikeActivity.
     */
    private static Intent similarFromCategoryList(String categoryId, int position) {
        GoodCategoryListActivity list = Screens.open(GoodCategoryListActivity.class,
                new Intent().putExtra("CategoryName", "").putExtra("categoryId", categoryId));
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.rv_gdlist);
        waitFor(() -> count(grid) > position);
        row(grid, position).findViewById(R.id.iv_more).performClick();
        row(grid, position).findViewById(R.id.tv_find_similar).performClick();
        return Screens.started(list, GoodLikeActivity.class);
    }

    /** From a category list: a good's similar goods, its own category first, then the rest of the parent category. */
    @Test
    public void similarGoodsOfAListedGood() {
        GoodLikeActivity like = Screens.open(GoodLikeActivity.class, similarFromCategoryList("1101", 0));
        assertEquals("碎花雪纺连衣裙", ((TextView) like.findViewById(R.id.tv_info)).getText().toString());
        RecyclerView grid = (RecyclerView) like.findViewById(R.id.rv_gdlist);
        waitFor(() -> count(grid) == 3);
        assertEquals(Arrays.asList("法式方领连衣裙", "纯棉圆领T恤", "宽松印花T恤"), names(grid));
        row(grid, 2).performClick();
        // Row 2 is the third similar good, and its tap starts the detail of 2004.
        assertEquals("2004", Screens.started(like, GoodDetailActivity.class).getStringExtra("productId"));
    }

    /** From the cart: a good taken off sale finds the goods like it. */
    @Test
    public void similarGoodsOfALostCartItem() {
        User user = login("13900001101");
        // A cart line for product 2008 is added directly to the backend user before CartActivity
        // is built, so the cart's first load contains it.
        User.CartLine line = new User.CartLine();
        line.goodsId = "200801";
        line.productId = "2008";
        line.quantity = 2;
        user.cart.add(line);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Screens.find searches the whole window for tv_like views; the wait ends once the cart
        // has bound the item's similar button.
        waitFor(() -> !Screens.find(cart.getWindow().getDecorView(), R.id.tv_like).isEmpty());
        Screens.find(cart.getWindow().getDecorView(), R.id.tv_like).get(0).performClick();

        GoodLoseLikeActivity like = Screens.open(GoodLoseLikeActivity.class, Screens.started(cart, GoodLoseLikeActivity.class));
        assertEquals("儿童帆布鞋", ((TextView) like.findViewById(R.id.tv_info)).getText().toString());
        RecyclerView grid = (RecyclerView) like.findViewById(R.id.rv_gdlist);
        waitFor(() -> count(grid) == 3);
        assertEquals(Arrays.asList("儿童透气运动鞋", "儿童弹力牛仔裤", "儿童休闲长裤"), names(grid));
        row(grid, 2).performClick();
        assertEquals("2005", Screens.started(like, GoodDetailActivity.class).getStringExtra("productId"));
    }

    /** Rule: loading more similar goods brings the next page, and a refresh starts the list over. */
    @Test
    public void similarGoodsPageWithoutRepeats() {
        Store store = server.getStore();
        // 25 extra goods in category 1202 under 102 fill more than one page.
        List<Store.Good> extra = Screens.addGoods(store, "1202", "102", 25);
        try {
            GoodLikeActivity like = Screens.open(GoodLikeActivity.class, similarFromCategoryList("1202", 0));
            RecyclerView grid = (RecyclerView) like.findViewById(R.id.rv_gdlist);
            // The first page holds 20 goods, and loading more brings the other 7. A set of 27
            // distinct names proves no good repeats across the pages.
            waitFor(() -> count(grid) == 20);
            SmartRefreshLayout refresh = (SmartRefreshLayout) like.findViewById(R.id.refreshLayout);
            refresh.autoLoadMore(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> count(grid) == 27);
            assertEquals(27, new HashSet<>(names(grid)).size());

            // A refresh loads page 1 again and replaces the list, going back to 20 instead of
            // adding to it; the refresh layout stays visible.
            refresh.autoRefresh(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> count(grid) == 20);
            settle();
            assertEquals(20, count(grid));
            assertEquals(View.VISIBLE, refresh.getVisibility());
        } finally {
            Screens.remove(store, extra);
        }
    }
}

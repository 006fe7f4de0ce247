package com.norsaza.client.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.main.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the goods-finding tests: the main screen, started screens, grid rows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (replies come on OkHttp's threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Opens the main screen and waits until the home tab has its slots (the hot-sale grids read them). */
    public static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> NorsaZaApplication.getInstance().getmListBannerData() != null
                && NorsaZaApplication.getInstance().getmListBannerData().getData() != null);
        return main;
    }

    public static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The activity the screen started last, checked to be of that type. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row pos of a grid, bound the way the grid binds it. */
    public static View row(RecyclerView grid, int pos) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    public static int count(RecyclerView grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The goods names a goods grid shows, in order. */
    public static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(grid); i++) {
            names.add(text(row(grid, i), R.id.tv_goods_name));
        }
        return names;
    }

    /** The views with that id under root, in layout order. */
    public static List<View> find(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Adds n goods on sale to the shop, in that category and shop, priced 10, 11, 12…; undo with {@link #remove}. */
    public static List<Store.Good> addGoods(Store store, String categoryId, String shopId, int n) {
        List<Store.Good> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Store.Good good = new Store.Good();
            good.productId = "9" + categoryId + String.format("%02d", i);
            good.productName = "测试款" + i;
            good.shopId = shopId;
            good.categoryId = categoryId;
            good.status = "onSale";
            good.salesCount = i;
            good.minOrderQuantity = 1;
            Store.Sku sku = new Store.Sku();
            sku.goodsId = good.productId + "01";
            sku.mainValue = "黑色";
            sku.ordinaryValue = "均码";
            sku.price = 10 + i;
            sku.stockCount = 10;
            good.skus.add(sku);
            store.goods.add(good);
            added.add(good);
        }
        return added;
    }

    public static void remove(Store store, List<Store.Good> goods) {
        store.goods.removeAll(goods);
    }
}

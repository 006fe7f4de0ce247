/*
 * Walks the category tab against the stub backend. It opens the main screen, switches to the
 * category tab, waits for the first-level list to hold two rows, and clicks the second row. It
 * then checks the child grid on the page that opens, clicks a child cell, and checks the intent
 * started for that child's goods list. The asserted names and ids are the stub backend's data.
 */
package com.norsaza.client.activity.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.category.searchlist.GoodCategoryListActivity;
import com.norsaza.client.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryFragmentTest extends AppTest {

    /** The category tab lists the first level; a category shows its children; a child opens its goods. */
    @Test
    public void categoryTabOpensASubCategorysGoods() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_tab4).performClick();
        // Tapping btn_tab4 must move the main pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        CategoryFragment category = null;
        // Fragments are found by type. If several matched, the last one would be used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                category = (CategoryFragment) f;
            }
        }
        final CategoryFragment tab = category;
        // The list fills from an HTTP reply on another thread, so waitFor runs the main looper
        // until two first-level rows exist.
        waitFor(() -> tab.listview.getAdapter() != null && tab.listview.getAdapter().getCount() == 2);
        // Passing a null convertView makes the adapter build a fresh row, which is read for its
        // label and then used as the clicked view.
        View kids = tab.listview.getAdapter().getView(1, null, tab.listview);
        assertEquals("童装", ((TextView) kids.findViewById(R.id.tv_category_first)).getText().toString());

        tab.listview.performItemClick(kids, 1, 1);
        settle();
        assertEquals(1, tab.fragmentContainer.getCurrentItem());
        // A FragmentPagerAdapter tags its pages "android:switcher:<container id>:<position>", so
        // this fetches the page at position 1.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_container + ":1");
        GridView cells = (GridView) page.getView().findViewById(R.id.listView);
        assertEquals(2, cells.getAdapter().getCount());
        View shoes = cells.getAdapter().getView(1, null, cells);
        assertEquals("童鞋", ((TextView) shoes.findViewById(R.id.tv_name)).getText().toString());

        cells.performItemClick(shoes, 1, 1);
        // Robolectric only records started activities, so the intent is read back here instead of
        // a screen opening.
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodCategoryListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("童鞋", goods.getStringExtra("CategoryName"));
        assertEquals("1202", goods.getStringExtra("categoryId"));
    }
}

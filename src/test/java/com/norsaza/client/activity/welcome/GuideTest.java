/*
 * Drives the Guide activity's pager from page to page, reading the page indicator's visibility
 * after each move, then follows the last page's button into MainActivity and builds that screen
 * from the started intent. Each setCurrentItem is followed by settle() before anything is read,
 * and the main screen's pager must start at index 0.
 */
package com.norsaza.client.activity.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTest {

    /** The launcher shows three guide pages; the last one enters the main screen. */
    @Test
    public void swipingThroughTheGuideEntersTheMainScreen() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        View dots = guide.findViewById(R.id.guide_dots);
        // The count must be exactly three, because setCurrentItem(2) below relies on index 2 being
        // the last page, where the dots hide.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        settle();
        assertEquals(View.VISIBLE, dots.getVisibility());
        pager.setCurrentItem(2);
        settle();
        // the last page hides the dots and offers the way in
        assertEquals(View.GONE, dots.getVisibility());
        // btn3 is looked up on the activity, so it must be reachable in the activity's view tree
        // once the last page is shown.
        guide.findViewById(R.id.btn3).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // MainActivity is built from the exact intent Guide started, so any extras Guide put on it
        // reach the main screen as they would on a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }
}

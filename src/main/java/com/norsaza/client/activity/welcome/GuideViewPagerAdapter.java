/*
 * Feeds a ViewPager a fixed list of views that are already built, one page per view.
 * instantiateItem adds the view at its position to the container and returns that same view as the
 * page key. This is why isViewFromObject compares by identity.
 */
package com.norsaza.client.activity.welcome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器: one page per prepared view, in list order.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;

    public GuideViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the view first among the container's children, and the pager lays out the
        // page position itself.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this position.
        container.removeView(views.get(position));
    }
}

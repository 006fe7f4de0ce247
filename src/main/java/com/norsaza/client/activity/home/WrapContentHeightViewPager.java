package com.norsaza.client.activity.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager inside a ScrollView that is as tall as its content. Pages register their root view
 * with setObjectForPosition; resetHeight(position) then sizes the pager to that page's height, so
 * switching tabs does not leave a gap or cut a longer page off. Until a page is registered the
 * pager measures to its tallest child.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int current;
    private int height = 0;
    private Map<Integer, View> mChildrenViews = new HashMap<>();

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mChildrenViews.get(current);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = page.getMeasuredHeight();
        } else {
            height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sizes the pager to the page at this position.
     */
    public void resetHeight(int current) {
        this.current = current;
        // onMeasure takes the height from the page registered for this position.
        requestLayout();
    }

    /**
     * Registers the root view of the page at this position.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}

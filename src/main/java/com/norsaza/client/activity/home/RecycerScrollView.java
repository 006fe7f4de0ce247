/*
 * ScrollView that widens the vertical overscroll limit and forwards each scroll change to up to
 * two listeners. Every constructor converts the dp constant to pixels once in
 * initBounceScrollView; overScrollBy then substitutes that pixel value for whatever vertical limit
 * the framework passes in. onScrollChanged calls the base class first, then ScrollViewListener
 * with full coordinates, then OnScrollListener with only the new y.
 */
package com.norsaza.client.activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to listeners and may be pulled a little past its
 * top and bottom (mMaxYOverscrollDistance, 200dp), springing back when released.
 */
public class RecycerScrollView extends ScrollView {

    /** Over-scroll allowed at either end, in dp. */
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;

    private int mMaxYOverscrollDistance;
    private ScrollViewListener scrollViewListener;
    private OnScrollListener onScrollListener;

    public RecycerScrollView(Context context) {
        super(context);
        initBounceScrollView(context);
    }

    public RecycerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounceScrollView(context);
    }

    public RecycerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBounceScrollView(context);
    }

    private void initBounceScrollView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3.0, 3.0 × 200 = 600 px; at density 1.5, 300 px. The int cast
        // truncates any fraction toward zero.
        mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
    }

    /**
     * Returns pixels, not dp: the 200 dp limit scaled by display density.
     */
    public int getmMaxYOverscrollDistance() {
        return mMaxYOverscrollDistance;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only maxOverScrollY is replaced and maxOverScrollX passes through, so horizontal
        // behavior is unchanged. Whether the view actually over-scrolls still depends on its
        // overScrollMode.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // One listener of each kind is kept; setting again replaces it, and null turns it off.
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        if (onScrollListener != null) {
            // During overscroll, y can drop below 0 or pass the content range, so a listener
            // needing a bounded value should clamp it.
            onScrollListener.onScroll(y);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(RecycerScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnScrollListener {
        /**
         * @param scrollY 当前的垂直滚动距离
         */
        void onScroll(int scrollY);
    }
}

package com.norsaza.client.activity.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.norsaza.client.R;
import com.norsaza.client.activity.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件: shows visibleItems rows of the adapter around the current item, which sits in the
 * middle between two lines. Dragging or flinging moves the rows; when the wheel stops it settles
 * on the row nearest the middle. A tap on another row scrolls to it. Every change of the current
 * item is reported to the OnWheelChangedListeners.
 */
public class WheelView extends View {

    /** 默认可见项数 */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** Duration of the settle / tap scroll, in ms. */
    private static final int SCROLLING_DURATION = 400;
    /** Offsets up to this many pixels count as settled. */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /** White fading out toward the middle, drawn over the top and bottom rows. */
    private static final int[] SHADOWS_COLORS = new int[]{0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF};

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    /** Pixels the rows are shifted down from their rest position (negative: up). */
    private int scrollingOffset;
    /** Item views reused between draws, one per drawn slot. */
    private View[] itemViews;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    private int lastScrollY;
    private float lastTouchedY;
    private boolean isScrollingPerformed;
    private boolean isFling;
    private boolean isJustifying;

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    /** One step of a fling, settle or tap scroll; reposts itself until the scroller finishes. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling that already hit an end of the list would run on without moving anything.
            boolean atEnd = isFling && !isJustifying
                    && (delta > 0 && currentItem == 0 && scrollingOffset > 0
                    || delta < 0 && currentItem == getItemsCount() - 1 && scrollingOffset < 0);
            if (atEnd || Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postOnAnimation(this);
            } else if (isJustifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                isFling = true;
                isJustifying = false;
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                post(scrollStep);
                return true;
            }
        });
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.dddddd));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置滚轮的数据源. The current item is kept.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    /**
     * 设置可见项数, for example 6 shows six rows.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        itemViews = null;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at once, without animation. An index outside the adapter is ignored.
     * Listeners hear of it only when the item actually changes.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void invalidateWheel() {
        itemViews = null;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Height of one row, taken from the adapter's first item.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
        }
        if (itemHeight == 0 && getHeight() > 0 && visibleItems > 0) {
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // As wide as the widest item.
            int maxWidth = 0;
            View cached = null;
            for (int i = 0; i < getItemsCount(); i++) {
                View item = viewAdapter.getItem(i, cached, null);
                if (item == null) {
                    continue;
                }
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
                cached = item;
            }
            width += maxWidth;
        }
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int count = getItemsCount();
        if (h > 0 && count > 0) {
            drawItems(canvas, h, count);
        }
        drawShadows(canvas, h);
        if (h > 0) {
            drawCenterLines(canvas, h);
        }
    }

    private void drawItems(Canvas canvas, int h, int count) {
        // One extra row on each side, for the rows sliding in while scrolling.
        int half = visibleItems / 2 + 1;
        int slots = half * 2 + 1;
        if (itemViews == null || itemViews.length != slots) {
            itemViews = new View[slots];
        }
        int itemWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int center = getHeight() / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            int slot = i + half;
            View item = viewAdapter.getItem(index, itemViews[slot], null);
            if (item == null) {
                continue;
            }
            itemViews[slot] = item;
            item.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, itemWidth, h);
            canvas.save();
            canvas.translate(getPaddingLeft(), center - h / 2 + i * h + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    private void drawShadows(Canvas canvas, int h) {
        int height = (int) (1.5 * h);
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    private void drawCenterLines(Canvas canvas, int h) {
        int center = getHeight() / 2;
        int top = center - h / 2;
        int bottom = center + h / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || getItemHeight() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                isScrollingPerformed = false;
                isFling = false;
                isJustifying = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    isScrollingPerformed = true;
                    doScroll(distance);
                    lastTouchedY += distance;
                }
                break;
            default:
                break;
        }
        // A fling on ACTION_UP starts its own scroll in onFling.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !isFling) {
            if (isScrollingPerformed) {
                justify();
            } else {
                scrollToTapped(event.getY());
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL && !isFling) {
            justify();
        }
        return true;
    }

    /**
     * A tap above or below the middle scrolls the tapped row to the middle.
     */
    private void scrollToTapped(float y) {
        int h = getItemHeight();
        int distance = (int) y - getHeight() / 2;
        int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
        int target = currentItem + items;
        if (items != 0 && target >= 0 && target < getItemsCount()) {
            isJustifying = false;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, items * h + scrollingOffset, SCROLLING_DURATION);
            post(scrollStep);
        } else {
            justify();
        }
    }

    /**
     * Shifts the rows by delta pixels (positive: down). The current item follows the row nearest
     * the middle and stops at the first and last items.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        int itemsCount = getItemsCount();
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemsCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * h;
        // Past the first or last item the rows may be pulled at most half the wheel's height.
        int limit = getHeight() / 2;
        if (limit > 0 && Math.abs(scrollingOffset) > limit) {
            scrollingOffset = scrollingOffset > 0 ? limit : -limit;
        }
        invalidate();
    }

    /**
     * Scrolls the rows back so the current item sits exactly in the middle.
     */
    private void justify() {
        if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            isJustifying = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLLING_DURATION);
            post(scrollStep);
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        isJustifying = false;
        isFling = false;
        isScrollingPerformed = false;
        scrollingOffset = 0;
        invalidate();
    }
}

/*
 * Scrolls rows horizontally by moving the target position mNextX. Drags change it directly, and
 * flings feed it through the Scroller; both then request a layout. onLayout clamps the target to
 * 0..mMaxX and drops rows that left the view into the reuse queue. It adds rows from the adapter
 * at both sides, shifts all rows by the difference between the old and new scroll positions, and
 * stores the new position. While a fling runs, each pass posts the next one. A data change
 * rebuilds the rows at the same scroll position, and invalidation returns to the start.
 */
package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * ListView that lays its rows out left to right and scrolls horizontally by drag or fling. Only
 * the rows in view are attached; rows scrolled out are kept for reuse as convertView.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** Adapter positions of the leftmost and rightmost attached rows. */
    private int mFirstPosition = 0;
    private int mLastPosition = -1;
    /** Scroll position in pixels, and the position the next layout pass moves to. */
    private int mCurrentX;
    private int mNextX;
    /**
     * Known only once the last row has been added; until then scrolling to the right is unbounded.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** Left edge of the first attached row, relative to this view. */
    private int mDisplayOffset = 0;
    private Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Detached rows, handed to the adapter as convertView by onMeasure and by the fill methods.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    /**
     * Set by the observer and consumed by the next onLayout.
     */
    private boolean mDataChanged = false;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only a flag is set, so several changes before a layout lead to one rebuild.
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    private final Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    /**
     * removeAllViewsInLayout detaches the rows without requesting another layout. The queue is
     * cleared so that views from the old data are not reused.
     */
    private void reset() {
        mFirstPosition = 0;
        mLastPosition = -1;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        mRemovedViewQueue.clear();
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that its changes no longer reach this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Rows are not selectable.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Rows are not selectable.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a wrap_content height the view is as tall as its first row.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && mAdapter != null && mAdapter.getCount() > 0) {
            // Measures row 0 through a recycled view and queues it again, so the first fill can
            // reuse it.
            View child = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mRemovedViewQueue.offer(child);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // Rebuild every row but keep the scroll position.
            int oldCurrentX = mCurrentX;
            reset();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // Advances the fling and returns true while it is still running.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }

        // A positive scroll delta moves the rows left: mCurrentX 100 and mNextX 130 give dx -30.
        int dx = mCurrentX - mNextX;
        // Removal runs before filling, so freed views are in the queue for the new rows.
        removeNonVisibleItems(dx);
        fillList(dx);
        // fillListRight can lower mMaxX when it adds the last row.
        if (mNextX > mMaxX) {
            // The scroll range shrank while filling, so stay within the new end.
            mNextX = mMaxX;
            dx = mCurrentX - mNextX;
            mScroller.forceFinished(true);
        }
        positionItems(dx);
        mCurrentX = mNextX;

        // A fling in progress needs another layout pass to move further.
        if (!mScroller.isFinished()) {
            post(mRequestLayout);
        }
    }

    /**
     * A viewPos of -1 appends the row and 0 puts it first. An explicit width is exact; otherwise
     * the row is at most this view's width. The height is exactly the padded height.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    private void fillList(int dx) {
        // The edges are positions before the shift, and the fill loops add dx to test them after
        // the shift.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds rows while the shifted right edge is inside the view: width 400, edge 350 and dx
        // -100 give 250, so another row is added.
        while (rightEdge + dx < getWidth() && mLastPosition + 1 < mAdapter.getCount()) {
            mLastPosition++;
            View child = mAdapter.getView(mLastPosition, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (mLastPosition == mAdapter.getCount() - 1) {
                // The last row is in place, so the scroll range is now known.
                mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
            }
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && mFirstPosition > 0) {
            mFirstPosition--;
            View child = mAdapter.getView(mFirstPosition, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            // Moves the start left by the new row's width, so the row sits before the old first
            // row.
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // Only rows that end at or left of 0 after the shift are removed.
        while (child != null && child.getRight() + dx <= 0) {
            // Advances the start past the removed row so that the remaining rows keep their
            // places.
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mFirstPosition++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Applies the shift, then lays the rows side by side from mDisplayOffset in child
            // order.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the gesture detector sees every event as well. The
        // result is true if either of them handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling. Returning true lets the detector receive the rest of
            // the gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward fling has a negative velocityX and must
            // scroll forward. The fling is bounded to 0..mMaxX.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Keeps an outer vertical scroller from taking over a horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            // distanceX is positive when the finger moves left, which scrolls forward.
            mNextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect viewRect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(viewRect);
                if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                    // The child index maps to the adapter position because rows are attached in
                    // adapter order from mFirstPosition.
                    int position = mFirstPosition + i;
                    performItemClick(child, position, mAdapter.getItemId(position));
                    break;
                }
            }
            return true;
        }
    };
}

/*
 * Draws the theme's listDivider drawable between the items of a RecyclerView. For each item,
 * getItemOffsets reserves a strip after it, as tall as the drawable's intrinsic height for
 * vertical lists or as wide as its intrinsic width otherwise. onDraw paints the drawable into that
 * strip, starting from each child's bottom or right edge plus its margin. When the theme gives no
 * drawable, no space is reserved and nothing is drawn.
 */
package sylavo.widget;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线，使用主题的 android:listDivider。
 * orientation 取 LinearLayoutManager.VERTICAL（竖向列表，项之间画横线）或 HORIZONTAL。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Activity context, int orientation) {
        // The drawable is read out before recycle because a recycled TypedArray must not be used
        // again.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Any orientation value other than VERTICAL, not just HORIZONTAL, is drawn as a horizontal
        // list.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // 竖向列表：每项下方画一条横线
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Dividers span the parent's width inside its padding, not the child's own width.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts past the child's bottom margin so it lands in the gap
            // getItemOffsets reserved. For example, a child ending at 200 with an 8px margin and a
            // 2px-high divider gets the band 208–210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    // 横向列表：每项右侧画一条竖线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // A bottom-only offset matches drawVertical, which paints below every child, the last
            // one included.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // A right-only offset matches drawHorizontal, which paints to the right of every
            // child.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}

package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsaza.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel built on a ScrollView: one text row per item, `offset` blank rows above and below,
 * so offset * 2 + 1 rows are visible and the middle one is the selection. After a drag or fling
 * the wheel settles on the nearest row and reports it through OnWheelViewListener.
 * Indexes count the blank rows, so with offset 1 the first real item is index 1.
 */
public class MyWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private Context context;
    private LinearLayout views;
    private List<String> items;
    /** Blank rows above and below the items. */
    private int offset = 1;
    private int displayItemCount;
    private int selectedIndex = 1;
    private int itemHeight = 0;
    private int viewWidth;
    private float scale;
    private int initialY;
    private OnWheelViewListener onWheelViewListener;

    /** Polls the scroll position after the finger lifts; runs until the wheel stops moving. */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY - newY == 0) {
                // Stopped: snap to the row nearest the middle.
                final int remainder = initialY % itemHeight;
                final int divided = initialY / itemHeight;
                if (remainder == 0) {
                    selectedIndex = divided + offset;
                    onSeletedCallBack();
                } else if (remainder > itemHeight / 2) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, initialY - remainder + itemHeight);
                            selectedIndex = divided + offset + 1;
                            onSeletedCallBack();
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(0, initialY - remainder);
                            selectedIndex = divided + offset;
                            onSeletedCallBack();
                        }
                    });
                }
            } else {
                initialY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public MyWheelView(Context context) {
        super(context);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.scale = context.getResources().getDisplayMetrics().density;
        this.viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Call before setItems.
     *
     * @param offset blank rows above and below the items
     * @param width  screen width in pixels, for the selection lines
     * @param scale  display density, for dp sizes
     */
    public void setOffset(int offset, int width, float scale) {
        this.offset = offset;
        this.viewWidth = width;
        this.scale = scale;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        initData();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void initData() {
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // The wheel is as tall as the visible rows.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * displayItemCount);
        } else {
            lp.height = itemHeight * displayItemCount;
        }
        setLayoutParams(lp);
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshItemView(0);
        setWheelBackground();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(15);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * Colours the row in the middle as selected and the others as normal.
     */
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position = y / itemHeight + offset + 1;
        }
        int selectedColor = ContextCompat.getColor(context, R.color.text_color_prue);
        int normalColor = ContextCompat.getColor(context, R.color.gray_999999);
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            itemView.setTextColor(position == i ? selectedColor : normalColor);
        }
    }

    /**
     * Draws the two lines above and below the middle row.
     */
    private void setWheelBackground() {
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.dddddd));
        paint.setStrokeWidth(dip2px(1f));
        final int top = itemHeight * offset;
        final int bottom = itemHeight * (offset + 1);
        setBackgroundDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(viewWidth / 6, top, viewWidth * 5 / 6, top, paint);
                canvas.drawLine(viewWidth / 6, bottom, viewWidth * 5 / 6, bottom, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }

    private void onSeletedCallBack() {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed, so a fling moves only a few rows.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
            initialY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    private int dip2px(float dpValue) {
        return (int) (dpValue * scale + 0.5f);
    }
}

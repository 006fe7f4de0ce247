package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * RecyclerView whose content can be zoomed with two fingers (1x to 3x) and reset by a double tap.
 * While zoomed, horizontal drags pan the content and vertical drags scroll the list as usual.
 * Zooming is on by default; setEnableScale(false) makes it a plain RecyclerView.
 */
public class ZoomRecyclerView extends RecyclerView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private boolean mEnableScale = true;
    private float mScale = MIN_SCALE;
    private float mTranX = 0;
    private float mTranY = 0;
    private final Matrix mInverse = new Matrix();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = newScale / mScale;
                // Scales around the focus point: the point under the fingers stays in place.
                mTranX = detector.getFocusX() - (detector.getFocusX() - mTranX) * factor;
                mTranY = detector.getFocusY() - (detector.getFocusY() - mTranY) * factor;
                mScale = newScale;
                checkBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > MIN_SCALE && !mScaleDetector.isInProgress()) {
                    mTranX -= distanceX;
                    checkBounds();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > MIN_SCALE) {
                    mScale = MIN_SCALE;
                    mTranX = 0;
                    mTranY = 0;
                    checkBounds();
                }
                return false;
            }
        });
    }

    public void setEnableScale(boolean enableScale) {
        this.mEnableScale = enableScale;
        if (!enableScale && mScale != MIN_SCALE) {
            mScale = MIN_SCALE;
            mTranX = 0;
            mTranY = 0;
            checkBounds();
        }
    }

    /**
     * Keeps the zoomed content covering the whole view, then redraws.
     */
    private void checkBounds() {
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        mTranX = Math.max(minX, Math.min(0, mTranX));
        mTranY = Math.max(minY, Math.min(0, mTranY));
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mEnableScale) {
            return super.dispatchTouchEvent(ev);
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        if (mScale == MIN_SCALE) {
            return super.dispatchTouchEvent(ev);
        }
        // The content is drawn zoomed, so touches are mapped back to content coordinates before
        // the list and its rows see them.
        mInverse.reset();
        mInverse.postTranslate(-mTranX, -mTranY);
        mInverse.postScale(1 / mScale, 1 / mScale);
        MotionEvent event = MotionEvent.obtain(ev);
        event.transform(mInverse);
        boolean handled = super.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(mTranX, mTranY);
        canvas.scale(mScale, mScale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

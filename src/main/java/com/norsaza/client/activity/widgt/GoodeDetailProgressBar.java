package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norsaza.client.R;

/**
 * Group-buy progress on the goods detail page: a rounded gray track filled in red from the left
 * by progress / max. For example a target of 100 with 37 joined fills 37% of the track.
 */
public class GoodeDetailProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public GoodeDetailProgressBar(Context context) {
        this(context, null);
    }

    public GoodeDetailProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodeDetailProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.dddddd));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.red));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);

        // A target of 0 shows an empty bar; more joined than the target shows a full one.
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, (float) progress / max)) : 0f;
        if (ratio > 0) {
            mRect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}

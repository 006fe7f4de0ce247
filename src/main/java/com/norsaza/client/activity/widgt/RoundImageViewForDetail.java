package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norsaza.client.R;

/**
 * Goods picture of the spec / add-to-cart popup: rounded corners (6dp) with a thin gray border,
 * so the picture stands out where it overlaps the popup's top edge.
 */
public class RoundImageViewForDetail extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;

    public RoundImageViewForDetail(Context context) {
        this(context, null);
    }

    public RoundImageViewForDetail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewForDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 6 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(ContextCompat.getColor(context, R.color.dddddd));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The border is drawn half a stroke inside the edges so it is not clipped.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRect.inset(half, half);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
    }
}

/*
 * Clips each draw of the image to a rounded rectangle the size of the whole view. The corner
 * radius is fixed once in the constructor from the screen density. The path and rect are reused on
 * every draw instead of being allocated each time.
 */
package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (5dp), used for goods thumbnails in lists.
 */
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 5dp to pixels; for example, a density of 3.0 gives a radius of 15px.
        mRadius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The clip is set between save and restore, so it only affects the image drawn by
        // super.onDraw and not anything drawn on this canvas afterwards.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

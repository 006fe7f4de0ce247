/*
 * Clips normal ImageView drawing to a circle. Each onDraw builds a circular path centred in the
 * padded content area, clips the canvas to it, lets ImageView draw, then restores the canvas.
 */
package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its content area, as used for avatars.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw so that onDraw does not allocate.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the shorter side, so the circle fits inside: a 120x80 content area gives radius 40
        // and crops 20 px from each side.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                radius, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after onDraw.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

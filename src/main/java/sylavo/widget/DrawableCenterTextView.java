/*
 * A TextView that shifts its whole drawing sideways so the left compound drawable and its text sit
 * centred together. onDraw adds up the icon width, the drawable padding and the measured text
 * width, then translates the canvas by half of the content width that is left over before the
 * normal draw. Without a left drawable it draws as usual.
 */
package sylavo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图标（drawableLeft）与文字一起水平居中的 TextView。
 * 布局中的 gravity 需为 left|center_vertical（默认即靠左），由这里整体平移到中间。
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            // Measures the whole text as a single line.
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            canvas.save();
            // Example: content width 300, text 100, icon 24, padding 8 give a body of 132, so the
            // shift is (300 − 132) / 2 = 84. The save/restore pair keeps the translation out of
            // later drawing.
            canvas.translate((contentWidth - bodyWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

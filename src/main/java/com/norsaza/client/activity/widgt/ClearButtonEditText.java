package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Search/address input with a clear button at its right end. Unlike ClearEditText the button does
 * not depend on focus: it shows whenever the field holds text, and tapping it empties the field.
 */
public class ClearButtonEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearButtonEditText(Context context) {
        this(context, null);
    }

    public ClearButtonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearButtonEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The right drawable from the layout is the button; without one the system clear icon is
        // used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearButtonVisible(length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() > left) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the TextView constructor, before the button exists.
        if (mClearDrawable != null) {
            setClearButtonVisible(text.length() > 0);
        }
    }

    private void setClearButtonVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}

package com.norsaza.client.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

/**
 * Price text: a leading "¥" is drawn smaller than the amount after it, like the prices built
 * with HtmlTagHandler elsewhere (32px sign, 52px amount). For example "¥12.50".
 */
public class CustomTextView extends AppCompatTextView {

    /** Size of the currency sign relative to the amount. */
    private static final float SIGN_SCALE = 0.6f;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !(text instanceof Spanned) && text.length() > 1 && text.charAt(0) == '¥') {
            SpannableString price = new SpannableString(text);
            price.setSpan(new RelativeSizeSpan(SIGN_SCALE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(price, BufferType.SPANNABLE);
            return;
        }
        super.setText(text, type);
    }
}

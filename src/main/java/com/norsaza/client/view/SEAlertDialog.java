/*
 * Builds the dialog's whole view tree in code. Builder only stores texts and listeners, and
 * create() turns them into a vertical LinearLayout of title, message, a divider line and a button
 * row, then sets it as the dialog's content. Sizes are given in dp or sp and converted through the
 * display density. The dialog's own onCreate only sizes the window, so the content set by create()
 * must already be in place before the dialog is shown.
 */
package com.norsaza.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaza.client.R;

/**
 * App-styled alert dialog: white rounded card with an optional title, a message and up to three
 * buttons in one row (negative, neutral, positive from left to right). Built through Builder.
 * A button only calls its listener; closing the dialog is up to the listener.
 */
public class SEAlertDialog extends Dialog {

    /** Button click callback; which is DialogInterface.BUTTON_POSITIVE / NEGATIVE / NEUTRAL. */
    public interface OnClickListener {
        /**
         * Receives the dialog itself, so a listener can dismiss it or read its state.
         */
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * Private, so instances come only from Builder.create(), with the app's dialog style.
     */
    private SEAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            // 80% of the screen width, as tall as the content.
            WindowManager.LayoutParams lp = win.getAttributes();
            // The width is a fraction of the screen: a 1080 px wide display gives an 864 px
            // dialog.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnClickListener neutralListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public SEAlertDialog create() {
            final SEAlertDialog dialog = new SEAlertDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 20 dp in pixels, which is 60 px at density 3. The corner radius and the button row
            // scale the same way, to 24 px and 144 px.
            int padding = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            root.setBackground(background);

            // A null or empty title leaves out the title view; the message view below is added in
            // every case.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(ContextCompat.getColor(context, R.color.black_222222));
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(padding, padding, padding, 0);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(ContextCompat.getColor(context, R.color.gray_666666));
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(padding, padding, padding, padding);
            root.addView(messageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(context);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.line_bg));
            // The line is at least one pixel thick, so densities below 1 still draw it; density
            // 1.5 gives 1 px and density 3 gives 3 px.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The call order fixes the row order, because addButton appends: negative first, then
            // neutral, then positive.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, R.color.gray_666666);
            addButton(dialog, buttons, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL, R.color.gray_666666);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, R.color.text_color_prue);
            // The 48 dp row is added even when no button text was set, leaving an empty strip
            // under the line.
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final SEAlertDialog dialog, LinearLayout buttons, String text,
                               final OnClickListener listener, final int which, int colorRes) {
            // Only null skips a button; an empty string still adds a blank, clickable cell.
            if (text == null) {
                return;
            }
            // A vertical divider goes before every button but the first, so with negative and
            // positive set the row is button, divider, button.
            if (buttons.getChildCount() > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.line_bg));
                buttons.addView(divider, new LinearLayout.LayoutParams(
                        Math.max(1, (int) context.getResources().getDisplayMetrics().density),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(ContextCompat.getColor(context, colorRes));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, closing is left to it; without one, a click just dismisses
                    // the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Zero width and weight 1 give every button an equal share of the row; the dividers
            // keep their fixed width.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}

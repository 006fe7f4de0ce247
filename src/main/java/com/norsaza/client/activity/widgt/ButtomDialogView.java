/*
 * Shows a caller-supplied view as a dialog along the bottom of the screen. The constructor stores
 * the view and the cancel flag, and onCreate sets the content, the cancel behaviour and the window
 * size. A touch outside always dismisses the dialog.
 */
package com.norsaza.client.activity.widgt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norsaza.client.R;

public class ButtomDialogView extends Dialog {
    private Context context;
    private boolean iscancelable;

    private View view;
    private boolean isBackCancelable;

    public ButtomDialogView(Context context, View view, boolean iscancelable, boolean isBackCancelable) { // dialog弹出下方
        super(context, R.style.mydialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window spans the full width but has a fixed height of 1200 pixels, whatever the
        // content or screen size.
        lp.height = 1200;
        win.setAttributes(lp);
    }
}

/*
 * Shows a caller-supplied view as a dialog pinned to the top-right corner of the screen. The
 * constructor only stores the view and the cancel flag, and onCreate applies them when the dialog
 * is first shown. The view fills the width and wraps its height, and a touch outside always
 * dismisses it, whatever the flag says.
 */
package com.norsaza.client.activity.widgt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norsaza.client.R;

public class ButtomDialogForHomeView extends Dialog {
    private Context context;
    private boolean iscancelable;
    private View view;
    private boolean isBackCancelable;

    public ButtomDialogForHomeView(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.mydialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Because gravity is TOP|RIGHT, y is measured down from the top edge and x in from the
        // right edge, both in pixels.
        lp.y = 80;
        lp.x = 35;
        win.setAttributes(lp);
    }
}

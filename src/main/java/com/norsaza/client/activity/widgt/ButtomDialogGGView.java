package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.view.View;

/**
 * Bottom sheet for the goods spec (规格) picker, pinned to the bottom edge at full width (a
 * ButtomDialogNewView). The caller sets the window height after show().
 */
public class ButtomDialogGGView extends ButtomDialogNewView {

    public ButtomDialogGGView(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, view, iscancelable, isBackCancelable);
    }
}

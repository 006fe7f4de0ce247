/*
 * Keeps at most one loading dialog at a time in the static mDialog. showDialog creates and shows
 * it, and closeDialog cancels it and clears the field. The views found in initView are kept in
 * static fields, so showDialog can set the message on the dialog it has just built. SetDialog
 * makes a dialog that is showing non-cancellable, and isDialogShowing reports whether one is up.
 */
package com.norsaza.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsaza.client.R;

public class LoadingDialog extends Dialog {

    private static TextView message = null;
    private static ProgressBar progressBar = null;
    private static ImageView loading_img = null;
    private static Context context = null;


    private LoadingDialog(Context context, int style) {
        super(context, style);
        LoadingDialog.context = context;
        initView();
    }

    private static LoadingDialog mDialog;

    public static void closeDialog() {
        try {


            if (mDialog != null && mDialog.isShowing()) {
                // The Runnable is called directly, so the cancel runs on the calling thread,
                // inside its own try block.
                new Runnable() {
                    public void run() {
                        try {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.cancel();
                                // Clearing the field lets the next showDialog build a fresh dialog
                                // instead of reusing the cancelled one.
                                mDialog = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.run();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setContentView(R.layout.loading_dialog);
        message = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        loading_img = (ImageView) findViewById(R.id.loading_img);
    }

    public static void showDialog(Context context,
                                  CharSequence msg) {
        if (context == null) {
            return;
        }

        // If a dialog is already showing, the call does nothing, and its message stays unchanged.
        if (mDialog == null || !mDialog.isShowing()) {
            // The context must be an Activity, because it is cast here. If that activity is
            // finishing, no dialog is shown.
            if (((Activity) context).isFinishing()) {
                return;
            }

            mDialog = new LoadingDialog(context,
                    R.style.common_loading_dialog);
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            mDialog.getWindow().setDimAmount(0);
            if (msg != null && message != null) {
                message.setText(msg);
            }
            mDialog.show();
        }
    }
    public static void SetDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setCancelable(false);
        }
    }
    public static boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}

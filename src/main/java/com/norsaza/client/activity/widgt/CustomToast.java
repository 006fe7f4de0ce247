package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast shown in the middle of the screen. Only one is kept: showing a new one cancels the one
 * still on screen, so quick repeated messages replace each other instead of queueing up.
 */
public class CustomToast {

    private static Toast sLastToast;

    private Toast mToast;

    private CustomToast(Toast toast) {
        this.mToast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        // The application context keeps a finished activity from being held by the toast.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return new CustomToast(toast);
    }

    public void show() {
        if (sLastToast != null) {
            sLastToast.cancel();
        }
        sLastToast = mToast;
        mToast.show();
    }
}

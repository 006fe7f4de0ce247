/*
 * Reads device state through system services: screen width in pixels, whether airplane mode is on,
 * and whether an active network exists.
 */
package com.norsaza.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class CommonUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getPhoneWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 是否开启了飞行模式
     */
    @SuppressWarnings("deprecation")
    public static boolean IsAirplaneMode(Context context) {
        // API 17 moved the airplane setting to Settings.Global; older releases read
        // Settings.System, and a missing value defaults to 0, meaning off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetAvaliable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as unavailable; this checks isAvailable, not isConnected.
        return info != null && info.isAvailable();
    }
}

/*
 * Classifies the active network as none, mobile or Wi-Fi through ConnectivityManager.
 */
package com.norsaza.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    // 没有网络
    private static final int NETWORK_NONE = -1;
    // 移动网络
    private static final int NETWORK_MOBILE = 0;
    // 无线网络
    private static final int NETWORK_WIFI = 1;

    /**
     * 当前网络类型：-1 无网络，0 移动网络，1 WiFi
     */
    public static int getNetWorkStates(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This requires an established connection, so a network still connecting counts as none.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return NETWORK_NONE;
        }
        int type = activeNetworkInfo.getType();
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            // Other connected types, such as Ethernet or Bluetooth, fall through to -1, the same
            // as no network.
            default:
                break;
        }
        return NETWORK_NONE;
    }
}

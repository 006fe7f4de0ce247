/*
 * Reduces the system's active network to one of three integer codes.
 */
package sylavo.appTools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
    /** 没有网络 */
    private static final int NETWORK_NONE = -1;
    /** 移动网络 */
    private static final int NETWORK_MOBILE = 0;
    /** 无线网络 */
    private static final int NETWORK_WIFI = 1;

    /**
     * @return 1 WiFi, 0 移动网络, -1 无网络（其它已连接的网络类型也按 -1 处理）
     */
    public static int getNetWorkState(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission; without it, getActiveNetworkInfo throws
        // SecurityException.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which falls through to NETWORK_NONE.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting doesn't count as connected.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }
        return NETWORK_NONE;
    }
}

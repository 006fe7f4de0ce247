/*
 * Forwards connectivity broadcasts to the one listener held in a static field of
 * BasePermissionActivity.
 */
package sylavo.appTools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import sylavo.BasePermissionActivity;

/**
 * 网络变化广播：把新的网络状态（见 NetUtil.getNetWorkState）交给 BasePermissionActivity.evevt。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netWorkState = NetUtil.getNetWorkState(context);
            // The listener is read on every broadcast; while it is null, the change is dropped.
            NetEvevt evevt = BasePermissionActivity.evevt;
            if (evevt != null) {
                evevt.onNetChange(netWorkState);
            }
        }
    }

    // 网络状态变化回调
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}

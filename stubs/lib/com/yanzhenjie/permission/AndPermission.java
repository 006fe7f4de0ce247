// Stand-in for AndPermission 1.x (com.yanzhenjie.permission) AndPermission, written from the app's
// calls (sylavo/BasePermissionActivity), on the framework's runtime-permission calls. The served
// 1.1.2 lacks the static onRequestPermissionsResult used there.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    /** Starts a permission request for activity; finish it with requestCode, permission and send. */
    public static Request with(@NonNull Activity activity) {
        return new Request(activity);
    }

    /** True when every one of permissions is granted. */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when one of the denied permissions was refused with "don't ask again": the system
     * no longer offers a rationale for it, so only the settings screen can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(@NonNull Activity activity, @NonNull List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** A dialog that sends the user to this app's settings screen (started for requestCode). */
    public static SettingDialog defaultSettingDialog(@NonNull Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    /**
     * Splits a permission result into granted and denied: onSucceed when nothing was denied,
     * otherwise onFailed with the denied ones.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}

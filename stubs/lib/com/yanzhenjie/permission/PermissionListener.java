// Stand-in for AndPermission 1.x (com.yanzhenjie.permission) PermissionListener, written from the
// app's calls (sylavo/BasePermissionActivity).
package com.yanzhenjie.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}

// Stand-in for AndPermission 1.x (com.yanzhenjie.permission) Request, written from the app's calls
// (sylavo/BasePermissionActivity: with(activity).requestCode(code).permission(...).send()).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class Request {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(@NonNull String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks the system for the permissions (those already granted come back granted without a
     * prompt). The answer reaches the activity's onRequestPermissionsResult.
     */
    public void send() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

/*
 * Runs runtime permission requests through AndPermission and checks the network when the activity
 * is created. Helpers pass fixed request codes (99, 101–110) to getPermission or open system
 * settings screens. The outcomes come back through the private listener or onActivityResult to
 * permissionSuccessDo and permissionFailDo, which subclasses override. callPhone is handled apart
 * under code 100: the number is kept in mNumber, so the dialer can open after the permission
 * answer whichever way it goes. The network state is read once in onCreate and can be updated
 * through onNetChange.
 */
package sylavo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.widgt.CustomToast;

import sylavo.appTools.NetBroadcastReceiver;
import sylavo.appTools.NetUtil;

import java.util.List;

/**
 * <B>说明：</B>6.0动态权限基类
 */

public class BasePermissionActivity extends AppCompatActivity implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {
    public static NetBroadcastReceiver.NetEvevt evevt;
    /**
     * Number from the last callPhone call, kept so the code-100 permission callbacks can dial it.
     */
    private String mNumber;
    /**
     * Network type code from NetUtil or onNetChange; isNetConnect turns it into connected or not.
     */
    private int netMobile;

    /**
     * The framework calls this two-argument overload only for activities whose persistableMode is
     * persistAcrossReboots. It reaches the one-argument onCreate through super, which does the
     * registration and the network check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NorsaZaApplication.getInstance().addActivity(this);
        // The network is checked once per creation; with no connection a toast appears, but the
        // activity still starts.
        if (!inspectNet()) {
            CustomToast toast = CustomToast.makeText(this, "网络连接异常", 0);
            toast.show();
        }
    }

    public void callPhone(String number) {
        mNumber = number;
        // Without CALL_PHONE, a request goes out under code 100 and the listener opens the dialer
        // once the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            startActivity(intent);
        }
    }

    protected void getPhonePermission() {
        getPermission(102, Manifest.permission.READ_PHONE_STATE);
    }

    protected void getLocationPermission() {
        getPermission(101, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected void getStoragePermission() {
        getPermission(103, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void getCalendarPermission() {
        getPermission(104, Manifest.permission.READ_CALENDAR);
    }

    protected void getCameraPermission() {
        getPermission(105, Manifest.permission.CAMERA);
    }

    protected void getMicrophonePermission() {
        getPermission(106, Manifest.permission.RECORD_AUDIO);
    }

    protected void getSensordPermission() {
        getPermission(107, Manifest.permission.BODY_SENSORS);
    }

    protected void getSmsPermission() {
        getPermission(108, Manifest.permission.SEND_SMS);
    }
    /**
     * Asks for location, storage read and phone state together under the single code 99.
     */
    protected void getMainPermission() {
        getPermission(99, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    protected void getPermission(int requestCode, String... permissions) {
        // Permissions already granted skip the dialog, and success is reported at once under the
        // same request code.
        if (AndPermission.hasPermission(this, permissions)) {
            permissionSuccessDo(requestCode);
        } else {
            AndPermission.with(this).requestCode(requestCode).permission(permissions).send();
        }
    }

    protected void getWriteSettingPermission() {
        // WRITE_SETTINGS is not granted through the runtime dialog; from API 23 the user allows it
        // on a system settings screen, opened for result 109.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permission = Settings.System.canWrite(this);
            if (permission == false) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 109);
            } else {
                permissionSuccessDo(109);
            }
        } else {
            permissionSuccessDo(109);
        }
    }

    protected void getAlertWindowPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permission = Settings.canDrawOverlays(this);
            if (permission == false) {
                // Started without a request code, so nothing here runs when the user comes back.
                // 110 is reported only when overlays are already allowed or below API 23.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                permissionSuccessDo(110);
            }
        } else {
            permissionSuccessDo(110);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission matches the result to the request and calls listener.onSucceed or
        // listener.onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    protected void permissionSuccessDo(int requestCode) {
    }

    protected void permissionFailDo(int requestCode) {
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // callPhone runs again; with the permission now granted, it takes the dial branch.
            if (requestCode == 100) {
                callPhone(mNumber);
            }else{
                permissionSuccessDo(requestCode);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // The dialer needs no permission, so a refused callPhone still opens it with the number
            if (requestCode == 100) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mNumber));
                startActivity(intent);
                return;
            }
            // Permissions denied for good can only be granted in the app's settings, so a dialog
            // offers to go there. Only its cancel button reports permissionFailDo.
            if (AndPermission.hasAlwaysDeniedPermission(BasePermissionActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(BasePermissionActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        permissionFailDo(requestCode);
                                    }
                                })
                        .show();
            } else {
                permissionFailDo(requestCode);
            }
        }
    };

    /**
     * Only records the click for analytics; subclasses that use this activity as a listener
     * override it.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the write-settings screen; whatever the result code, the permission is
        // read again from the system.
        if (requestCode == 109) {
            if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(this)) {
                permissionSuccessDo(109);
            } else {
                permissionFailDo(109);
            }
        }
    }

    /**
     * 网络变化之后的类型
     */
    @Override
    public void onNetChange(int netMobile) {
        // Stores the new type so later isNetConnect calls reflect it.
        this.netMobile = netMobile;
        isNetConnect();
    }

    /**
     * 判断有无网络 。
     *
     * @return true 有网, false 没有网络.
     */
    public boolean isNetConnect() {
        // 1 and 0 both count as connected; -1 and every other value count as no network.
        if (netMobile == 1) {
            return true;
        } else if (netMobile == 0) {
            return true;
        } else if (netMobile == -1) {
            return false;
        }
        return false;

    }

    /**
     * 检测网络
     *
     * @return true 有网, false 没有网络.
     */
    public boolean inspectNet() {
        // Reads the current type from NetUtil, overwriting any value from onNetChange, then maps
        // it through isNetConnect.
        this.netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();

    }
}

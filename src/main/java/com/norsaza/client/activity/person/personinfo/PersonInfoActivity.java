/*
 * Account settings screen that shows the signed-in user's phone, email and name fetched from the
 * server, the app's version name and the current cache size. Taps on its rows open edit screens,
 * the app market, a cache-clearing confirmation or sign-out. Requests go through the base class
 * `post` with a request id, and `onSuccess` and `onFail` branch on that id: 1 for user data, 3 for
 * sign-out. User data is requested in `onCreate` and again in every `onResume`, so edits made on
 * child screens show up on return. `onResume` starts a "$pageview" analytics timer that `onPause`
 * ends.
 */
package com.norsaza.client.activity.person.personinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.LoginOutData;
import com.norsaza.client.activity.bean.UserAddressData;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DataCleanManager;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ShowConfirmDilog;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives taps from the rows registered in `onCreate` through `onClick`, and receives server
 * replies through the base class callbacks `onSuccess` and `onFail`.
 */
public class PersonInfoActivity extends BaseUiActivity implements View.OnClickListener {
    @BindView(R.id.ll_tel)
    RelativeLayout ll_tel;
    @BindView(R.id.ll_name)
    RelativeLayout ll_name;
    @BindView(R.id.ll_email)
    RelativeLayout ll_email;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.ll_login_out)
    LinearLayout ll_login_out;
    @BindView(R.id.tv_hc)
    TextView tv_hc;
    @BindView(R.id.ll_hc)
    RelativeLayout ll_hc;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_address)
    RelativeLayout ll_address;

    private DataCleanManager dataCleanManager;
    /**
     * Holds the text returned by `DataCleanManager.getTotalCacheSize`; it stays "" if computing it
     * throws.
     */
    private String totalCacheSize = "";
    private String versionName = "";

    private LinearLayout ll_share;
    private LinearLayout ll_kf;
    private LinearLayout ll_home;
    private LinearLayout ll_jhc_dialog;
    private LinearLayout ll_person;
    /**
     * Holds the last user-data reply from request 1. It is null until that reply arrives, and
     * `onClick` hands it as-is to the child screens.
     */
    private UserDataByLoginTokenData mData;
    private UserAddressData mAddressData;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info);
        ButterKnife.bind(this);
        initToolBar("账户设置");
        // Must run after `ButterKnife.bind`, because the bound view fields are null before that
        // call.
        ListenerHelper.bindOnCLickListener(this, ll_tel, ll_name, ll_email, ll_hc,ll_address,ll_login_out);
        versionName = getLocalVersionName(this);
        // The version name is written into the `tv_address` row.
        tv_address.setText("" + versionName);
        // If measuring the cache throws, the exception is only printed and `tv_hc` keeps its
        // layout text.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_hc.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }



        loadUserData();

    }
    /**
     * Reads the `versionName` of this app's own package from `PackageManager` with flags 0, and
     * returns "" when the lookup throws `NameNotFoundException`.
     */
    public static String getLocalVersionName(Context ctx) {

        String localVersion = "";

        try {

            PackageInfo packageInfo = ctx.getApplicationContext()

                    .getPackageManager()

                    .getPackageInfo(ctx.getPackageName(), 0);

            localVersion = packageInfo.versionName;

            Log.d("localVersion", "本软件的版本名："+ localVersion);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return localVersion;

    }
    @Override
    protected void onResume() {
        super.onResume();
        loadUserData();
        // Starts the "$pageview" timer that `onPause` ends with the page properties attached.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    /**
     * Sends an empty parameter map. Request id 1 routes the reply to the first branch of
     * `onSuccess`.
     */
    void loadUserData() {
        Map<String, Object> params = new HashMap<>();
        post(1, URLConfig.getUserData, params, UserDataByLoginTokenData.class);
    }
    /**
     * Sends the current token under "auth". Request id 3 is handled in both `onSuccess` and
     * `onFail`, and both of them clear the local session.
     */
    void loadOutData() {
        Map<String, Object> params = new HashMap<>();
        params.put("auth", NorsaZaApplication.getApplication().getToken());
        post(3, URLConfig.loginOut, params, LoginOutData.class);
    }


    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            // The reply is parsed into `UserDataByLoginTokenData` because that class was passed to
            // `post` in `loadUserData`.
            mData = (UserDataByLoginTokenData) result.getDataFormat();
            // A null field shows "无". For email and name the placeholder is gray text and real
            // values are black. For phone only a hint is set, so any text already shown stays
            // visible.
            if(mData.getData()!=null){
                if(mData.getData().getPhone()!=null){
                    tv_tel.setText(mData.getData().getPhone());
                }else {
                    tv_tel.setHint("无");
                }
                if(mData.getData().getEmail()!=null){
                    tv_email.setText(mData.getData().getEmail());
                    tv_email.setTextColor(getResources().getColor(R.color.black_000000));
                }else {
                    tv_email.setText("无");
                    tv_email.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                if(mData.getData().getUserName()!=null){
                    tv_name.setText(mData.getData().getUserName());
                    tv_name.setTextColor(getResources().getColor(R.color.black_000000));
                }else {
                    tv_name.setText("无");
                    tv_name.setTextColor(getResources().getColor(R.color.gray_999999));
                }
            }
            // This check runs even when data was displayed; any code other than "200" shows the
            // server's detail message as a toast.
            if (!mData.getCode().equals("200")) {
                toast(mData.getDetailMessage());
            }
        } else if (requestId == 3) {
            LoginOutData dataFormat = (LoginOutData) result.getDataFormat();
            // Clears both the in-memory token and the cached `LOGIN_TOKEN` value so the session is
            // not restored later, then opens the login screen and closes this one.
            NorsaZaApplication.getApplication().setToken("");
            ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN, "");
            CustomToast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onFail(int requestId, Result result) {
        // A failed sign-out still clears the session locally just as success does, but shows no
        // toast. Any other failed request shows its error message. The base class `onFail` runs
        // after either branch.
        if (requestId==3){
            NorsaZaApplication.getApplication().setToken("");
            ACache.get(getActivity()).put(LoginActivity.LOGIN_TOKEN, "");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }else {
            toast(result.getErrorMsg());
        }
        super.onFail(requestId, result);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_tel:
                Intent intent=new Intent(this, PersonInfoNewActivity.class);
                // `mData` is null when the user-data reply has not yet arrived, and in that case a
                // null extra is sent.
                intent.putExtra("mData",mData);
                startActivity(intent);
                break;
            case R.id.ll_email:
                Intent intentEmail = new Intent(this, PersonEditActivity.class);
                intentEmail.putExtra("mData", mData);
                // Type 2 is the same value `PersonSettingActivity` sends for its email row.
                intentEmail.putExtra("type", 2);
                startActivity(intentEmail);
                break;
            case R.id.ll_name:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } catch (Exception e) {
                    CustomToast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.ll_hc:
                ShowConfirmDilog dialog = new ShowConfirmDilog() {

                    @Override
                    public void OnDo() {
                        // Runs only after the user confirms. The label is emptied before the cache
                        // is deleted, and the size is not measured again afterwards.
                        tv_hc.setText("");
                        DataCleanManager.clearAllCache(PersonInfoActivity.this);

                    }
                };
                dialog.showDilogView(this, "温馨提示", "是否确定清除缓存!");
                break;
            case R.id.ll_login_out:
                try {
                    // The Logout click event is tracked before the confirmation dialog, so it is
                    // recorded even when the user cancels.
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "Logout");
                    propertiesArgs.put("buttonID", "Logout");
                    propertiesArgs.put("buttonName", "登出");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OrderDeleteDialog dialogCanle = new OrderDeleteDialog(getActivity(), "确定退出登陆吗？");
                dialogCanle.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                    @Override
                    public void onSelect(String content) {

                        // After confirmation the sign-out request is sent, and the local "person"
                        // broadcast with change=yes goes out at once, without waiting for the
                        // server reply.
                        loadOutData();
                        //发送个人中心的广播
                        Intent intent1 =new Intent("person");
                        intent1.putExtra("change","yes");
                        LocalBroadcastManager.getInstance(PersonInfoActivity.this).sendBroadcast(intent1);
                    }
                });
                dialogCanle.show();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "$pageview" timer started in onResume. User id and phone are added only when
        // the application holds user data with a non-null data part.
        try {
            JSONObject properties = new JSONObject();

            properties.put("page_name", "setting");
            properties.put("Platform","1005");
            properties.put("Client","android");
            // IMEI and IMSI come from `MobileInfoUtil` using the activity context.
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData()!=null){
                if ( NorsaZaApplication.getInstance().getUserData().getData()!=null){
                    properties.put("$user_id", ""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                    properties.put("$phone", ""+ NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
            }
            // "spm" is added only when the cached `KENGWEIID` value is neither null nor "".
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null &&!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Screen for editing the user's name. It reads the user-data object passed as the "mData" extra
 * and prefills a field limited to 20 characters. On save it logs an analytics click and posts the
 * entered name. A reply to request id 2 with code "200" closes the screen; any other reply only
 * shows the server's message.
 */
package com.norsaza.client.activity.person.personinfo;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.UpdateUserInfoData;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.widgt.ClearEditText;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Save taps reach `onClick` because `tv_save` is registered with `ListenerHelper` in `onCreate`.
 */
public class PersonNameEditActivity extends BaseUiActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    ClearEditText et_name;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Set from the "mData" intent extra. When the extra is absent it is null, and the field gets
     * neither a prefilled name nor the length filter.
     */
    private UserDataByLoginTokenData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_name_edit);
        ButterKnife.bind(this);
        ListenerHelper.bindOnCLickListener(this, tv_save);
        initToolBar("编辑信息");
        mData = (UserDataByLoginTokenData) getIntent().getSerializableExtra("mData");
        // `initView` dereferences `mData`, so it runs only when the extra was present.
        if (mData != null) {
            initView();
        }
    }

    private void initView() {
        // Caps the input at 20 characters. Typing past the cap is ignored, and pasting 25
        // characters keeps only the first 20.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        et_name.setFilters(filters);
        // Reads the name from the nested data object without checking that object for null.
        et_name.setText(mData.getData().getUserName());
    }
    /**
     * Posts only "userName". An empty field is sent as "" with no local check.
     */
    void saveUserData(String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        post(2, URLConfig.saveUserInfoData, params, UpdateUserInfoData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // Only request id 2 is handled; replies to other ids pass through the base class alone.
        if (requestId == 2) {
            UpdateUserInfoData mUpdateUserInfoData = (UpdateUserInfoData) result.getDataFormat();
            // Every branch toasts the detail message. Only a non-null code equal to "200" also
            // calls `finish`.
            if (mUpdateUserInfoData.getCode() != null) {
                if (mUpdateUserInfoData.getCode().equals("200")) {
                    toast(mUpdateUserInfoData.getDetailMessage());
                    finish();
                } else {
                    toast(mUpdateUserInfoData.getDetailMessage());
                }
            } else {
                toast(mUpdateUserInfoData.getDetailMessage());
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        // The base class handles the failure first, then the error message is shown for any
        // request id.
        super.onFail(requestId, result);
        toast(result.getErrorMsg());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                try {
                    // Builds the "saveName" click event with platform, client and device ids. User
                    // id and phone are added only when the application holds user data with a
                    // non-null data part.
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "saveName");
                    propertiesArgs.put("buttonID", "saveName");
                    propertiesArgs.put("buttonName", "保存姓名");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null) {
                        if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The name is posted even when building the analytics event threw, because that
                // exception is caught above.
                saveUserData(et_name.getText().toString());
                break;
        }
    }
}

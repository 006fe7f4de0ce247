/*
 * Lets the user edit one profile field, the name when the "type" extra is 1 and the email when it
 * is 2, starting from the user data passed in "mData". Pressing submit sends a Sensors click event
 * for that field, then posts the edited text under request id 2. A response code of "200" shows
 * its message and closes the screen; any other reply or a failure shows a message and keeps the
 * screen open for another try. The type chosen at creation picks the label, the request key and
 * the analytics event.
 */
package com.norsaza.client.activity.person.personinfo;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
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

public class PersonEditActivity extends BaseUiActivity implements View.OnClickListener {

    private LinearLayout ll_jhc_dialog, ll_home, ll_person, ll_share, ll_kf;

    // 1 姓名， 2 邮箱
    private int type = 0;
    @BindView(R.id.et_value)
    ClearEditText et_value;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Read only by initView, to pre-fill the field with the current value.
     */
    private UserDataByLoginTokenData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_edit);
        ButterKnife.bind(this);

        // Routes clicks on the submit button to this class's onClick.
        ListenerHelper.bindOnCLickListener(PersonEditActivity.this, tv_submit);

        initToolBar("编辑信息");

        mData = (UserDataByLoginTokenData) getIntent().getSerializableExtra("mData");
        // Defaults to 0, which matches neither branch in initView or saveUserData.
        type = getIntent().getIntExtra("type", 0);

        // Without "mData" or its data the label and field stay as the layout has them.
        if (mData != null && mData.getData() != null) {
            initView();
        }

    }

    private void initView() {
        if (type == 1) {
            tv_name.setText("姓名");
            // Both modes cap input at 30 characters, replacing any filters set by the layout.
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            et_value.setFilters(filters);
            et_value.setText(mData.getData().getUserName());
        } else if (type == 2) {
            tv_name.setText("邮箱");
            InputFilter[] filters = {new InputFilter.LengthFilter(30)};
            et_value.setFilters(filters);
            // A user with no email gets an empty field with a prompt hint instead.
            if (mData.getData().getEmail() != null) {
                et_value.setText(mData.getData().getEmail());
            } else {
                et_value.setText("");
                et_value.setHint("请输入");
            }
        }

    }


    //修改用户数据
    void saveUserData(String value) {
        Map<String, Object> params = new HashMap<>();
        // For any type other than 1 or 2 the map stays empty and the request is still sent.
        if (type == 1) {
            params.put("userName", value);
        } else if (type == 2) {
            params.put("email", value);
        }

        // Request id 2 is what onSuccess checks for.
        post(2, URLConfig.saveUserInfoData, params, UpdateUserInfoData.class);
    }


    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 2) {
            UpdateUserInfoData mUpdateUserInfoData = (UpdateUserInfoData) result.getDataFormat();
            // All three branches show the server's detail message; only code "200" also closes the
            // screen.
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
        super.onFail(requestId, result);
        // The screen stays open after a failure, so the user can submit again.
        toast(result.getErrorMsg());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit: {

                // Name and email saves send the same property layout with a different event_type
                // and button labels; args is stored as a JSON string, not a nested object.
                if (type == 1) {
                    try {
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
                        // User id and phone go into the event only when the application holds user
                        // data.
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "saveMail");
                        propertiesArgs.put("buttonID", "saveMail");
                        propertiesArgs.put("buttonName", "保存邮箱");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs even if building the analytics event threw, since that exception is caught
                // above; the text is sent untrimmed, with no check in this method.
                saveUserData(et_value.getText().toString());
            }
            break;

            default:
                break;
        }
    }

}

/*
 * Personal-info screen that shows the phone, email and name from the "mData" extra, using the same
 * placeholder rules as `PersonInfoActivity`. Tapping the name or email row logs an analytics click
 * and opens `PersonEditActivity` with type 1 or 2 and the same data object. Values are read once
 * in `onCreate` and never refetched, so they reflect the data passed at launch.
 */
package com.norsaza.client.activity.person.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;

import sylavo.BaseUiActivity;
import sylavo.appTools.ListenerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * `onClick` overrides the base activity's handler. The phone row is registered but has no case, so
 * its taps only reach the tracking call and `super.onClick`.
 */
public class PersonSettingActivity extends BaseUiActivity {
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
    private UserDataByLoginTokenData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presion_settiing);
        ButterKnife.bind(this);
        initToolBar("个人信息");
        ListenerHelper.bindOnCLickListener(this, ll_tel, ll_name, ll_email);

        // The code below dereferences `mData` directly, so the "mData" extra must be present when
        // this screen starts.
        mData = (UserDataByLoginTokenData) getIntent().getSerializableExtra("mData");


        // A null field shows "无". Email and name placeholders are gray text and real values are
        // black; phone gets only a hint.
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

    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        Intent intent;
        // The bundle carries `mData` as a `Serializable` and is merged into the intent's extras by
        // `putExtras`, alongside the "type" extra.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.ll_name:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "editName");
                    propertiesArgs.put("buttonID", "editName");
                    propertiesArgs.put("buttonName", "编辑姓名");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Type 1 selects the name case in `PersonEditActivity`.
                intent = new Intent(this, PersonEditActivity.class);
                bundle.putSerializable("mData", mData);
                intent.putExtra("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_email:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "editMail");
                    propertiesArgs.put("buttonID", "editMail");
                    propertiesArgs.put("buttonName", "编辑邮箱");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Type 2 selects the email case, matching what `PersonInfoActivity` sends for its
                // email row.
                intent = new Intent(this, PersonEditActivity.class);
                bundle.putSerializable("mData", mData);
                intent.putExtra("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


}

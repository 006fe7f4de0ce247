/*
 * Personal-info screen. It first shows the user data passed in the "mData" extra, then on each
 * resume posts getUserData under request id 1. A reply with code "200" replaces mData and redraws
 * the screen. Clicks on the phone and name rows pass the current mData on to the next screen.
 */
package com.norsaza.client.activity.person.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.widgt.CircleImageView;
import com.norsaza.client.config.URLConfig;

import sylavo.BaseUiActivity;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息: avatar, phone and name from the "mData" extra, reloaded on every resume so a name
 * changed in PersonNameEditActivity shows on return. The name row opens that editor, the phone
 * row PersonSettingActivity (phone, name and e-mail).
 */
public class PersonInfoNewActivity extends BaseUiActivity implements View.OnClickListener {
    @BindView(R.id.ll_image)
    RelativeLayout ll_image;
    @BindView(R.id.ll_tel)
    RelativeLayout ll_tel;
    @BindView(R.id.ll_name)
    RelativeLayout ll_name;
    @BindView(R.id.iv_image)
    CircleImageView iv_image;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_name)
    TextView tv_name;

    private UserDataByLoginTokenData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_new);
        // Binding has to follow setContentView so the @BindView fields are found. It must also
        // come before bindOnCLickListener, which reads ll_tel and ll_name.
        ButterKnife.bind(this);
        initToolBar("个人信息");
        ListenerHelper.bindOnCLickListener(this, ll_tel, ll_name);
        // The extra may be absent; showData then returns early and the views keep their layout
        // defaults until the first reply arrives.
        mData = (UserDataByLoginTokenData) getIntent().getSerializableExtra("mData");
        showData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserData();
    }

    void loadUserData() {
        Map<String, Object> params = new HashMap<>();
        // The request carries no parameters, and id 1 ties the reply to the branch in onSuccess.
        post(1, URLConfig.getUserData, params, UserDataByLoginTokenData.class);
    }

    private void showData() {
        if (mData == null || mData.getData() == null) {
            return;
        }
        tv_tel.setText(mData.getData().getPhone());
        // A null name shows "无"; an empty string is set as it is and shows blank.
        if (mData.getData().getUserName() != null) {
            tv_name.setText(mData.getData().getUserName());
        } else {
            tv_name.setText("无");
        }
        // Glide shows icon_person_bg while the avatar loads and keeps it if the load fails.
        Glide.with(this).load(mData.getData().getHeadImageUrl())
                .error(R.drawable.icon_person_bg).placeholder(R.drawable.icon_person_bg).into(iv_image);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            UserDataByLoginTokenData data = (UserDataByLoginTokenData) result.getDataFormat();
            // A reply with any code other than "200" keeps the earlier mData and shows the reply's
            // detail message instead.
            if ("200".equals(data.getCode())) {
                mData = data;
                showData();
            } else {
                toast(data.getDetailMessage());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_tel:
                Intent settings = new Intent(this, PersonSettingActivity.class);
                // Passes the latest good reply, or the original extra if no reply has succeeded
                // yet.
                settings.putExtra("mData", mData);
                startActivity(settings);
                break;
            case R.id.ll_name:
                Intent intent = new Intent(this, PersonNameEditActivity.class);
                intent.putExtra("mData", mData);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

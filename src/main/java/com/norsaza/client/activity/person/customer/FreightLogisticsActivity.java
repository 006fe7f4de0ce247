/*
 * Screen where the user picks a logistics company and types a tracking number for an after-sale
 * order. It returns both to the calling screen and posts them to the server. onCreate binds the
 * views, requests the company list under request code 32, and wires the listeners; onSuccess fills
 * the shared list from that reply, and the company popup shows it. The chosen company's code and
 * name are written by the popup callback and read by the submit handler. The toolbar back button,
 * the back key and submit all set result code REQUEST_COMPSSNIES, but only submit adds data.
 */
package com.norsaza.client.activity.person.customer;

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
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.person.customer.bean.LogisticslData;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.widgt.ClearEditText;
import com.norsaza.client.activity.widgt.SelectCompaniesWindow;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreightLogisticsActivity extends BaseUiActivity {
    /**
     * 查看物流栏点击
     */
    @BindView(R.id.ll_logistics)
    RelativeLayout ll_logistics;
    /**
     * 提交
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * 填写物流单号
     */
    @BindView(R.id.et_value)
    ClearEditText et_value;
    /**
     * 显示物流公司
     */
    @BindView(R.id.tv_companies)
    TextView tv_companies;
    /**
     * 页面返回结果码
     */
    public static final int REQUEST_COMPSSNIES = 0xC9;
    /**
     * 物流公司数据
     */
    public List<LogisticslData.DataBean> list = new ArrayList<>();
    /**
     * 物流公司编码
     */
    private String logisticsCompanyNo = null;
    /**
     * 物流公司名称
     */
    private String companyName = null;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind looks up views, and bind
     * must finish before setListener touches ll_logistics and tv_submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freight_logistics_activity);
        ButterKnife.bind(this);
        // The toolbar back button reports the result code without a data intent, so the caller
        // gets no company or number.
        initToolBar("填写物流单号", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                setResult(REQUEST_COMPSSNIES);
                finish();
            }
        });
        getListLogisticslData(getIntent().getStringExtra("orderId"));
        setListener();

        // Page time runs from here to trackTimerEnd in onPause. The timer starts in onCreate and
        // again in every onResume, and ends on every pause.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    /**
     * Same as the toolbar back button: the result code is set with no data intent before the
     * normal back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        setResult(REQUEST_COMPSSNIES);
        super.onBackPressed();
    }

    private void setListener() {
        /**
         * 查看物流公司信息
         */
        ll_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The popup receives the list object itself, which onSuccess fills after the
                // request-32 reply arrives. If the popup is opened before that reply, it is handed
                // an empty list.
                SelectCompaniesWindow pw = new SelectCompaniesWindow(FreightLogisticsActivity.this, list);
                pw.setOnSelectListener(new SelectCompaniesWindow.onSelectListener() {
                    @Override
                    public void onSelect(LogisticslData.DataBean data) {
                        tv_companies.setText(data.getName());
                        logisticsCompanyNo = data.getCode();
                        companyName = data.getName();
                    }
                });
                pw.showPopupWindow();
        }
        });
        /**
         * 提交数据
         */
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The company is checked before the number, so when both are missing only the
                // company toast appears.
                if (StringHelper.isEmpty(logisticsCompanyNo)) {
                    toast("请选择物流公司");
                } else{
                    if(StringHelper.isEmpty(et_value.getText().toString())){
                        toast("请输入物流单号");
                    } else{
                        // Builds the click analytics event. args holds the inner object serialized
                        // as a string, not as a nested object, e.g.
                        // {"event_type":"linkFillLogistics","args":"{\"buttonID\":...}"}. If
                        // building the JSON fails, the error is only printed and the submit still
                        // goes on.
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject properties2 = new JSONObject();
                            properties.put("event_type", "linkFillLogistics");
                            properties2.put("buttonID", "linkFillLogistics");
                            properties2.put("buttonName", "填写物流");
                            properties.put("args", properties2.toString());
                            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The data intent returns the number, the code and the name to the caller
                        // under the keys logisticsNo, logisticsCompanyNo and companyName.
                        Intent intent = new Intent();
                        intent.putExtra("logisticsCompanyNo",logisticsCompanyNo);
                        intent.putExtra("logisticsNo",et_value.getText().toString());
                        intent.putExtra("companyName",companyName);
                        setResult(REQUEST_COMPSSNIES,intent);
                        finish();
                        // The orderId extra this screen was started with is sent as afterSaleId,
                        // together with the typed number and the selected company.
                        addRetundOrderLogistics(getIntent().getStringExtra("orderId"),
                                et_value.getText().toString(), logisticsCompanyNo,companyName);
                    }
                }

            }
        });
    }

    /**
     * 获取物流公司列表
     */
    void getListLogisticslData(String orderId){
        // Sends an empty parameter map. Request code 32 is the key onSuccess uses to recognise the
        // company-list reply.
        Map<String, Object> params = new HashMap<>();
            post(32, URLConfig.listLogisticCompanies, params, LogisticslData.class);
    }
    /**
     * 提交物流信息
     */
    void addRetundOrderLogistics(String afterSaleId, String logisticsNo,
                                 String logisticsCompanyNo, String logisticsCompanyName){
        // Request code 33 tags this reply so that onSuccess can tell it apart from the company
        // list.
        Map<String, Object> params = new HashMap<>();
        params.put("afterSaleId", afterSaleId);
        params.put("logisticsNo", logisticsNo);
        params.put("logisticsCompanyNo", logisticsCompanyNo);
        params.put("logisticsCompanyName", logisticsCompanyName);
        post(33, URLConfig.addRetundOrderLogistics, params, UploadData.class);
    }
    @Override
    public void onSuccess(int requestCode, Result result) throws ParseException {
        super.onSuccess(requestCode, result);
        try{
            if (requestCode == 32) {
                LogisticslData data = (LogisticslData) result.getDataFormat();
                if (data != null && data.getCode().equals("200")) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Appends rather than replaces. The list starts empty, and this request is
                        // made only from onCreate.
                        list.addAll(data.getData());
                    }
                }
            }else if(requestCode == 33){
                UploadData data = (UploadData) result.getDataFormat();
                if (data != null && data.getCode().equals("200")) {
                    toast("保存成功");
                    finish();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
        toast(result.getErrorMsg());
    }
    @Override
    protected void onPause() {
        super.onPause();

        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name","fillLogistics");
            properties.put("Platform","1005");
            properties.put("Client","android");
            properties.put("Imei",MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi",MobileInfoUtil.getIMSI(getActivity()));
            if(NorsaZaApplication.getInstance().getUserData() != null &&
                    NorsaZaApplication.getInstance().getUserData().getData() != null){
                // The ""+ concatenation turns the value into a string. A null phone therefore
                // becomes the text "null".
                properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone",""+ NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID) !=null &&
                    !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

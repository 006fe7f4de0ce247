/*
 * Shows one after-sale return or refund order, looked up by the id passed in the intent, and lets
 * the user enter return shipping, view tracking, copy the after-sale number, contact support or
 * give up the return. onCreate binds the views, setListener builds the item list and click
 * handlers, then getOrderDetailData posts request tag 81. onSuccess dispatches replies by tag: tag
 * 81 stores freightDetail and calls initView, which fills the texts, picks the visible sections
 * from the status name and sets state. state decides whether the logistics row opens the shipping
 * form (request 201, which reloads the detail on return) or asks for tracking (tag 36). Page-view
 * timing starts on create and resume and ends on pause with analytics properties.
 */
package com.norsaza.client.activity.person.customer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.person.customer.adapter.FreightDetailAdapter;
import com.norsaza.client.activity.person.customer.bean.FreightDetail;
import com.norsaza.client.activity.person.customer.bean.LogisticslDetail;
import com.norsaza.client.activity.person.dialog.LogisticsListDialog;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.activity.widgt.NoScrollListView;
import com.norsaza.client.activity.widgt.TimerView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.TimeFormatUtil;
import com.norsaza.client.web.CommonWebViewActivityForKF;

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

public class CustomerDetailActivity extends BaseUiActivity {

    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.rl_top_kefu)
    RelativeLayout rl_top_kefu;
    @BindView(R.id.rl_kefu)
    RelativeLayout rl_kefu;
    @BindView(R.id.tv_time_state1)
    TextView tv_time_state1;
    @BindView(R.id.tv_time_state)
    TextView tv_time_state;
    @BindView(R.id.ll_finish_time)
    LinearLayout ll_finish_time;
    @BindView(R.id.iv_order_state)
    ImageView iv_order_state;
    @BindView(R.id.tv_finish_time)
    TextView tv_finish_time;
    @BindView(R.id.tv_logistics_state)
    TextView tv_logistics_state;
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.tv_logisticsNo)
    TextView tv_logisticsNo;
    @BindView(R.id.view_address)
    View view_address;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_shr_tel)
    TextView tv_shr_tel;
    @BindView(R.id.tv_shr_address)
    TextView tv_shr_address;
    @BindView(R.id.tv_shr_name)
    TextView tv_shr_name;
    @BindView(R.id.ll_user_address)
    LinearLayout ll_user_address;
    @BindView(R.id.tv_pay_text)
    TextView tv_pay_text;
    @BindView(R.id.tv_cancle_text)
    TextView tv_cancle_text;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.tv_timerview)
    TimerView tv_timerview;
    @BindView(R.id.ll_timer_state)
    LinearLayout ll_timer_state;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_after_no)
    TextView tv_after_no;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_detail_num)
    TextView tv_detail_num;
    @BindView(R.id.tv_oder_memo)
    TextView tv_oder_memo;
    @BindView(R.id.lv_shop)
    NoScrollListView lv_shop;
    @BindView(R.id.tv_after_type_name)
    TextView tv_after_type_name;
    @BindView(R.id.tv_order_title)
    TextView tv_order_title;
    @BindView(R.id.rl_logistics)
    RelativeLayout rl_logistics;
    @BindView(R.id.tv_freight_money)
    TextView tv_freight_money;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;

    /**
     * Null until the first tag 81 reply arrives. Each tag 81 reply replaces it, even one whose
     * code is not "200", and the click handlers read whatever is stored.
     */
    private FreightDetail freightDetail;
    /**
     * Replaced in onCreate by the intent extra, which getStringExtra returns as null when absent;
     * it is sent unchanged in the detail and cancel requests.
     */
    private String afterSaleId="";
    /**
     * The same list instance is handed to the adapter in setListener. initView clears and refills
     * it in place so the adapter sees the change; assigning a new list here would detach it from
     * the adapter.
     */
    private List<FreightDetail.FreightBean> listFreight;
    /**
     * These three are filled only from the shipping form's result in onActivityResult, to show the
     * entered company and number before the reload finishes.
     */
    private String logisticsNo = null;
    private String logisticsCompanyNo = null;
    private String logisticsCompanyName = null;
    private FreightDetailAdapter adapter;

    /**
     * Only the "等待收货入库" branch of initView sets 2, and only the "等待买家发货" branch sets it back to 1.
     * Any other status keeps the current value, which is 0 unless a reload changed it.
     */
    private int state = 0; //售后状态 1 待买家发货 2 待收货入库，其他 0

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before setListener, which touches the bound views, and
        // setListener must run before the detail request because initView fills the list and
        // adapter it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_freight_detail_activity);
        ButterKnife.bind(this);
        initToolBar("售后详情");
        // The light status bar flag only takes effect from API 23, so on 21 and 22 the bar is made
        // black to keep the default light icons readable.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }

        afterSaleId = getIntent().getStringExtra("afterSaleId");
        setListener();
        getOrderDetailData(afterSaleId);


        // This starts the page-view timer that onPause ends with trackTimerEnd on the same
        // "$pageview" event. onResume starts it again for each resume-to-pause cycle.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this runs right after the start in onCreate, before any pause has ended
        // the timer.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // trackTimerEnd sits inside the try, so if any put throws JSONException the page-view
        // timer is not ended for this pause.
        try {

            JSONObject properties = new JSONObject();
            properties.put("page_name","refundDetail");
            properties.put("Platform", "1005");
            properties.put("Client",  "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when both the user data and its inner data are
            // present; otherwise the event goes without them.
            if(NorsaZaApplication.getInstance().getUserData() != null ){
                if(NorsaZaApplication.getInstance().getUserData().getData() != null ) {
                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                    properties.put("$phone",    "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
            }
            // spm is added only when the cached value exists and is not empty; the cache is read
            // again for each check and for the value.
            if(ACache.get(CustomerDetailActivity.this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(CustomerDetailActivity.this).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm",    "" + ACache.get(CustomerDetailActivity.this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the tag 81 branch of onSuccess, inside a try, so an exception from a
     * missing field stops the fill at that point and the rest of the page keeps its layout
     * defaults. getData() is dereferenced from the first line on.
     */
    public void initView(FreightDetail freightDetail){
        tv_order_state.setText(freightDetail.getData().getShowStatusName());
        tv_after_type_name.setText("售后单类型：" + freightDetail.getData().getAfterSalesTypeName());
        // The amount goes through FormatMoney and then addComma; the same refund amount is also
        // written to tv_order_price below.
        tv_freight_money.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(freightDetail.getData().getRefundActualAmount())));
        tv_order_title.setText(freightDetail.getData().getShopName());
        // The rows are replaced only when items is non-empty; an empty item list leaves whatever
        // rows were shown before.
        if (freightDetail.getData() != null
                && freightDetail.getData().getItems().size() > 0) {
            listFreight.clear();
            listFreight.addAll(freightDetail.getData().getItems());
            adapter.notifyDataSetChanged();
        }
        tv_oder_memo.setText(freightDetail.getData().getMemo());
        tv_detail_num.setText(freightDetail.getData().getReturnItemNum()+"");
        tv_order_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(freightDetail.getData().getRefundActualAmount())));
        tv_after_no.setText(freightDetail.getData().getAfterSalesNo());
        tv_order_no.setText(freightDetail.getData().getOrderNo());
        // Creation time is formatted to minutes; the same raw value is reused below as the base of
        // the shipping deadline.
        tv_create_time.setText(TimeFormatUtil.getDateToString(freightDetail.getData().getCreateTime(), "yyyy-MM-dd HH:mm"));

        // The branch is chosen by exact match on the display status name. A name matching none of
        // the six leaves visibility as laid out and state unchanged.
        if(freightDetail.getData().getShowStatusName().equals("等待收货入库")) {
            state = 2;
            ll_button.setVisibility(View.GONE);
            ll_user_address.setVisibility(View.VISIBLE);
            view_address.setVisibility(View.VISIBLE);
            ll_timer_state.setVisibility(View.GONE);
            tv_shr_name.setText("收货人：" + freightDetail.getData().getReturnLinkMan());
            tv_shr_tel.setText(freightDetail.getData().getReturnLinkPhone());
            tv_shr_address.setText(freightDetail.getData().getReturnAddress());
        } else if(freightDetail.getData().getShowStatusName().equals("等待平台审核")){
            ll_timer_state.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
            ll_user_address.setVisibility(View.GONE);
            view_address.setVisibility(View.GONE);
        } else if(freightDetail.getData().getShowStatusName().equals("等待买家发货")){
            // The buyer has 24 hours (86,400,000 ms) from creation to ship. Example: created at
            // 10:00, now 16:00, so 18 h remain, time is 64,800,000 ms and startTiming receives
            // 64,800.
            long time = freightDetail.getData().getCreateTime() + 86400000 - DateTool.getCurrentTime();

            // Once the deadline has passed, no countdown starts and the timer row keeps its layout
            // visibility, but the branch still enables shipping below.
            if(time > 0) {
                ll_timer_state.setVisibility(View.VISIBLE);
                tv_timerview.startTiming(time / 1000);
            }
            // Set regardless of the deadline, so the logistics row still opens the shipping form
            // after time runs out.
            state = 1;
            ll_button.setVisibility(View.VISIBLE);
            ll_user_address.setVisibility(View.VISIBLE);
            view_address.setVisibility(View.VISIBLE);
            tv_shr_name.setText("收货人：" + freightDetail.getData().getReturnLinkMan());
            tv_shr_tel.setText(freightDetail.getData().getReturnLinkPhone());
            tv_shr_address.setText(freightDetail.getData().getReturnAddress());
        } else if(freightDetail.getData().getShowStatusName().equals("等待退款")){
            ll_timer_state.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
            ll_user_address.setVisibility(View.GONE);
            view_address.setVisibility(View.GONE);
        } else if(freightDetail.getData().getShowStatusName().equals("已退款")){
            ll_timer_state.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
            ll_user_address.setVisibility(View.GONE);
            view_address.setVisibility(View.GONE);

            // Only the refunded status shows the finish row, with its own icon, label and finish
            // time.
            ll_finish_time.setVisibility(View.VISIBLE);
            tv_state.setText("已退款总金额：");
            iv_order_state.setBackground(getResources().getDrawable(R.drawable.icon_finish));
            tv_finish_time.setText(TimeFormatUtil.getDateToString(freightDetail.getData().getFinishTime(), "yyyy-MM-dd HH:mm"));
        } else if(freightDetail.getData().getShowStatusName().equals("已关闭")){
            // Closed orders move the support entry to the top and reuse the timer row to show a
            // fixed message, hiding the countdown and its label.
            rl_top_kefu.setVisibility(View.VISIBLE);
            rl_kefu.setVisibility(View.GONE);
            ll_timer_state.setVisibility(View.VISIBLE);
            tv_timerview.setVisibility(View.GONE);
            tv_time_state1.setVisibility(View.GONE);
            ll_user_address.setVisibility(View.GONE);
            view_address.setVisibility(View.GONE);
            ll_button.setVisibility(View.GONE);
            iv_order_state.setBackground(getResources().getDrawable(R.drawable.icon_careful));
            tv_time_state.setText("您的售后单退款不成功，可联系客服咨询了解具体原因。");
        }

        // When the server reports a shipment, the placeholder is hidden and company and number are
        // shown; without one the layout default stays.
        if (freightDetail.getData().getLogistics() != null) {
            tv_logistics_state.setVisibility(View.GONE);
            tv_companyName.setVisibility(View.VISIBLE);
            tv_logisticsNo.setVisibility(View.VISIBLE);
            tv_companyName.setText("快递公司：" + freightDetail.getData().getLogistics().getLogisticsCompanyName());
            tv_logisticsNo.setText("快递单号：" + freightDetail.getData().getLogistics().getLogisticsNo());
        }
    }

    /**
     * Besides the click handlers, this creates the list and adapter that initView fills, so it
     * must run exactly once and before the first detail reply.
     */
    public void setListener(){

        listFreight = new ArrayList<>();
        adapter = new FreightDetailAdapter(CustomerDetailActivity.this, listFreight);
        lv_shop.setAdapter(adapter);


        rl_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // state 1 can only be set by initView, so freightDetail is already loaded in
                    // this branch; the result comes back under request code 201.
                    if (state == 1) {
                        //填写物流
                        Intent intent = new Intent(CustomerDetailActivity.this, FreightLogisticsActivity.class);
                        intent.putExtra("orderId", freightDetail.getData().getId());
                        startActivityForResult(intent, 201);

                    } else {
                        // Any state other than 1 logs a "check logistics" click and then asks for
                        // tracking; a JSON failure in the logging doesn't stop the request.
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject propertiesArgs = new JSONObject();
                            properties.put("event_type", "checkLogistics");
                            propertiesArgs.put("buttonID", "checkLogistics");
                            propertiesArgs.put("buttonName", "查看物流");
                            properties.put("args", propertiesArgs.toString());

                            properties.put("Platform", "1005");
                            properties.put("Client", "android");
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

                        // Tracking uses the shipment's number and company code; with no shipment
                        // recorded the request is skipped and a toast is shown instead.
                        if (freightDetail != null
                                 && freightDetail.getData().getLogistics() != null) {
                            trackLogisticsDetail(freightDetail.getData().getLogistics().getLogisticsNo(), freightDetail.getData().getLogistics().getLogisticsCompanyNo());
                        } else {
                            toast("暂无物流详情信息");
                        }

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // The after-sale number is copied only when the detail is loaded and the number is
                // non-empty; otherwise the tap does nothing and no toast appears.
                if(freightDetail!= null && freightDetail.getData() != null && freightDetail.getData().getAfterSalesNo() != null
                        && !freightDetail.getData().getAfterSalesNo().equals("")){

                    cm.setText(freightDetail.getData().getAfterSalesNo());
                    CustomToast.makeText(CustomerDetailActivity.this, "订单号复制成功", 0).show();
                }
            }
        });
        // Both support entries open the same page; initView shows the top one and hides the other
        // only for closed orders.
        rl_top_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCustom();
            }
        });
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCustom();
            }
        });

        tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderDeleteDialog dialog = new OrderDeleteDialog(CustomerDetailActivity.this, "真的要放弃退货吗？", "放弃退货", "继续退货");
                // When the dialog reports a selection, the cancel request is sent with tag 82. The
                // page is not reloaded afterwards, so only the success toast reflects the change.
                dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        cancelAfterSaleOrder(afterSaleId);
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * The reply arrives in onSuccess under tag 81, which stores it and refills the page.
     */
    void getOrderDetailData(String afterSaleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("afterSaleId", afterSaleId);
        post(81, URLConfig.getAfterSaleDetail, params, FreightDetail.class);
    }

    /**
     * The reply arrives under tag 36 and is shown as a list dialog when it has entries.
     */
    void trackLogisticsDetail(String logisticNO, String logisticCompanyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("logisticNO", logisticNO);
        params.put("logisticCompanyCode", logisticCompanyCode);
        post(36, URLConfig.trackLogisticsDetail, params, LogisticslDetail.class);
    }

    /**
     * The reply arrives under tag 82 and only produces a toast on success.
     */
    void cancelAfterSaleOrder(String afterSaleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("afterSaleId", afterSaleId);
        post(82, URLConfig.cancelAfterSaleOrder, params, UploadData.class);
    }

    @Override
    public void onSuccess(int tag, Result result) throws ParseException {
        super.onSuccess(tag, result);
        if (tag == 81) {
            // Assigned before the code check, so a reply with another code still replaces the
            // stored detail while the view is left as it was.
            freightDetail = ((FreightDetail) result.getDataFormat());
            try {
                if (freightDetail != null
                        && freightDetail.getCode().equals("200") ) {
                    initView(freightDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == 33) {
            UploadData data = ((UploadData) result.getDataFormat());
            if (data != null
                    && data.getCode().equals("200")) {
                toast("保存成功");
            }
        }  else if (tag == 36) {
            // The dialog opens only for a "200" reply with a non-empty list; an empty or missing
            // list gives the same toast as an order without a shipment.
            LogisticslDetail data = ((LogisticslDetail) result.getDataFormat());
            if (data != null
                    && data.getCode().equals("200") && data.getData()!= null && data.getData().size() > 0) {
                LogisticsListDialog dialog = new LogisticsListDialog(CustomerDetailActivity.this, data.getData());
                dialog.show();

            } else {
                toast("暂无物流详情信息");
            }
        } else if (tag == 82) {
            // Success shows a toast only; state and the visible sections stay as they were until
            // the next reload.
            UploadData data = ((UploadData) result.getDataFormat());
            if (data != null
                    && data.getCode().equals("200")) {
                toast("申请成功");
            }
        }
    }

    @Override
    public void onFail(int tag, Result result) {
        super.onFail(tag, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A reload can change state after the countdown started, so the timer is always stopped.
            // The catch guards against a timer that never started.
            tv_timerview.shopTiming();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the shipping form's request code is handled; other codes fall through and do
        // nothing.
        switch (requestCode) {
            case 201:
                // A null intent, as when the form is left without a result, is ignored. resultCode
                // is not checked, so any returned intent is applied.
                if (data != null) {
                    // The entered values are shown at once, and the reload that follows refreshes
                    // status and state from the server, which may move the page to the
                    // awaiting-receipt layout.
                    logisticsNo = data.getStringExtra("logisticsNo");
                    logisticsCompanyNo = data.getStringExtra("logisticsCompanyNo");
                    logisticsCompanyName = data.getStringExtra("companyName");
                    tv_logistics_state.setVisibility(View.GONE);
                    tv_companyName.setVisibility(View.VISIBLE);
                    tv_logisticsNo.setVisibility(View.VISIBLE);
                    tv_companyName.setText("快递公司：" + logisticsCompanyName);
                    tv_logisticsNo.setText("快递单号：" + logisticsNo);
                    getOrderDetailData(afterSaleId);
                }
                break;
        }
    }
    /**
     * Opens the support web page with url, title and id extras, then logs the click; the activity
     * starts before the JSON building, so a JSON failure cannot block navigation.
     */
    private void selectCustom() {
        try {
            Intent intentKf = new Intent(CustomerDetailActivity.this, CommonWebViewActivityForKF.class);
            intentKf.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
            intentKf.putExtra("title", "在线客服");
            intentKf.putExtra("id", "YOUR_WEB_PLUGIN_ID");
            startActivity(intentKf);

            JSONObject properties = new JSONObject();
            JSONObject propertiesArgs = new JSONObject();
            properties.put("event_type", "linkCsImInMore");
            propertiesArgs.put("buttonID","linkCsImInMore");
            propertiesArgs.put("buttonName", "跳转客服");
            properties.put("args", propertiesArgs.toString());

            // Unlike the logistics click event, this one also carries the device Imei and Imsi,
            // and user id and phone only when the user data is present.
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if(NorsaZaApplication.getInstance().getUserData() != null ){
                if(NorsaZaApplication.getInstance().getUserData().getData() != null ) {
                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                    properties.put("$phone",    "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
            }

            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

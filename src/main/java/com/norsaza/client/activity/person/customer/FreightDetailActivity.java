/*
 * Shows one freight-refund after-sale record. `onCreate` binds the views and styles the status
 * bar. It then reads `afterSaleId` from the intent, installs the listeners and posts request 81.
 * The base class hands the reply to `onSuccess`, which stores it in `freightDetail` and, when the
 * code is "200", fills the screen through `initView`. The copy listener reads that same field, so
 * it does nothing until a reply has arrived. Page-view timing starts in `onResume` and ends in
 * `onPause` with user and device properties. The customer-service row opens a web page and records
 * a click event.
 */
package com.norsaza.client.activity.person.customer;

import android.content.ClipboardManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.DFKOrderListData;
import com.norsaza.client.activity.bean.ListLogisticslData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.person.customer.adapter.FreightDetailAdapter;
import com.norsaza.client.activity.person.customer.bean.FreightDetail;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.activity.widgt.NoScrollListView;
import com.norsaza.client.config.URLConfig;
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

public class FreightDetailActivity extends BaseUiActivity implements View.OnClickListener {
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;

    @BindView(R.id.tv_freight_money)
    TextView tv_freight_money;

    @BindView(R.id.rl_logistics)
    RelativeLayout rl_logistics;

    @BindView(R.id.tv_after_type_name)
    TextView tv_after_type_name;

    @BindView(R.id.ll_user_address)
    LinearLayout ll_user_address;

    @BindView(R.id.tv_after_no)
    TextView tv_after_no;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;

    @BindView(R.id.tv_create_time)
    TextView tv_create_time;

    @BindView(R.id.tv_detail_num)
    TextView tv_detail_num;

    @BindView(R.id.tv_order_price)
    TextView tv_order_price;

    @BindView(R.id.view_address)
    View view_address;

    @BindView(R.id.ll_detail_num)
    LinearLayout ll_detail_num;

    @BindView(R.id.ll_detail_price)
    LinearLayout ll_detail_price;

    @BindView(R.id.ll_button)
    LinearLayout ll_button;

    @BindView(R.id.lv_shop)
    NoScrollListView lv_shop;

    @BindView(R.id.rl_kefu)
    RelativeLayout rl_kefu;

    @BindView(R.id.tv_copy)
    TextView tv_copy;

    @BindView(R.id.rl_shop_state)
    RelativeLayout rl_shop_state;

    @BindView(R.id.view_shop)
    View view_shop;

    @BindView(R.id.view_kefu)
    View view_kefu;

    @BindView(R.id.view_bottom_kefu)
    View view_bottom_kefu;

    @BindView(R.id.tv_memo_state)
    TextView tv_memo_state;

    @BindView(R.id.tv_oder_memo)
    TextView tv_oder_memo;

    @BindView(R.id.tv_num_state)
    TextView tv_num_state;

    @BindView(R.id.tv_price_state)
    TextView tv_price_state;


    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.iv_order_state)
    ImageView iv_order_state;

    /**
     * Null until request 81 returns. It is then kept even when the reply code is not "200", which
     * is why each reader checks it again.
     */
    private FreightDetail freightDetail;
    private FreightDetailAdapter adapter;
    /**
     * Created in setListener and handed to the adapter before any request is sent.
     */
    private List<FreightDetail.FreightBean> listFreight;
    /**
     * The "" default is overwritten in onCreate. getStringExtra returns null when the intent lacks
     * the extra, and that null is then posted as the id.
     */
    private String afterSaleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_freight_detail_activity);
        // Must follow setContentView; binding earlier would find no views and the required lookups
        // would throw.
        ButterKnife.bind(this);

        initToolBar("售后详情");

        /**
         * 转换成状态栏字体darkMode
         * 文字颜色变为深色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            // LIGHT_STATUS_BAR gives dark icons only from API 23, so the bar is white there and
            // black below 23, keeping the light icons readable.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }

        afterSaleId = getIntent().getStringExtra("afterSaleId");

        // Listeners and the adapter are set up before the request, so they exist when the reply is
        // handled.
        setListener();
        getOrderDetailData(afterSaleId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with trackTimerEnd in onPause under the same "$pageview" event name. The start
        // runs on every resume, while the end runs on every pause.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A fresh property set is built on every pause and passed to trackTimerEnd, which closes
        // the "$pageview" timer started in onResume.
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", "refundDetail");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

            //登录后的信息
            if (NorsaZaApplication.getInstance().getUserData() != null) {
                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());

                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
            }
            // "spm" is added only when the cached value is neither null nor empty; the cache is
            // read three times for this.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null) {
                if (!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                    properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                }
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the address, button, shop-state and customer-service sections, and greys the memo,
     * count and price rows with color T3. It then fills the text from the reply. Once this runs,
     * rl_kefu is hidden, so its listener can only fire before the detail arrives.
     */
    public void initView(FreightDetail freightDetail) {
        ll_user_address.setVisibility(View.GONE);
        view_address.setVisibility(View.GONE);
        ll_button.setVisibility(View.GONE);

        rl_shop_state.setVisibility(View.GONE);
        view_shop.setVisibility(View.GONE);
        view_kefu.setVisibility(View.GONE);
        rl_kefu.setVisibility(View.GONE);
        view_bottom_kefu.setVisibility(View.GONE);

        tv_memo_state.setTextColor(getResources().getColor(R.color.T3));
        tv_oder_memo.setTextColor(getResources().getColor(R.color.T3));
        tv_num_state.setTextColor(getResources().getColor(R.color.T3));
        tv_detail_num.setTextColor(getResources().getColor(R.color.T3));
        tv_price_state.setTextColor(getResources().getColor(R.color.T3));
        tv_order_price.setTextColor(getResources().getColor(R.color.T3));

        tv_state.setText("已退款总金额：");
        iv_order_state.setBackground(getResources().getDrawable(R.drawable.icon_finish));

        tv_num_state.setText("实付运费：");
        tv_price_state.setText("实际运费：");
        // Amounts go through FormatMoney, then addComma, then get a "¥" prefix. The paid amount
        // fills the count row, and the refund amount fills both the price row and the header.
        tv_detail_num.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(freightDetail.getData().getPayAmount())));
        tv_order_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(freightDetail.getData().getRefundAmount())));

        tv_order_state.setText(freightDetail.getData().getRefundStatusName());
        tv_after_type_name.setText("售后单类型：" + freightDetail.getData().getAfterSalesTypeName());

        tv_freight_money.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(freightDetail.getData().getRefundAmount())));
        tv_oder_memo.setText(freightDetail.getData().getRefundReason());

        tv_after_no.setText(freightDetail.getData().getAfterSalesNo());
        tv_order_no.setText(freightDetail.getData().getOrderNo());
        // The creation time is shown with minute precision in the "yyyy-MM-dd HH:mm" pattern.
        tv_create_time.setText(TimeFormatUtil.getDateToString(freightDetail.getData().getCreateTime(), "yyyy-MM-dd HH:mm"));
    }

    public void setListener() {
        // Builds the list and adapter before attaching the click listeners.
        listFreight = new ArrayList<>();
        adapter = new FreightDetailAdapter(this, listFreight);
        lv_shop.setAdapter(adapter);

        rl_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports the click to the analytics SDK before the handler's own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //物流
                try {
                    FreightDetail detail = freightDetail;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (freightDetail != null) {
                    if (freightDetail.getData() != null) {
                        if (freightDetail.getData().getOrderNo() != null) {
                            if (!freightDetail.getData().getOrderNo().equals("")) {
                                cm.setText(freightDetail.getData().getOrderNo());
                                CustomToast.makeText(FreightDetailActivity.this, "订单号复制成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

            }
        });

        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Records the tap, then opens the customer-service page.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                //点击客服
                selectCustom();
            }
        });

    }

    /**
     * Request id 81 routes the reply to the matching case in onSuccess, parsed as FreightDetail;
     * the id is sent under the key "id".
     */
    void getOrderDetailData(String afterSaleId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", afterSaleId);
        post(81, URLConfig.getRefundFreightDetail, params, FreightDetail.class);
    }

    /**
     * Posts under request id 2 with the order code as "orderCode", clearing the base class flag
     * isShowDialog first; the reply is typed ListLogisticslData.
     */
    void getListLogisticslData(String orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderCode", orderId);
        isShowDialog = false;
        post(2, URLConfig.getListLogisticsl, params, ListLogisticslData.class);
    }


    /*@param id:请求id */
    @Override
    public void onSuccess(int id, Result result) throws ParseException {
        // The base class handles the result first; only id 81 has its own case here.
        super.onSuccess(id, result);
        switch (id) {
            case 81:
                // Stored before the code check, so a reply with another code still makes the copy
                // button usable.
                freightDetail = (FreightDetail) result.getDataFormat();
                try {
                    // The code is compared as the string "200". A null code, or a null getData()
                    // inside initView, throws and is caught below, which can leave the views
                    // partly filled.
                    if (freightDetail != null && freightDetail.getCode().equals("200")) {
                        initView(freightDetail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 失败结果回掉方法
     */
    @Override
    public void onFail(int id, Result result) {
        // Only delegates to the base class; nothing here reacts to a failed request.
        super.onFail(id, result);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The switch has no cases, so a click gets only the tracking call and the base class
        // handling.
        super.onClick(view);
        switch (view.getId()) {

        }
    }

    /**
     * Asks for page 1, up to 99 entries, with orderStatus "1" and the given id as parentId, under
     * request id 5.
     */
    void getListOrder(String orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderStatus", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "99");
        params.put("parentId", orderId);

        post(5, URLConfig.getListOrder, params, DFKOrderListData.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the customer-service web page first and then records a "$pageclick" event. A
     * JSONException skips only the event, since the page has already been started.
     */
    private void selectCustom() {
        try {
            Intent intentKf = new Intent(FreightDetailActivity.this, CommonWebViewActivityForKF.class);
            intentKf.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
            intentKf.putExtra("title", "在线客服");
            intentKf.putExtra("id", "YOUR_WEB_PLUGIN_ID");
            startActivity(intentKf);
            JSONObject properties = new JSONObject();
            JSONObject propertiesArgs = new JSONObject();
            properties.put("event_type", "linkCsImInMore");
            propertiesArgs.put("buttonID", "linkCsImInMore");
            propertiesArgs.put("buttonName", "跳转客服");
            // The button details are stored as a JSON string under "args", not as a nested object.
            properties.put("args", propertiesArgs.toString());
            properties.put("Platform", "1005");
            properties.put("Client", "android");

            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

            //登录后的信息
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
    }
}

/*
 * Shows the refund details for one order. The order id comes in through the intent, and a single
 * request (id 1) fetches the refund info. onSuccess then fills the amount labels, the notice text
 * and the list of refunded items. A close icon hides the ll_bt layout. The analytics page-view
 * timer is started in onCreate and onResume and ended in onPause, so each visible period is
 * reported with the page properties built there.
 */
package com.norsaza.client.activity.person.order;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.OrderBackData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.person.adapter.CommitOrderTwoAdapter;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBackActivity extends BaseUiActivity implements View.OnClickListener {
    @BindView(R.id.tv_tk_info)
    TextView tv_tk_info;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_tk_price)
    TextView tv_tk_price;
    @BindView(R.id.lv_shop)
    ListView lv_shop;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_yfyf)
    TextView tv_order_yfyf;
    @BindView(R.id.tv_tk_js)
    TextView tv_tk_js;
    @BindView(R.id.ll_hdyh)
    LinearLayout ll_hdyh;
    @BindView(R.id.ll_bt)
    LinearLayout ll_bt;
    /**
     * Holds the last parsed refund response; stays null until request 1 succeeds.
     */
    OrderBackData orderBackData = null;
    /**
     * Overwritten in onCreate by the "orderId" extra, which may be null if the caller did not
     * supply it.
     */
    private String orderId ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tkxq);
        ButterKnife.bind(this);
        initToolBar("退款详情");
        orderId = getIntent().getStringExtra("orderId");
        // On API 23 and above the status bar turns white with dark icons. On 21 and 22 the
        // light-status-bar flag has no effect, so the bar is made black to keep its light icons
        // readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }
        ListenerHelper.bindOnCLickListener(this, iv_close);
        // The request is only sent for a non-null, non-empty id; otherwise the screen keeps the
        // layout's default texts.
        if (orderId!=null && !orderId.equals("")){
            getOrderDetailData(orderId);
        }
        // This click listener is attached after the helper binding, and tapping the icon only
        // hides the ll_bt bar.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ll_bt.setVisibility(View.GONE);
            }
        });
        // Starts the page-view timer that onPause ends; onResume restarts it on each return to the
        // screen.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    /**
     * Posts the id under the "orderId" key with request id 1 and asks for the reply as
     * OrderBackData; the answer arrives in onSuccess with that same id.
     */
    void getOrderDetailData(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId",orderId);
        post(1, URLConfig.getOrderRefundInfo, params, OrderBackData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            orderBackData = (OrderBackData) result.getDataFormat();
            if (orderBackData!=null && orderBackData.getData()!=null){
                // Amounts are shown exactly as the server sends them, behind a currency sign; a
                // refund total of 12.5 displays as "¥12.5", and freight gets a leading "+".
                tv_tk_price.setText("¥"+orderBackData.getData().getRefundTotalAmount());
                tv_order_price.setText("¥"+orderBackData.getData().getItemRefundAmount());
                tv_order_yfyf.setText("+¥"+orderBackData.getData().getFreightRefundAmount());
                // The item count is followed by a piece-count unit, so 2 shows as "2件".
                tv_tk_js.setText(orderBackData.getData().getItemRefundNum() +"件");
                // A non-empty item list means goods were refunded, so the extra section is shown
                // with an apology for the inconvenience. With no items the refund is freight only,
                // so the text apologises for the overcharged shipping and the section is hidden.
                if (orderBackData.getData().getItems()!=null && orderBackData.getData().getItems().size()!=0){
                    ll_hdyh.setVisibility(View.VISIBLE);
                    tv_tk_info.setText("十分抱歉，因为我们的原因给您造成了不便～");
                }else{
                    tv_tk_info.setText("十分抱歉，因为我们的原因多收取了您的运费～");
                    ll_hdyh.setVisibility(View.GONE);
                }
            }
            // Repeats the null and size checks on their own, so the adapter is only built when at
            // least one item exists and the list is left untouched otherwise.
            if (orderBackData != null && orderBackData.getData() != null && orderBackData.getData().getItems() != null && orderBackData.getData().getItems().size()>0) {
                commitOrderTwoAdapter = new CommitOrderTwoAdapter(OrderBackActivity.this, orderBackData.getData().getItems());
                lv_shop.setAdapter(commitOrderTwoAdapter);
                // Sizes the list to the total height of its rows so every item is shown at once
                // instead of scrolling inside the list.
                AdapterUtility.setListViewHeightBasedOnChildren(lv_shop);
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }
    /**
     * Adapter for the refunded items; created in onSuccess and still null until a response with
     * items arrives.
     */
    CommitOrderTwoAdapter commitOrderTwoAdapter =null;
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);
        switch (view.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }
    @Override
    public void onPause() {
        super.onPause();
        // If any put throws, the catch only prints the trace and trackTimerEnd is skipped, so that
        // page view goes unreported.
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "orderRefundDetail");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when logged-in user data exists; the "" +
            // concatenation turns them into strings, so a null value becomes the text "null".
            if (NorsaZaApplication.getInstance().getUserData()!=null && NorsaZaApplication.getInstance().getUserData().getData()!=null){
                properties.put("$user_id",""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone",""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // The cached spm value is attached only when it is present and non-empty.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            // Closes the timer started in onCreate/onResume and sends the elapsed time with these
            // properties.
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview",properties);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}

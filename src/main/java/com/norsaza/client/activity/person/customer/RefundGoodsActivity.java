/*
 * Lets a customer pick goods from one order and submit them for a refund. onCreate reads the order
 * id from the intent, builds the list and its adapter in setListener, then requests the order
 * detail with request id 81. onSuccess puts the returned products into the shared listFreight.
 * Checkbox taps in the adapter report the selected total back into amountMoney. Submitting walks
 * listFreight for the selected goods and posts them with request id 82, and a success dialog then
 * closes the screen.
 */
package com.norsaza.client.activity.person.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.DFKOrderListData;
import com.norsaza.client.activity.bean.ListLogisticslData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.customer.adapter.RefundGoodsAdapter;
import com.norsaza.client.activity.person.customer.bean.ProductList;
import com.norsaza.client.activity.person.customer.bean.RefundGoods;
import com.norsaza.client.activity.person.dialog.RefundGoodsDialog;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.widgt.NoScrollListView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;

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

/**
 * 申请退款
 */
public class RefundGoodsActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * Taken from the "orderId" intent extra in onCreate; if the extra is missing this becomes
     * null, and null is what gets posted.
     */
    private String orderId = "";

    /**
     * Rows shown by the adapter, one per product entry in the detail response; getRefundList reads
     * the same list to build the submission.
     */
    private List<ProductList> listFreight;
    /**
     * Created in setListener around listFreight, so both must exist before any network result
     * arrives.
     */
    private RefundGoodsAdapter adapter;
    private RefundGoods refundGoods;
    /**
     * Only written by the adapter's item callback; it stays 0 until a selection is reported, and
     * submission is refused while it is 0 or below.
     */
    private double amountMoney = 0; //退款金额

    @BindView(R.id.rl_state_delete)
    RelativeLayout rl_state_delete;
    @BindView(R.id.iv_state_delete)
    ImageView iv_state_delete;

    @BindView(R.id.ll_button)
    RelativeLayout ll_button;
    @BindView(R.id.rl_name_state)
    RelativeLayout rl_name_state;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    /**
     * Paired with iv_choice: every handler sets both boxes to the same state.
     */
    @BindView(R.id.cb_select)
    CheckBox cb_select;
    @BindView(R.id.iv_choice)
    CheckBox iv_choice;

    @BindView(R.id.lv_shop)
    NoScrollListView lv_shop;

    @BindView(R.id.tv_pay_text)
    TextView tv_pay_text;
    @BindView(R.id.et_refund_meno)
    EditText et_refund_meno;
    @BindView(R.id.tv_refund_money)
    TextView tv_refund_money;
    @BindView(R.id.tv_cancle_text)
    TextView tv_cancle_text;
    @BindView(R.id.tv_order_title)
    TextView tv_order_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_goods_activity);
        ButterKnife.bind(this);
        initToolBar("申请退款");
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }
        // This must run before setListener so the order id is ready for the detail request.
        orderId = getIntent().getStringExtra("orderId");
        // Must come before getOrderDetailData because initView adds to listFreight and calls the
        // adapter, and both are first created here.
        setListener();
        getOrderDetailData(orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-view timer that onPause closes with trackTimerEnd, so each visible
        // period gives one timed event.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");//埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {//埋点
            JSONObject data = new JSONObject();
            data.put("page_name", "createPayback");
            data.put("Platform", "1005");
            data.put("Client", "android");
            data.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            data.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null) {
                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                    data.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                    data.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
            }
            // spm is added only when the cached value is present and not empty, so an empty cache
            // entry adds no key.
            if (ACache.get(RefundGoodsActivity.this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(RefundGoodsActivity.this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                data.put("spm", ACache.get(RefundGoodsActivity.this).getAsString(HomeFragment.KENGWEIID));
            }
            // Ends the timer started in onResume and sends the properties collected above with it.
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after a successful detail response; an empty product list leaves the shop header
     * hidden and the list empty.
     */
    public void initView(RefundGoods refundGoods) {
        if (refundGoods.getData() != null) {
            if (refundGoods.getData().getProductList().size() > 0) {
                rl_name_state.setVisibility(View.VISIBLE);
                tv_order_title.setText(refundGoods.getData().getShopName());
                // Appends rather than replaces, so a second successful response would add its
                // products a second time.
                listFreight.addAll(refundGoods.getData().getProductList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 监听事件
     */
    public void setListener() {
        // Made here and not in the field declaration, which ties list creation to this call; it
        // must run once before initView.
        listFreight = new ArrayList();
        adapter = new RefundGoodsAdapter(this, listFreight);
        lv_shop.setAdapter(adapter);

        adapter.setOnItemsClickListener(new RefundGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int nums, double amount) {
                // nums is compared with the number of product rows in listFreight, not the number
                // of goods; for example, with 2 rows and nums 2, both select-all boxes become
                // checked.
                if (nums == listFreight.size()) {
                    cb_select.setChecked(true);
                    iv_choice.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                    iv_choice.setChecked(false);
                }
                amountMoney = amount;

                // Shown as ¥ followed by the amount, formatted by DoubleUtile.FormatMoney and then
                // passed through addComma.
                tv_refund_money.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(amount)));
            }
        });

        iv_state_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_state_delete.setVisibility(View.GONE);
            }
        });

        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's selectAll flag, not the checkbox state, so the toggle
                // follows what the adapter last recorded.
                if (adapter.selectAll) {
                    cb_select.setChecked(false);
                    iv_choice.setChecked(false);
                    adapter.changeSelected(false);
                } else {
                    cb_select.setChecked(true);
                    iv_choice.setChecked(true);
                    adapter.changeSelected(true);
                }
            }
        });
        // Does the same as the ll_check handler, so tapping the box or its row gives the same
        // result.
        iv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.selectAll) {
                    cb_select.setChecked(false);
                    iv_choice.setChecked(false);
                    adapter.changeSelected(false);
                } else {
                    cb_select.setChecked(true);
                    iv_choice.setChecked(true);
                    adapter.changeSelected(true);
                }
            }
        });
        tv_pay_text.setOnClickListener(new View.OnClickListener() {
            @Override
            //提交
            public void onClick(View view) {
                // Both checks are needed: amountMoney can stay above 0 from an earlier callback
                // while no goods are selected, and goods can be selected while the reported amount
                // is 0.
                if (amountMoney <= 0 || getRefundList().size() == 0) {
                    toast("请选择退款的商品");
                } else {
                    addOverTimeRefund(orderId, et_refund_meno.getText().toString(), getRefundList());
                }
            }
        });
        tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Gives one map per selected good across all product rows, holding the order item id and the
     * chosen quantity. For example, 2 selected goods in one row and 1 in another give a list of 3
     * maps. Goods that are not selected are skipped.
     */
    public List getRefundList() {
        List list = new ArrayList();
        try {
            for (int i = 0; i < listFreight.size(); i++) {
                for (int j = 0; j < listFreight.get(i).getGoodsList().size(); j++) {
                    // Elements are cast to ProductList.GoodsList; if any element fails the cast or
                    // lookup, the catch below returns whatever was gathered before it.
                    if (((ProductList.GoodsList) listFreight.get(i).getGoodsList().get(j)).isSelect()) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("orderItemId", ((ProductList.GoodsList) listFreight.get(i).getGoodsList().get(j)).getId());
                        param.put("afterSalseItemNum", ((ProductList.GoodsList) listFreight.get(i).getGoodsList().get(j)).getSelectQuantity());
                        list.add(param);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 订单详情
     */
    void getOrderDetailData(String orderId) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        // Request id 81 is the value onSuccess checks to handle this response as order detail.
        post(81, URLConfig.getOrderDetail, param, RefundGoods.class);
    }

    /**
     * 超时退款生成工单
     * param orderId
     */
    void addOverTimeRefund(String orderId, String memo, List addOverTimeRefund) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        // The list from getRefundList is posted as itemList, and the note text from the input
        // field goes in memo, possibly empty.
        param.put("itemList", addOverTimeRefund);
        param.put("memo", memo);
        // Request id 82 is the value onSuccess checks for the submission result.
        post(82, URLConfig.addOverTimeRefund, param, UploadData.class);
    }

    /**
     * 物流信息
     */
    void getListLogisticslData(String orderId) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderCode", orderId);
        // Turns off the base class loading dialog for this request, and the flag stays off for any
        // later request from this screen.
        isShowDialog = false;
        post(2, URLConfig.getListLogisticsl, param, ListLogisticslData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 81) {
            // The response is cast to RefundGoods, the class passed to post for id 81. Only code
            // "200" fills the list; any other code or a thrown exception leaves the screen empty.
            refundGoods = (RefundGoods) result.getDataFormat();
            try {
                if (refundGoods != null) {
                    if (refundGoods.getCode().equals("200")) {
                        initView(refundGoods);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestId == 82) {
            UploadData uploadData = (UploadData) result.getDataFormat();
            if (uploadData != null) {
                try {
                    // Only code "200" opens the dialog; any other code leaves the screen open with
                    // no message from this method.
                    if (uploadData.getCode().equals("200")) {
                        RefundGoodsDialog refundGoodsDialog = new RefundGoodsDialog(RefundGoodsActivity.this, "提交成功!", "继续逛逛", "返回订单");
                        refundGoodsDialog.setOnSelectListener(new RefundGoodsDialog.onSelectListener() {
                            @Override
                            public void onSelect(String str) {
                                // The select choice opens MainActivity with togo=home and closes
                                // this screen. The cancel choice below only closes it.
                                Intent intent = new Intent(RefundGoodsActivity.this, MainActivity.class);
                                intent.putExtra("togo","home");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancle(String str) {
                                finish();
                            }
                        });
                        refundGoodsDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

        }
    }

    /**
     * 订单列表
     */
    void getListOrder(String parentId) {
        Map<String, Object> param = new HashMap<>();
        // Asks for order status "1", first page, with up to 99 items under the given parentId, and
        // gives the result request id 5.
        param.put("orderStatus", "1");
        param.put("pageNum", "1");
        param.put("pageSize", "99");
        param.put("parentId", parentId);
        post(5, URLConfig.getListOrder, param, DFKOrderListData.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows one order's details and lets the user pay, cancel, confirm receipt, copy the order code,
 * open refund details or start after-sales. The buttons are first chosen from intent extras, then
 * adjusted by each detail response. Every server call goes through the inherited post with a
 * numeric id, and onSuccess dispatches on it: 1 fills the detail views, 2 the parcel list, 4
 * finishes after a close, 5 resolves merged-payment orders, 10 starts a payment and 11 handles
 * receipt confirmation. The payment outcome returns as a broadcast to wxPayRecever. For group
 * orders, handler drives a once-per-second countdown until onDestroy clears it.
 */
package com.norsaza.client.activity.person.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CloseOrderData;
import com.norsaza.client.activity.bean.DFKOrderListData;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.bean.ListLogisticslData;
import com.norsaza.client.activity.bean.OrderDetailData;
import com.norsaza.client.activity.bean.PayData;
import com.norsaza.client.activity.bean.ReceiveOrderData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.person.adapter.OrderDetailKdAdapter;
import com.norsaza.client.activity.person.adapter.OrderShopNameAdapter;
import com.norsaza.client.activity.person.adapter.UserCenterOrderDetailShopAdapter;
import com.norsaza.client.activity.person.customer.RefundGoodsActivity;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.shopping.PaySucessActivity;
import com.norsaza.client.activity.widgt.ButtomDialogNewView;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.activity.widgt.NoScrollListView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ParameterDataUtil;
import com.norsaza.client.utils.StringHelper;
import com.norsaza.client.utils.TimeFormatUtil;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseUiActivity implements View.OnClickListener{

    /**
     * Latest response of request 1. It is replaced on every detail reload, and countDown, the copy
     * action and the product click listener all read whichever response is current.
     */
    private OrderDetailData mData;
    @BindView(R.id.tv_mess)
    TextView tv_mess;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @BindView(R.id.view_tk)
    View view_tk;
    @BindView(R.id.ll_tkxq)
    LinearLayout ll_tkxq;
    @BindView(R.id.ll_tk)
    LinearLayout ll_tk;
    @BindView(R.id.tv_cancle_text)
    TextView tv_cancle_text;

    @BindView(R.id.tv_shr_name)
    TextView tv_shr_name;
    @BindView(R.id.tv_shr_tel)
    TextView tv_shr_tel;
    @BindView(R.id.tv_shr_address)
    TextView tv_shr_address;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.ll_hdyh)
    LinearLayout ll_hdyh;
    @BindView(R.id.tv_order_title)
    TextView tv_order_title;
    @BindView(R.id.tv_order_yh)
    TextView tv_order_yh;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_yfyf)
    TextView tv_order_yfyf;
    @BindView(R.id.tv_tk_price)
    TextView tv_tk_price;
    @BindView(R.id.ll_yfyh)
    LinearLayout ll_yfyh;
    @BindView(R.id.tv_order_yf)
    TextView tv_order_yf;
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;
    @BindView(R.id.tv_oder_detail_lc_create_time)
    TextView tv_oder_detail_lc_create_time;
    @BindView(R.id.tv_oder_detail_lc_fk_time)
    TextView tv_oder_detail_lc_fk_time;
    @BindView(R.id.tv_oder_detail_lc_fh_time)
    TextView tv_oder_detail_lc_fh_time;
    @BindView(R.id.tv_oder_detail_lc_finish_time)
    TextView tv_oder_detail_lc_finish_time;
    @BindView(R.id.tv_oder_detail_lc_qs_time)
    TextView tv_oder_detail_lc_qs_time;
    @BindView(R.id.tv_oder_detail_lc_name)
    TextView tv_oder_detail_lc_name;
    @BindView(R.id.tv_oder_detail_lc_lx)
    TextView tv_oder_detail_lc_lx;
    @BindView(R.id.ll_bg_state)
    LinearLayout ll_bg_state;
    @BindView(R.id.ll_order_address)
    LinearLayout ll_order_address;
    @BindView(R.id.ll_fk)
    LinearLayout ll_fk;
    @BindView(R.id.ll_fh)
    LinearLayout ll_fh;
    @BindView(R.id.ll_qs)
    LinearLayout ll_qs;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.rl_address_hi)
    RelativeLayout rl_address;
    @BindView(R.id.lv_shop)
    ListView lv_shop;
    @BindView(R.id.ll_kd)
    LinearLayout ll_kd;
    @BindView(R.id.lv_kd)
    NoScrollListView lv_kd;
    /**
     * Latest parcel response of request 2. The expand toggle in onClick reads it, and the toggle
     * is only shown once a response with more than one parcel has arrived.
     */
    private ListLogisticslData mListLogisticslData;
    private OrderDetailKdAdapter adapter;
    /**
     * Backing list owned by the parcel adapter. It is cleared and refilled in place rather than
     * replaced, so adapter.notifyDataSetChanged() sees the new rows.
     */
    private List<ListLogisticslData.DataBean> listLogisticsl;
    /**
     * True while the parcel list is collapsed to its first entry. It survives reloads, so a
     * refreshed response keeps the user's current expand or collapse choice.
     */
    private boolean isOpen = true;
    private LinearLayout ll_jhc_dialog, ll_share, ll_person, ll_kf, ll_home;
    private String orderId = "";
    private String orderCode = "";
    @BindView(R.id.tv_miaosha_tian)
    TextView tv_miaosha_tian;
    @BindView(R.id.tv_miaosha_shi)
    TextView tv_miaosha_shi;
    @BindView(R.id.tv_miaosha_minter)
    TextView tv_miaosha_minter;
    @BindView(R.id.tv_miaosha_second)
    TextView tv_miaosha_second;

    /**
     * Flags from the opening intent that pick the initial button set in onCreate. isDSH combined
     * with orderStatus "41" also turns the ll_cancel button into receipt confirmation in onClick.
     */
    private boolean isDFK = false;
    private boolean isDSH = false;
    DoubleUtile util = new DoubleUtile();
    @BindView(R.id.tv_bg_num)
    TextView tv_bg_num;
    @BindView(R.id.ll_after_sale)
    LinearLayout ll_after_sale;
    /**
     * Order summary passed in the intent as "data". Its isMergePay and parentId choose the cancel
     * and pay paths in onClick, independent of the detail response in mData.
     */
    ListBean data;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.ll_sh)
    LinearLayout ll_sh;
    @BindView(R.id.view_state)
    View view_state;
    /**
     * Status string taken from the intent, not from the detail response. It is compared with "41"
     * in onCreate and in onClick.
     */
    private String orderStatus="";
    /**
     * Read as an int extra with default 0 and turned into a string. A missing extra therefore
     * gives "0", which allows the confirm-receipt button in onCreate.
     */
    private String frozenStatus = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be inflated and bound before any of the bound fields are touched below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_center_order_detail);
        ButterKnife.bind(this);
        initToolBar("订单详情");
        // From API 21 the window draws the status bar itself. The light-status-bar flag only takes
        // effect from API 23, so older versions get a black bar, which keeps the default light
        // icons visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }

        // These extras identify the order for the detail request (orderId) and the parcel request
        // (orderCode). They are kept in fields so that reloads in onResume and after receipt
        // confirmation reuse them.
        orderId = getIntent().getStringExtra("orderId");
        orderCode = getIntent().getStringExtra("orderCode");
        orderStatus = getIntent().getStringExtra("orderStatus");
        frozenStatus = getIntent().getIntExtra("frozenStatus", 0) + "";

        isDFK = getIntent().getBooleanExtra("isDFK", false);
        isDSH = getIntent().getBooleanExtra("isDSH", false);
        data = (ListBean) getIntent().getSerializableExtra("data");
        // One listener, this activity's onClick, serves all these views and tells them apart by
        // view id.
        ListenerHelper.bindOnCLickListener(this, ll_after_sale, ll_bg_state, tv_copy, ll_tk, ll_tkxq, ll_sh,ll_cancel,ll_pay);
        // Initial button set. A pending-payment order shows pay. Status "41" with isDSH and an
        // unfrozen order shows ll_cancel relabelled "确认收货" in red and hides pay. Anything else
        // hides the bar. A non-frozen check that fails leaves the bar as laid out. onSuccess may
        // later show buttons again.
        if (isDFK) {
            //待付款状态
            ll_button.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.VISIBLE);
        } else if (isDSH&&orderStatus.equals("41")) {
            //待收货状态
            if(frozenStatus!=null&&frozenStatus.equals("0")){
                ll_button.setVisibility(View.VISIBLE);
                ll_cancel.setVisibility(View.VISIBLE);
                ll_pay.setVisibility(View.GONE);
                tv_cancle_text.setText("确认收货");
                tv_cancle_text.setBackgroundResource(R.drawable.corners_red_bg);
                tv_cancle_text.setTextColor(getResources().getColor(R.color.order_red));
            }
        } else {
            tv_cancle_text.setText("取消订单");
            ll_button.setVisibility(View.GONE);
        }

        // First load of detail and parcels. onResume, which follows onCreate, requests both again.
        getOrderDetailData(orderId);
        getListLogisticslData(orderCode);

        // The two actions are what wxPayRecever checks. Only "com.orderpay" leads to any handling.
        IntentFilter intentwxFilter = new IntentFilter();
        intentwxFilter.addAction("com.orderpay");
        intentwxFilter.addAction("com.pay");
        // From Android 13 the receiver is registered as not exported, and below that it asks senders
        // for this app's signature permission, so only broadcasts from this app reach it. It is
        // paired with unregisterReceiver in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayRecever, intentwxFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayRecever, intentwxFilter, ParameterDataUtil.PAY_PERMISSION, null);
        }

        // The parcel adapter is bound to this list once. Later updates mutate the list instead of
        // replacing the adapter.
        listLogisticsl = new ArrayList<>();
        adapter = new OrderDetailKdAdapter(this, listLogisticsl);
        lv_kd.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        // Ends the page timer started in onResume, so each visible span is reported as one
        // $pageview event with the user and spm properties attached.
        super.onPause();
        //神策数据埋点
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "userOrderDetail");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // The spm property is added only when the cache holds a non-empty value under
            // HomeFragment.KENGWEIID.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Starts the page-duration timer, then reloads detail and parcels so the page reflects
        // changes made while it was in the background, for example from the refund or after-sale
        // screens it opens.
        super.onResume();
        //神策数据埋点,页面时长
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
        getOrderDetailData(orderId);
        getListLogisticslData(orderCode);
    }

    /**
     * Request id 1. The parsed OrderDetailData arrives in onSuccess under that id.
     */
    void getOrderDetailData(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        post(1, URLConfig.getOrderDetail, params, OrderDetailData.class);
    }

    /**
     * Request id 2. Despite the parameter name, the value is sent as "orderCode".
     */
    void getListLogisticslData(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderId);
        // Clears the inherited isShowDialog flag before posting, for this request only. getPayData
        // does the same.
        isShowDialog = false;
        post(2, URLConfig.getListLogisticsl, params, ListLogisticslData.class);
    }

    /**
     * Single callback for every post in this activity. It branches on the id the request was sent
     * with, and ids without a branch (for example 3) are ignored.
     */
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // A response with null getData() leaves every view as it was, including the buttons set in
        // onCreate.
        if (requestId == 1) {
            mData = (OrderDetailData) result.getDataFormat();
            if (mData.getData() != null) {
                // For group orders with status "1" or "2", the countdown row is shown and the tick
                // loop is started. Starting it only here guarantees mData is set before countDown
                // reads getGroupEndTime.
                if(mData.getData().getIsGroupOrder() == 1){
                    if(mData.getData().getOrderStatus().equals("1")||mData.getData().getOrderStatus().equals("2")){
                        ll_pd_time.setVisibility(View.VISIBLE);
                        startCountDown();
                    }else{
                        ll_pd_time.setVisibility(View.GONE);
                    }
                }
                tv_shr_name.setText("收货人：" + mData.getData().getLinkman());
                tv_shr_tel.setText(mData.getData().getMobile());
                // The buyer's note row is hidden when the note is null or empty.
                if (mData.getData().getNote() != null && !mData.getData().getNote().equals("")) {
                    tv_mess.setVisibility(View.VISIBLE);
                    tv_mess.setText("买家留言：" + mData.getData().getNote());
                } else {
                    tv_mess.setVisibility(View.GONE);
                }
                tv_shr_address.setText("收货地址：" + mData.getData().getProvinceName() + mData.getData().getCityName() +
                        mData.getData().getCountyName() + mData.getData().getDetailAddress());
                // State text: status "91" shows only the status name. An operation equal to the
                // name shows it once. Otherwise both are shown, so name "A" with operation "B"
                // becomes "A(B)". A null operation shows just the name.
                if (mData.getData().getCurrentOperation() != null) {
                    if(mData.getData().getOrderStatus().equals("91")){
                        tv_order_state.setText(mData.getData().getOrderStatusName());
                    }else{
                        if(mData.getData().getCurrentOperation().equals(mData.getData().getOrderStatusName())){
                            tv_order_state.setText(mData.getData().getCurrentOperation());
                        }else{
                            tv_order_state.setText(mData.getData().getOrderStatusName() + "(" + mData.getData().getCurrentOperation() + ")");
                        }
                    }

                } else {
                    tv_order_state.setText(mData.getData().getOrderStatusName());
                }


                // Status "2" and "6" get their own icon. Every other status uses the default state
                // icon.
                if (mData.getData().getOrderStatus().equals("2")) {
                    iv_img.setBackgroundResource(R.drawable.icon_careful);
                } else if (mData.getData().getOrderStatus().equals("6")) {
                    iv_img.setBackgroundResource(R.drawable.icon_finish);
                } else {
                    iv_img.setBackgroundResource(R.drawable.order_state);
                }
                // The discount row appears only for a positive discount amount. Zero or negative
                // values hide it.
                if (mData.getData().getDiscountAmount() > 0) {
                    ll_hdyh.setVisibility(View.VISIBLE);
                    tv_order_yh.setText(mData.getData().getDiscountAmount() + "");
                } else {
                    ll_hdyh.setVisibility(View.GONE);
                }
                tv_order_title.setText(mData.getData().getShopName());
                tv_order_price.setText("¥" + mData.getData().getItemAmount() + "");
                tv_order_yfyf.setText("+¥" + mData.getData().getFreightAmount());
                // A non-zero refund shows the refund rows and amount, and hides pay and cancel
                // while keeping the bar visible. Checks further down can still show pay and cancel
                // again, because later steps override earlier ones.
                if (mData.getData().getRefundedAmount() == 0 || mData.getData().getRefundedAmount() == 0.0) {
                    ll_tk.setVisibility(View.GONE);
                    view_tk.setVisibility(View.GONE);
                    ll_tkxq.setVisibility(View.GONE);
                } else {
                    ll_button.setVisibility(View.VISIBLE);
                    ll_cancel.setVisibility(View.GONE);
                    ll_pay.setVisibility(View.GONE);
                    ll_tkxq.setVisibility(View.VISIBLE);
                    ll_tk.setVisibility(View.VISIBLE);
                    view_tk.setVisibility(View.VISIBLE);
                    tv_tk_price.setText(mData.getData().getRefundedAmount() + "");
                }

                // The freight-discount row is shown, prefixed "-¥", only when that amount is
                // non-zero.
                if (mData.getData().getFreightDiscountAmount() == 0 || mData.getData().getFreightDiscountAmount() == 0.0) {
                    ll_yfyh.setVisibility(View.GONE);
                } else {
                    ll_yfyh.setVisibility(View.VISIBLE);
                    tv_order_yf.setText("-¥" + mData.getData().getFreightDiscountAmount() + "");
                }
                tv_real_price.setText(mData.getData().getPayAmount() + "");
                tv_oder_detail_lc_name.setText("订单编号：" + mData.getData().getOrderCode());
                tv_oder_detail_lc_create_time.setText("创建时间：" + TimeFormatUtil.getDateToString(mData.getData().getCreateTime(),
                        "yyyy-MM-dd HH:mm:ss"));
                // A time of 0 means the step has not happened, so its row is hidden. Otherwise the
                // timestamp is formatted with the same pattern as the creation time. The same rule
                // applies to send, finish and receive times below.
                if (mData.getData().getPayTime() == 0) {
                    ll_fk.setVisibility(View.GONE);
                } else {
                    ll_fk.setVisibility(View.VISIBLE);
                    tv_oder_detail_lc_fk_time.setText("付款时间：" + TimeFormatUtil.getDateToString(mData.getData().getPayTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                }

                if (mData.getData().getSendTime() == 0) {
                    ll_fh.setVisibility(View.GONE);
                } else {
                    ll_fh.setVisibility(View.VISIBLE);
                    tv_oder_detail_lc_fh_time.setText("发货时间：" + TimeFormatUtil.getDateToString(mData.getData().getSendTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                }

                if (mData.getData().getFinishTime() == 0) {
                    ll_finish.setVisibility(View.GONE);
                } else {
                    ll_finish.setVisibility(View.VISIBLE);
                    tv_oder_detail_lc_finish_time.setText("完成时间：" + TimeFormatUtil.getDateToString(mData.getData().getFinishTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                }


                if (mData.getData().getReceiveTime() == 0) {
                    ll_qs.setVisibility(View.GONE);
                } else {
                    ll_qs.setVisibility(View.VISIBLE);
                    tv_oder_detail_lc_qs_time.setText("签收时间：" + TimeFormatUtil.getDateToString(mData.getData().getReceiveTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                }
                // Only types "1" and "3" set a label. Other or null types leave whatever text the
                // view already had.
                if (mData.getData().getOrderType() != null && mData.getData().getOrderType().equals("1")) {
                    tv_oder_detail_lc_lx.setText("订单类型：普通订单");
                } else if (mData.getData().getOrderType() != null && mData.getData().getOrderType().equals("3")) {
                    tv_oder_detail_lc_lx.setText("订单类型：线下订单");
                }

                // A local adapter shadows the parcel adapter field. The parcel list is not
                // affected here.
                UserCenterOrderDetailShopAdapter adapter = new UserCenterOrderDetailShopAdapter(this, mData.getData().getProductList());
                lv_shop.setAdapter(adapter);
                // Called after setAdapter so the product rows exist when the list is sized from
                // its children.
                AdapterUtility.setListViewHeightBasedOnChildren(lv_shop);
                // The listener reads mData at click time. Because the product adapter is rebuilt
                // from the same response, position indexes the list that is currently shown.
                lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //神策数据埋点,跳转商品页
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject propertiesArgs = new JSONObject();
                            properties.put("event_type", "linkProductDetail");
                            propertiesArgs.put("buttonID", "linkProductDetail");
                            propertiesArgs.put("buttonName", "跳转商品页");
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
                        Intent intent = new Intent(OrderDetailActivity.this, GoodDetailActivity.class);
                        intent.putExtra("productId", mData.getData().getProductList().get(position).getProductId());
                        startActivity(intent);
                    }
                });


                // After-sales is shown whenever isApplyPayBack is true, which also forces the
                // button bar visible.
                if (mData.getData().isApplyPayBack() == true) {
                    ll_button.setVisibility(View.VISIBLE);
                    ll_after_sale.setVisibility(View.VISIBLE);
                } else {
                    ll_after_sale.setVisibility(View.GONE);
                }
                // Runs last, so an order whose status name is "待付款" always ends with pay and
                // cancel visible, even after the refund branch above hid them.
                if(!StringHelper.isEmpty( mData.getData().getOrderStatusName())&&mData.getData().getOrderStatusName().equals("待付款")){
                    ll_button.setVisibility(View.VISIBLE);
                    ll_pay.setVisibility(View.VISIBLE);
                    ll_cancel.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestId == 2) {
            mListLogisticslData = (ListLogisticslData) result.getDataFormat();
            // A null response, null list or empty list hides the whole parcel section. The backing
            // list is left untouched in that case.
            if (mListLogisticslData == null || mListLogisticslData.getData() == null || mListLogisticslData.getData().size() <= 0) {
                ll_kd.setVisibility(View.GONE);
            } else {
                // The list is cleared before refilling, so a reload never appends to the previous
                // parcels.
                listLogisticsl.clear();
                lv_kd.setVisibility(View.VISIBLE);
                ll_kd.setVisibility(View.VISIBLE);
                // A single parcel is shown without the expand toggle. Several parcels show the
                // first, or all of them when expanded, plus a toggle labelled with the parcel
                // count; for example, 3 parcels give "已发3个包裹".
                if (mListLogisticslData.getData().size() == 1) {
                    ll_bg_state.setVisibility(View.GONE);
                    listLogisticsl.addAll(mListLogisticslData.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ll_bg_state.setVisibility(View.VISIBLE);
                    tv_bg_num.setText("已发" + mListLogisticslData.getData().size() + "个包裹");
                    if (isOpen) {
                        listLogisticsl.add(mListLogisticslData.getData().get(0));
                    } else {
                        listLogisticsl.addAll(mListLogisticslData.getData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestId == 4) {
            // Request 4 is the order close. On success the page is finished, whichever cancel path
            // sent it.
            finish();
        } else if (requestId == 5) {
            // Request 5 returns the orders under one parentId, and state, set in onClick, says
            // whether the user asked to cancel (1) or pay (2).
            hideLoading();
            DFKOrderListData data = (DFKOrderListData) result.getDataFormat();
            // More than one order opens the merged-order dialog, where the user picks pay or
            // cancel again, whatever state is. Exactly one order runs the pending action directly.
            // A null or empty list does nothing further.
            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 1) {
                initDialog(data);
            } else if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() == 1) {

                if (state == 1) {
                    //神策数据埋点,取消订单
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "cancelOrder");
                        propertiesArgs.put("buttonID", "cancelOrder");
                        propertiesArgs.put("buttonName", "取消订单");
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

                    // The single order is closed using its own orderId, parentId and orderCode,
                    // which leads to request 4 and then finish.
                    getCloseOrderData(data.getData().getList().get(0).getOrderId(), data.getData().getList().get(0).getParentId(),
                            data.getData().getList().get(0).getOrderCode());
                } else if (state == 2) {
                    // Payment for the single order is keyed by "parentId", unlike the direct pay
                    // button, which uses "orderId".
                    getPayData("parentId", data.getData().getList().get(0).getParentId());
                }
            }
        } else if (requestId == 10) {
            // Request 10 is the payment order. With data it hands off to inWxPay. Without data it
            // toasts the server's detailed message, or "支付调用失败" when that message is empty.
            PayData data = (PayData) result.getDataFormat();
            if (data.getData() != null) {
                inWxPay(data);
            } else {
                if (StringHelper.isEmpty(data.getDetailMessage())) {
                    toast("支付调用失败");
                } else {
                    toast(data.getDetailMessage());
                }
            }
        } else if (requestId == 11) {
            ReceiveOrderData data = (ReceiveOrderData) result.getDataFormat();
            // Only code "200" hides the button bar. The message is toasted for any code, and
            // detail and parcels are reloaded, so the detail response can show buttons again by
            // its own rules.
            if (data.getCode().equals("200")) {
                ll_button.setVisibility(View.GONE);
            }
            toast(data.getDetailMessage());
            getOrderDetailData(orderId);
            getListLogisticslData(orderCode);
        }
    }


    /**
     * Failures are left entirely to the base class. No request here has its own failure handling.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    /**
     * super.onClick runs first for every view, and then the switch handles only the ids registered
     * in onCreate.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Toggles between the first parcel and all parcels. This branch reads
            // mListLogisticslData, which is set because the toggle only becomes visible after a
            // multi-parcel response.
            case R.id.ll_bg_state:
                if (isOpen) {
                    isOpen = false;
                    listLogisticsl.clear();
                    listLogisticsl.addAll(mListLogisticslData.getData());
                    adapter.notifyDataSetChanged();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_order_up);
                    // setCompoundDrawables draws a drawable within its bounds, so the bounds are
                    // set to the drawable's minimum size first. Without them the arrow would not
                    // appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_bg_num.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_order_down);
                    isOpen = true;
                    listLogisticsl.clear();
                    listLogisticsl.add(mListLogisticslData.getData().get(0));
                    adapter.notifyDataSetChanged();
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_bg_num.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            // Both refund views open the same refund screen for this orderId.
            case R.id.ll_tk:
            case R.id.ll_tkxq:
                //神策数据埋点
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkRefundDetail");
                    propertiesArgs.put("buttonID", "linkRefundDetail");
                    propertiesArgs.put("buttonName", "退款详情");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Imei", MobileInfoUtil.getIMEI(this));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(this));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(this, OrderBackActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_copy:
                //神策数据埋点
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "copyOrderNo");
                    propertiesArgs.put("buttonID", "copyOrderNo");
                    propertiesArgs.put("buttonName", "复制订单号");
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

                // The order code is copied, with a toast, only when the detail has loaded and the
                // code is non-empty. Otherwise the tap does nothing visible.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (mData != null && mData.getData() != null && mData.getData().getOrderCode() != null && !mData.getData().getOrderCode().equals("")) {
                    cm.setText(mData.getData().getOrderCode());
                    CustomToast.makeText(this, "订单号复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
            // Receipt confirmation here uses the intent's ListBean orderId, not the orderId field
            // used by ll_cancel.
            case R.id.ll_sh://确认收货
                getReceiveOrder(data.getOrderId());
                break;
            case R.id.ll_cancel:
                // ll_cancel has two meanings. With isDSH and status "41" it confirms receipt
                // (request 11), matching the label set in onCreate. Otherwise it is cancel, and a
                // cancelOrder event is tracked before any confirmation.
                if(isDSH&&orderStatus.equals("41")){
                    getReceiveOrder(orderId);
                    //神策数据埋点,收货
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "confirmOrder");
                        propertiesArgs.put("buttonID", "confirmOrder");
                        propertiesArgs.put("buttonName", "确认订单收货");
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
                }else{
                    //神策数据埋点,取消订单
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "cancelOrder");
                        propertiesArgs.put("buttonID", "cancelOrder");
                        propertiesArgs.put("buttonName", "取消订单");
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
                    // Cancel needs the intent's ListBean. Without it, or with an isMergePay other
                    // than 0 or 1, only the tracking event is sent.
                    if (data != null) {
                        // A non-merged order with a parentId asks for confirmation first.
                        // Confirming closes it by orderId and parentId with an empty orderCode,
                        // and tracks cancelOrder a second time.
                        if (data.getIsMergePay() == 0) {
                            if (data.getParentId() != null) {
                                OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                                dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                    @Override
                                    public void onSelect(String groupId) {
                                        //神策数据埋点,取消订单
                                        try {
                                            JSONObject properties = new JSONObject();
                                            JSONObject propertiesArgs = new JSONObject();
                                            properties.put("event_type", "cancelOrder");
                                            propertiesArgs.put("buttonID", "cancelOrder");
                                            propertiesArgs.put("buttonName", "取消订单");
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
                                        getCloseOrderData(OrderDetailActivity.this.data.getOrderId(), OrderDetailActivity.this.data.getParentId(),
                                                "");
                                    }
                                });
                                dialog.show();
                            }
                        } else if (data.getIsMergePay() == 1) {
                            // A merged order first fetches its sibling orders (request 5). state =
                            // 1 tells the request 5 branch to cancel rather than pay.
                            state = 1;
                            getListOrder(data.getParentId() + "");
                        }
                    }
                }
                break;
            case R.id.ll_pay:
                //神策数据埋点,支付订单
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "payOrder");
                    propertiesArgs.put("buttonID", "payOrder");
                    propertiesArgs.put("buttonName", "支付订单");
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

                // Pay mirrors cancel. A non-merged order pays by its own orderId, which is only
                // sent when parentId is non-null. A merged order sets state = 2 and goes through
                // request 5 first.
                if (data != null) {
                    if (data.getIsMergePay() == 0) {
                        if (data.getParentId() != null) {
                            getPayData("orderId", data.getOrderId());
                        }
                    } else if (data.getIsMergePay() == 1) {
                        state = 2;
                        getListOrder(data.getParentId() + "");
                    }
                }
                break;
            // After-sales opens the refund-goods screen for the orderId field.
            case R.id.ll_after_sale:
                Intent intentSale = new Intent(this, RefundGoodsActivity.class);
                intentSale.putExtra("orderId", orderId);
                startActivity(intentSale);
                break;
        }
    }

    /**
     * Bottom dialog for two or more pending orders that share a parent. It shows the combined
     * totals and offers merged pay or cancel. The local ll_pay, tv_cancle_text and ll_yfyh are
     * views inside this dialog, and the parameter mData shadows the detail field, so the bound
     * fields of the same names are untouched.
     */
    private void initDialog(DFKOrderListData mData) {
        LayoutInflater layoutInflaterYHQ = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View yhqWindowView = layoutInflaterYHQ.inflate(R.layout.order_ismage, null);
        ListView lv_yhq = (ListView) yhqWindowView.findViewById(R.id.lv_xh);
        ImageView iv_close_yhq = (ImageView) yhqWindowView.findViewById(R.id.iv_close);
        TextView tv_cancle_text = (TextView) yhqWindowView.findViewById(R.id.tv_cancle_text);
        LinearLayout ll_pay = (LinearLayout) yhqWindowView.findViewById(R.id.ll_pay);
        TextView tv_info = (TextView) yhqWindowView.findViewById(R.id.tv_info);
        TextView tv_price = (TextView) yhqWindowView.findViewById(R.id.tv_price);
        TextView tv_ygyf = (TextView) yhqWindowView.findViewById(R.id.tv_ygyf);
        TextView tv_yfyh = (TextView) yhqWindowView.findViewById(R.id.tv_yfyh);
        LinearLayout ll_yfyh = (LinearLayout) yhqWindowView.findViewById(R.id.ll_yfyh);
        // Totals over every order in the list: price sums payAmount, yfprice sums freight,
        // ddyhprice sums freight discount, and yhprice sums discount plus freight discount. For
        // example, orders paying 10 and 15.5 with discounts 2 and 0 and freight discounts 1 and 0
        // give price 25.5, ddyhprice 1 and yhprice 3.
        double price = 0;
        double yhprice = 0;
        double ddyhprice = 0;
        double yfprice = 0;

        for (int i = 0; i < mData.getData().getList().size(); i++) {
            yfprice = yfprice + mData.getData().getList().get(i).getFreightAmount();
            ddyhprice = ddyhprice + mData.getData().getList().get(i).getFreightDiscountAmount();
            price = price + mData.getData().getList().get(i).getPayAmount();
            yhprice = yhprice + mData.getData().getList().get(i).getDiscountAmount() + mData.getData().getList().get(i).getFreightDiscountAmount();
        }

        // The two tests compare the same value, so the freight-discount row is shown whenever the
        // summed freight discount is non-zero. It is formatted through util.getTwoDecimal like the
        // other totals.
        if (!(ddyhprice == 0) || !(ddyhprice == 0.0 )) {
            ll_yfyh.setVisibility(View.VISIBLE);
            tv_yfyh.setText("-¥" + util.getTwoDecimal(ddyhprice));
        }

        tv_ygyf.setText("+¥" + util.getTwoDecimal(yfprice));
        tv_price.setText("¥" + util.getTwoDecimal(price));
        tv_info.setText("使用优惠已省" + util.getTwoDecimal(yhprice) + ",需合并支付或取消");
        OrderShopNameAdapter goodDetailListXHAdapter = new OrderShopNameAdapter(this, mData.getData().getList());
        lv_yhq.setAdapter(goodDetailListXHAdapter);
        // The dialog is shown before its height is changed, and the new attributes are then
        // applied to its live window.
        final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(this, yhqWindowView, false, false);
        yhqdialogView.show();
        Display display1 = getActivity().getWindowManager().getDefaultDisplay(); //获取屏幕分辨率
        WindowManager.LayoutParams lp1 = yhqdialogView.getWindow().getAttributes();
        lp1.height = (int) (display1.getHeight() * 0.8); //设置dialog高度为手机屏幕的0.8
        yhqdialogView.getWindow().setAttributes(lp1);
        // Merged pay uses only the first entry's parentId, keyed as "parentId". A null parentId
        // skips the request but still dismisses the dialog.
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.getData().getList().get(0).getParentId() != null) {
                    getPayData("parentId", mData.getData().getList().get(0).getParentId());
                }
                yhqdialogView.dismiss();
            }
        });

        // Merged cancel dismisses first, then closes by parentId alone with null orderId and
        // orderCode. A successful close finishes the page through request 4.
        tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yhqdialogView.dismiss();
                getCloseOrderData(null, mData.getData().getList().get(0).getParentId(), null);
            }
        });

        iv_close_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yhqdialogView.dismiss();
            }
        });

    }

    @BindView(R.id.ll_pd_time)
    LinearLayout ll_pd_time;

    /**
     * Request id 10. idName chooses whether the id is sent as "orderId" or "parentId", and the pay
     * type and scene are fixed for every call.
     */
    void getPayData(String idName, String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put(idName, parentId);
        params.put("payType", "PA_TEN_APP_PAY");
        params.put("sceneType", "Android");
        isShowDialog = false;
        post(10, URLConfig.orderPay, params, PayData.class);
    }

    /**
     * Request id 11. The result is handled in onSuccess, which reloads the page whatever the
     * returned code.
     */
    void getReceiveOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        post(11, URLConfig.getReceiveOrder, params, ReceiveOrderData.class);
    }

    /**
     * Builds a payment request from the server's signed fields and hands it to
     * NorsaZaApplication.iwxapi. Only a refused send is reported here. The actual outcome arrives
     * later through wxPayRecever.
     */
    private void inWxPay(PayData data) {
        PayReq request = new PayReq();
        request.appId = data.getData().getAppid();
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        // The package value is the fixed string the SDK expects for app payments, rather than a
        // server-provided field.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        request.sign = data.getData().getSign();
        boolean isSuccess = NorsaZaApplication.iwxapi.sendReq(request);
        if (!isSuccess) {
            toast("支付失败！");
        }
        System.out.println("request.appId="+request.appId+",request.partnerId ="+request.partnerId
        +"request.packageValue="+request.packageValue+"request.nonceStr="+
                request.nonceStr+"request.timeStamp="+request.timeStamp+"request.sign="+request.sign);
    }
    /**
     * Pending action for request 5: 1 means cancel, 2 means pay, and 0 means neither has been
     * chosen yet.
     */
    private int state=0;
    /**
     * Receives payment results while the activity is alive. Registration is in onCreate and
     * removal is in onDestroy.
     */
    private BroadcastReceiver wxPayRecever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // Actions are compared case-insensitively. "com.pay" is accepted by the filter but has
            // an empty branch.
            if (data.getAction()
                    .equalsIgnoreCase("com.orderpay")) {
                // A missing "retcode" defaults to -100, which falls into the failure branch.
                int result = data.getIntExtra("retcode", -100);
                // Code 0 opens the success screen with togo "home" and closes this page. Code -2
                // returns to the order list filtered by status "1". Any other code shows a
                // blocking tip whose button leads to the same list.
                if (result == 0) {
                    Intent intent = new Intent(OrderDetailActivity.this, PaySucessActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                    finish();
                } else if (-2 == result) {
                    //取消支付跳转我的订单列表（待付款）页面
                    Intent intent = new Intent(OrderDetailActivity.this, OrderMainAactivity.class);
                    intent.putExtra("orderStatus","1");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    initDialog(OrderDetailActivity.this, "支付失败");
                }
            } else if (data.getAction().equalsIgnoreCase("com.pay")) {
            }
        }
    };

    /**
     * Request id 4. Any argument may be null, as in the merged-dialog cancel, and is still put in
     * the map under its key.
     */
    void getCloseOrderData(String orderId, String parentId, String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("parentId", parentId);
        params.put("orderCode", orderCode);
        post(4, URLConfig.getCloseOrder, params, CloseOrderData.class);
    }

    /**
     * Request id 5: first page of up to 99 orders with status "1" under the given parentId.
     */
    void getListOrder(String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderStatus", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "99");
        params.put("parentId", parentId);
        post(5, URLConfig.getListOrder, params, DFKOrderListData.class);
    }

    /**
     * Blocking tip dialog. Its only exit is the confirm button, which opens the status "1" order
     * list and finishes this page.
     */
    public void initDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.dialog);// 创建自定义样式dialog
        dialog.setContentView(R.layout.dialog_tip_pay);
        WindowManager windowManager1 = getActivity().getWindowManager();
        Display display1 = windowManager1.getDefaultDisplay(); //获取屏幕分辨率
        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        // On a 2000 px tall screen, the dialog is 1000 px wide (at most the screen width), 400 px high.
        lp1.width = (int) Math.min(display1.getWidth(), display1.getHeight() * 0.5); //设置dialog宽度为屏幕高度的0.5，不超过屏幕宽度
        // With the 2000 px example above, the height is 400 px.
        lp1.height = (int) (display1.getHeight() * 0.2); //设置dialog高度为手机屏幕的0.2
        dialog.getWindow().setAttributes(lp1);
        ((TextView) dialog.findViewById(R.id.txt_content)).setText(content);
        TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
        TextView view = (TextView) dialog.findViewById(R.id.txt_title);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        tvContent.setText(content);
        // Left gravity is set in code, overriding whatever the layout gives txt_content.
        tvContent.setGravity(Gravity.LEFT);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(OrderDetailActivity.this, OrderMainAactivity.class);
                intent.putExtra("orderStatus","1");
                startActivity(intent);
                getActivity().finish();
            }
        });
        // Both outside touches and back presses are disabled, so the confirm button is the only
        // way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed here. Otherwise it would stay attached to
        // a destroyed activity.
        super.onDestroy();
        unregisterReceiver(wxPayRecever);
        // Removing every pending message ends the self-repeating countdown started by
        // startCountDown.
        handler.removeCallbacksAndMessages(null);

        //神策数据埋点,退出页面
        try {
            // Sends a final $pageview event with the order id in args and the same user and spm
            // properties as onPause.
            JSONObject properties = new JSONObject();
            JSONObject propertiesArgs = new JSONObject();
            propertiesArgs.put("childorderID", orderId);
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            properties.put("args", propertiesArgs.toString());
            properties.put("page_name", "userOrderDetail");
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().track("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread's
     * looper, where touching views in countDown is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick redraws the countdown and then schedules the next one a second later. The
            // loop only stops through removeCallbacksAndMessages in onDestroy.
            countDown();
            sendEmptyMessageDelayed(0,1000);
        }
    };

    /**
     * 倒计时计算
     */
    private void countDown() {
        // Remaining time is groupEndTime minus now, in milliseconds, and a passed end time is
        // clamped to 0 so every field shows zero.
        long startTime = DateTool.getCurrentTime();
        long endTime = mData.getData().getGroupEndTime();
        long datetime = endTime - startTime;
        if (datetime < 0) {
            datetime = 0;
        }

        // Each unit subtracts the larger units already counted. For example, 90061000 ms gives 1
        // day, 25 − 24 = 1 hour, 1501 − 1440 − 60 = 1 minute and 90061 − 86400 − 3600 − 60 = 1
        // second.
        long days = datetime / (1000 * 60 * 60 * 24);
        long hours = (datetime / (1000 * 60 * 60)) - (days * 24);
        long minutes = datetime / (1000 * 60) - (days * 24 * 60) - (hours * 60);
        long seconds = datetime / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);

        tv_miaosha_tian.setText(days + "");

        // Hours, minutes and seconds are zero-padded to two digits, so 1 shows as "01", while days
        // are shown unpadded.
        if (hours >= 10) {
            tv_miaosha_shi.setText(hours + "");
        } else {
            tv_miaosha_shi.setText("0" + hours + "");
        }

        if (minutes >= 10) {
            tv_miaosha_minter.setText(minutes + "");
        } else {
            tv_miaosha_minter.setText("0" + minutes + "");
        }

        if (seconds >= 10) {
            tv_miaosha_second.setText(seconds + "");
        } else {
            tv_miaosha_second.setText("0" + seconds + "");
        }
    }

    /**
     * Sends the first tick immediately. After that, handleMessage reschedules itself every second.
     */
    private void startCountDown(){
        handler.sendEmptyMessage(0);
    }
}

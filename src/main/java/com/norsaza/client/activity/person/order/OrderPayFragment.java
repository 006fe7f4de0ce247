/*
 * Shows the signed-in user's unpaid orders (orderStatus "1") as a paged list with pull-to-refresh
 * and load-more, and lets the user pay or cancel single orders, merged orders, or a
 * multi-selection. Every server call goes through the inherited post() with a request id, and
 * onSuccess routes the reply by that id: 61 fills the list, 4 starts the app payment, 5 resolves a
 * merged parent order, and 2 reloads after a close. The fields state and listBean carry the user's
 * last choice (pay or cancel, and which row) from the click handler into the asynchronous id-5
 * reply. Payment results come back as a "com.orderpay" broadcast, and a local "dfk" broadcast from
 * elsewhere triggers a reload from page 1.
 */
package com.norsaza.client.activity.person.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CloseOrderData;
import com.norsaza.client.activity.bean.DFKOrderListData;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.bean.PayData;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.person.adapter.OrderShopNameAdapter;
import com.norsaza.client.activity.person.customer.adapter.OrderPayAdapter;
import com.norsaza.client.activity.person.customer.bean.OrderPayList;
import com.norsaza.client.activity.person.dialog.OrderCancleDialog;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.shopping.PaySucessActivity;
import com.norsaza.client.activity.widgt.ButtomDialogNewView;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.ButtonUtils;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ParameterDataUtil;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseUiFragment;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayFragment extends BaseUiFragment {
    /**
     * RecyclerView that shows the rows of listCustomer; scaling is turned off in init().
     */
    @BindView(R.id.lv_customer_list)
    ZoomRecyclerView lv_customer_list;
    /**
     * Empty-state view, shown in place of the list when a page request returns no rows or a
     * non-200 code.
     */
    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;
    /**
     * Most recent page response (id 61); the load-more handler reads its page count to decide
     * whether another page exists, and stays null until the first reply.
     */
    OrderPayList orderPayList;
    /**
     * Row the user last tapped pay or cancel on, kept so the id-5 reply and the merge dialog's
     * cancel button can read its isReturnCart flag and ids.
     */
    OrderPayList.ListBean listBean;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    /**
     * Backing list that orderPayAdapter holds by reference, so it is cleared or appended in place
     * and then notifyDataSetChanged() is called; it is replaced nowhere after init().
     */
    public List<OrderPayList.ListBean> listCustomer;
    OrderPayAdapter orderPayAdapter;
    /**
     * Rows requested per page, sent as pageSize with each id-61 request.
     */
    int pageSize = 10;
    /**
     * 1-based number of the last page requested; reset to 1 on refresh, after a close and on a
     * "dfk" broadcast, and raised by one on each load-more.
     */
    int pageNum = 1;
    /**
     * Scroll container whose reported offset drives the go-to-top button.
     */
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.goto_top)
    ImageView goto_top;
/**
 * Bottom bar holding tv_all_pay; shown or hidden by the adapter's type-1 callback.
 */
@BindView(R.id.rl_buttom)
RelativeLayout rl_buttom;
    /**
     * Pays every selected row in one request through getPayData(List).
     */
    @BindView(R.id.tv_all_pay)
    TextView tv_all_pay;
    /**
     * Last action picked on a row: 0 until any tap, 1 for cancel, 2 for pay; read by the id-5
     * reply to choose between the cancel dialog and a payment.
     */
    private int state=0;
    @Override
    public int getLayout() {
        return R.layout.order_pay_flagment;
    }

    /**
     * Views must be bound before init() uses them, and init() must create listCustomer and the
     * adapter before the first page reply reaches onSuccess; the receivers are registered last and
     * released in onDestroy().
     */
    @Override
    public void initItems(View v) {
        ButterKnife.bind(this, v);
        init();
        loadCustomerData(pageNum);
        registerReceiver();

    }

    /**
     * Unregisters both receivers added in registerReceiver(), each through the same mechanism
     * (context versus LocalBroadcastManager) that registered it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(wxPayRecever);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dfkReceiver);
    }

    /**
     * Registers the payment receiver for "com.orderpay" and "com.pay", plus a local receiver for
     * "dfk" that stays inside the app process.
     */
    private void registerReceiver() {
        IntentFilter intentwxFilter = new IntentFilter();
        intentwxFilter.addAction("com.orderpay");
        intentwxFilter.addAction("com.pay");
        // From Android 13 a context-registered receiver must declare whether it is exported;
        // earlier versions instead restrict senders through the permission string from
        // ParameterDataUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(wxPayRecever, intentwxFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(wxPayRecever, intentwxFilter, ParameterDataUtil.PAY_PERMISSION, null);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dfkReceiver, new IntentFilter("dfk"));
    }
    // 其他页签改动订单后发"dfk"，重新加载待付款列表
    private BroadcastReceiver dfkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "change" extra equal to "yes" triggers the reload; any other value or a
            // missing extra is ignored.
            if ("yes".equals(intent.getStringExtra("change"))) {
                // The list is cleared and the adapter notified before page 1 is requested, because
                // the id-61 reply appends rather than replaces.
                listCustomer.clear();
                orderPayAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadCustomerData(pageNum);
            }
        }
    };
    /**
     * Handles the payment result broadcast; any action other than "com.orderpay", including
     * "com.pay", falls through and does nothing.
     */
    private BroadcastReceiver wxPayRecever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equalsIgnoreCase("com.orderpay")) {
                // A missing retcode extra yields -100, which matches neither 0 nor -2 and so lands
                // in the failure dialog.
                int result = data.getIntExtra("retcode", -100);
                // retcode 0 opens PaySucessActivity with togo=home, and -2 opens
                // OrderMainAactivity with orderStatus "1"; both close the hosting activity
                // afterwards.
                if (result == 0) {
                    Intent intent = new Intent(getContext(), PaySucessActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                    getActivity().finish();
                } else if (-2 == result) {
                    Intent intent = new Intent(getContext(), OrderMainAactivity.class);
                    intent.putExtra("orderStatus", "1");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    initDialog(getContext(), "支付失败");
                }
            }
        }
    };
    /**
     * 检验结果dialog
     */
    public void initDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tip_pay);
        WindowManager manager1 = getActivity().getWindowManager();
        Display display1 = manager1.getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // With a 1080x2340 display the width is min(1080, 1170) = 1080 and the height is
        // (int)(2340 * 0.2) = 468.
        p1.width = (int) Math.min(display1.getWidth(), display1.getHeight() * 0.5);    //宽度为屏幕高度的50%，不超过屏幕宽度
        p1.height = (int) (display1.getHeight() * 0.2);    //高度为屏幕高度的20%
        dialog.getWindow().setAttributes(p1);
        TextView tv = (TextView) dialog.findViewById(R.id.txt_content);
        tv.setText(content);
        TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.txt_title);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        tvContent.setText(content);
        tvContent.setGravity(Gravity.LEFT);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Wires the refresh layout, the list adapter and its two click callbacks, the go-to-top button
     * and the combined-pay button; initItems() calls it once after binding views.
     */
    void init() {
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh discards every loaded row and restarts at page 1; finishRefresh(10)
                // closes the header after a 10 ms delay without waiting for the reply.
                listCustomer.clear();
                orderPayAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadCustomerData(pageNum);
                refreshLayout.finishRefresh(10);
            }
        });
        //上拉加载
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                try {
                    // No further page is requested until a first page has arrived, and once
                    // pageNum reaches the server's page count; for example with pages = 3 and
                    // pageNum = 3 the footer switches to no-more-data.
                    if (orderPayList == null || orderPayList.getData() == null || pageNum >= orderPayList.getData().getPages()) {
                        mPullToRefreshView.finishLoadMoreWithNoMoreData();
                    } else {
                        // pageNum is raised before the request, so the id-61 reply appends the
                        // next page after the rows already shown.
                        pageNum++;
                        loadCustomerData(pageNum);
                        refreshLayout.finishLoadMore(10);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Created here rather than at declaration, so the adapter below gets the same list
        // instance that onSuccess later fills.
        listCustomer = new ArrayList<>();
        lv_customer_list.setLayoutManager(new LinearLayoutManager(getContext()));   //直接在这里设置就好
        lv_customer_list.setEnableScale(false);
        orderPayAdapter = new OrderPayAdapter(getContext(), listCustomer);
        lv_customer_list.setAdapter(orderPayAdapter);
        orderPayAdapter.setOnItemsClickListener(new OrderPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type,int position) {
                try {
                    if(type==1){
                        if(position>0){
                            rl_buttom.setVisibility(View.VISIBLE);
                        }else{
                            rl_buttom.setVisibility(View.GONE);
                        }
                    }else{

                        // Analytics payload: event_type plus an args object stored as a JSON
                        // string, fixed Platform and Client values, device identifiers, and the
                        // user id and phone only when the application's user data and its inner
                        // data are both non-null; the same shape is built for every tracked click
                        // in this class.
                        JSONObject properties = new JSONObject();
                        JSONObject proArgs = new JSONObject();
                        properties.put("event_type", "linkOrdeDetail");
                        proArgs.put("buttonID", "linkOrdeDetail");
                        proArgs.put("buttonName", "跳转订单详情");
                        properties.put("args", proArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                        // The detail screen receives the order id, order code, a flag marking it
                        // as opened from this list, and a ListBean with the order, parent and
                        // merge-pay values.
                        ListBean data = new ListBean();
                        data.setOrderId(listCustomer.get(position).getOrderId());
                        data.setParentId(listCustomer.get(position).getParentId());
                        data.setIsMergePay(listCustomer.get(position).getIsMergePay());
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderId", listCustomer.get(position).getOrderId());
                        intent.putExtra("data", data);
                        intent.putExtra("isDFK", true);
                        intent.putExtra("orderCode", listCustomer.get(position).getOrderCode());
                        startActivity(intent);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onItemClick(int type, OrderPayList.ListBean data) {
                listBean=data;
                if (type == 22) {
                    try{
                        JSONObject properties = new JSONObject();
                        JSONObject proArgs = new JSONObject();
                        properties.put("event_type", "payOrder");
                        proArgs.put("buttonID", "payOrder");
                        proArgs.put("buttonName", "支付订单");
                        properties.put("args", proArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // The stored price is cleared before each payment request, as in the
                    // combined-pay button.
                    NorsaZaApplication.getInstance().setPrice("");
                    state=2;
                    // isMergePay 0 pays the single order directly; 1 first fetches every order
                    // under the parent (id 5) so the reply can decide; any other value sends
                    // nothing.
                    if (data.getIsMergePay() == 0) {
                        getPayData(data.getOrderId(), null);
                    } else if (data.getIsMergePay() == 1) {
                        getListOrder(data.getParentId() + "");
                    }
                } else {
                    state=1;
                    if (data.getIsMergePay() == 0) {
                        // Rows with isReturnCart equal to 1 get the dialog that announces the
                        // goods return to the cart; all others get the plain cancel confirmation,
                        // and both close the same order on confirm.
                        if(data.getIsReturnCart()!=1){
                            OrderDeleteDialog orderDeleteDialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                            orderDeleteDialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                @Override
                                public void onSelect(String result) {
                                    try{
                                        JSONObject properties = new JSONObject();
                                        JSONObject proArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        proArgs.put("buttonID", "cancelOrder");
                                        proArgs.put("buttonName", "取消订单");
                                        properties.put("args", proArgs.toString());
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                        }
                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                                }
                            });
                            orderDeleteDialog.show();
                        }else {
                            OrderCancleDialog orderDeleteDialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                            orderDeleteDialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                                @Override
                                public void onSelect(String result) {
                                    try{
                                        JSONObject properties = new JSONObject();
                                        JSONObject proArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        proArgs.put("buttonID", "cancelOrder");
                                        proArgs.put("buttonName", "取消订单");
                                        properties.put("args", proArgs.toString());
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                        }
                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                                }
                            });
                            orderDeleteDialog.show();
                        }

                    } else if (data.getIsMergePay() == 1) {
                        getListOrder(data.getParentId() + "");
                    }
                }
            }

        });
        //点返回顶部
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The go-to-top button appears only past 3000 px of scroll; at 3000 exactly it
                // stays hidden.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });

        goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the scroll container to the top and collapses any open refresh header or
                // load-more footer before hiding the button.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
            }
        });
        //合并支付所选订单
        tv_all_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NorsaZaApplication.getInstance().setPrice("");
                        // Clicks on tv_all_pay that come too soon after the previous one are
                        // dropped, so a double tap sends one payment request.
                        if (!ButtonUtils.isFastDoubleClick(R.id.tv_all_pay)) {
                            // The selected ids are gathered at click time from listCustomer.
                            getPayData(getOrderList());
                        }

            }
        });
    }

    /**
     * Requests payment data for one order, or for a whole parent when orderId is null; the reply
     * comes back under id 4 and is handed to inWxPay().
     */
    void getPayData(String orderId, String parentId) {
        isShowDialog = false;
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("parentId", parentId);
        map.put("payType", "PA_TEN_APP_PAY");
        map.put("sceneType", "Android");
        post(4, URLConfig.orderPay, map, PayData.class);
    }
    /**
     * Requests payment for several orders at once by id list; an empty selection is still sent as
     * an empty list.
     */
    void getPayData(List<String> subOrderIdList) {
        isShowDialog = false;
        Map<String, Object> map = new HashMap<>();
        map.put("subOrderIdList", subOrderIdList);
            map.put("payType", "PA_TEN_APP_PAY");
        map.put("sceneType", "Android");
        post(4, URLConfig.orderPay, map, PayData.class);
    }
    /**
     * Fetches up to 99 unpaid orders belonging to one parent in a single page; the reply (id 5) is
     * routed by the row count it holds.
     */
    void getListOrder(String parentId) {
        isShowDialog = false;
        Map<String, Object> map = new HashMap<>();
        map.put("orderStatus", "1");
        map.put("pageNum", "1");
        map.put("pageSize", "99");
        map.put("parentId", parentId);
        post(5, URLConfig.getListOrder, map, DFKOrderListData.class);
    }

    /**
     * Returns the ids of rows whose isSelect() is true, in list order; for example rows
     * A(selected), B, C(selected) give [A, C].
     */
    private List<String> getOrderList() {
        List<String> listData = new ArrayList<>();
        for (int i = 0; i < listCustomer.size(); i++) {
            if (listCustomer.get(i).isSelect()) {
                listData.add(listCustomer.get(i).getOrderId());
            }
        }
        return listData;
    }

    /**
     * Builds the app-pay request from the server's signed fields and hands it to the shared IWXAPI
     * instance; only a failed hand-off is reported here, while the final outcome arrives later
     * through wxPayRecever.
     */
    private void inWxPay(PayData data) {
            PayReq req = new PayReq();
            req.appId = data.getData().getAppid();
            req.partnerId = data.getData().getPartnerid();
            req.prepayId = data.getData().getPrepayid();
            // Fixed package value that the Tencent open SDK app-payment request expects for this
            // field.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.getData().getNoncestr();
            req.timeStamp = data.getData().getTimestamp();
            req.sign = data.getData().getSign();
            boolean isSuccess = NorsaZaApplication.iwxapi.sendReq(req);
            if (!isSuccess) {
                toast("支付失败！");
            }
            System.out.println("request.appId=" + req.appId + ",request.partnerId =" + req.partnerId + "request.packageValue=" + req.packageValue +
                    "request.nonceStr=" + req.nonceStr + "request.timeStamp=" + req.timeStamp + "request.sign=" + req.sign);


    }

    /**
     * Requests one page of unpaid orders under id 61; the parameter shadows the field, so callers
     * pass the page explicitly.
     */
    void loadCustomerData(int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderStatus", "1");
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        post(61, URLConfig.getListOrder, map, OrderPayList.class);
    }

    /**
     * Asks the server to close an order identified by order id, parent id and order code (the
     * merge dialog passes only the parent id); the reply comes back under id 2.
     */
    void getCloseOrderData(String orderId, String parentId, String orderCode) {

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("parentId", parentId);
        map.put("orderCode", orderCode);
        post(2, URLConfig.getCloseOrder, map, CloseOrderData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        try {
            if (requestId == 61) {
                orderPayList = (OrderPayList) result.getDataFormat();
                // Rows are appended only when the code is "200" and the list is non-empty; any
                // other reply hides the list and shows the empty view.
                if (orderPayList != null && orderPayList.getCode().equals("200") && orderPayList.getData().getList() != null && orderPayList.getData().getList().size() > 0) {
                    ll_no_list.setVisibility(View.GONE);
                    lv_customer_list.setVisibility(View.VISIBLE);
                    listCustomer.addAll(orderPayList.getData().getList());
                    orderPayAdapter.notifyDataSetChanged();
                } else {
                    lv_customer_list.setVisibility(View.GONE);
                    ll_no_list.setVisibility(View.VISIBLE);
                }
            } else if (requestId == 2) {
                hideLoading();
                // After a close the whole list is reloaded from page 1, and a local "jerry"
                // broadcast with change=yes is sent.
                listCustomer.clear();
                orderPayAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadCustomerData(pageNum);
                Intent intent = new Intent("jerry");
                intent.putExtra("change", "yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } else if (requestId == 4) {
                PayData data= (PayData) result.getDataFormat();
                    // With payment data present the SDK is called; otherwise the server's detail
                    // message is shown, or a generic text when that message is empty.
                    if(data.getData()!=null){
                        inWxPay(data);
                    }else{
                        if(StringHelper.isEmpty(data.getDetailMessage())){
                            toast("支付调用失败");
                        }else{
                            toast(data.getDetailMessage());
                        }

                    }

                // The "jerry", "dsh" and "dfh" local broadcasts with change=yes are sent after
                // every id-4 reply, whether or not the payment was started.
                Intent intent1 = new Intent("jerry");
                intent1.putExtra("change","yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
                Intent intent11 = new Intent("dsh");
                intent11.putExtra("change","yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent11);
                Intent intent2 = new Intent("dfh");
                intent2.putExtra("change","yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);

            } else if (requestId == 5) {
                hideLoading();
                DFKOrderListData mData = (DFKOrderListData) result.getDataFormat();
                // More than one order under the parent opens the merge dialog whatever state
                // holds; exactly one follows state; an empty list does nothing.
                if (mData.getData() != null && mData.getData().getList() != null && mData.getData().getList().size() > 1) {
                    initDialog(mData);
                } else if (mData.getData() != null && mData.getData().getList() != null && mData.getData().getList().size() == 1) {
                    if (state == 1) {
                        // In this branch the cancel event is tracked when the dialog opens, and
                        // again inside the dialog if the user confirms.
                        try{
                            JSONObject properties = new JSONObject();
                            JSONObject proArgs = new JSONObject();
                            properties.put("event_type", "cancelOrder");
                            proArgs.put("buttonID", "cancelOrder");
                            proArgs.put("buttonName", "取消订单");
                            properties.put("args", proArgs.toString());
                            properties.put("Platform", "1005");
                            properties.put("Client", "android");
                            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                            if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                            }
                            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // listBean is the row tapped before the id-5 request, so its isReturnCart
                        // flag picks the dialog; the plain branch closes by listBean's ids, the
                        // return-to-cart branch by the first fetched order's ids.
                        if(listBean.getIsReturnCart()!=1){
                            OrderDeleteDialog orderDeleteDialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                            orderDeleteDialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                @Override
                                public void onSelect(String result) {
                                    try{
                                        JSONObject properties = new JSONObject();
                                        JSONObject proArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        proArgs.put("buttonID", "cancelOrder");
                                        proArgs.put("buttonName", "取消订单");
                                        properties.put("args", proArgs.toString());
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                        }
                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    getCloseOrderData(listBean.getOrderId(), listBean.getParentId(), listBean.getOrderCode());
                                }
                            });
                            orderDeleteDialog.show();
                        }else{
                            OrderCancleDialog orderDeleteDialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                            orderDeleteDialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                                @Override
                                public void onSelect(String result) {
                                    try{
                                        JSONObject properties = new JSONObject();
                                        JSONObject proArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        proArgs.put("buttonID", "cancelOrder");
                                        proArgs.put("buttonName", "取消订单");
                                        properties.put("args", proArgs.toString());
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                        }
                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    getCloseOrderData(mData.getData().getList().get(0).getOrderId(), mData.getData().getList().get(0).getParentId(), mData.getData().getList().get(0).getOrderCode());
                                }
                            });
                            orderDeleteDialog.show();
                        }

                    } else if (state == 2) {
                        // Paying a parent that holds a single order goes by parent id with a null
                        // order id.
                        getPayData(null, mData.getData().getList().get(0).getParentId());
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    @Override
    public void onFail(int requestId, Result result) {
        // No handling of its own beyond the base class.
        super.onFail(requestId, result);
    }
    /**
     * Bottom sheet listing every order under one parent with combined totals, where the user can
     * pay them together, cancel them together, or close the sheet.
     */
    private void initDialog(DFKOrderListData mData) {
        LayoutInflater inflaterYHQ = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View yhqWindowView = inflaterYHQ.inflate(R.layout.order_ismage, null);
        ListView lv_yhq = (ListView) yhqWindowView.findViewById(R.id.lv_xh);
        ImageView iv_close_yhq = (ImageView) yhqWindowView.findViewById(R.id.iv_close);
        TextView tv_cancle_text = (TextView) yhqWindowView.findViewById(R.id.tv_cancle_text);
        LinearLayout ll_pay = (LinearLayout) yhqWindowView.findViewById(R.id.ll_pay);
        TextView tv_info = (TextView) yhqWindowView.findViewById(R.id.tv_info);
        TextView tv_price = (TextView) yhqWindowView.findViewById(R.id.tv_price);
        TextView tv_ygyf = (TextView) yhqWindowView.findViewById(R.id.tv_ygyf);
        TextView tv_yfyh = (TextView) yhqWindowView.findViewById(R.id.tv_yfyh);
        LinearLayout ll_yfyh = (LinearLayout) yhqWindowView.findViewById(R.id.ll_yfyh);
        double price = 0;
        double yhprice = 0;
        double ddyhprice = 0;
        double yfprice = 0;
        // Totals over all fetched orders; for two orders with payAmount 50 and 30, discountAmount
        // 5 and 3, freightDiscountAmount 2 and 0, price is 80 and yhprice is 10 (5 + 2 + 3 + 0).
        for (int i = 0; i < mData.getData().getList().size(); i++) {
            yfprice += mData.getData().getList().get(i).getFreightAmount();
            ddyhprice += mData.getData().getList().get(i).getFreightDiscountAmount();
            price += mData.getData().getList().get(i).getPayAmount();
            yhprice += mData.getData().getList().get(i).getDiscountAmount() + mData.getData().getList().get(i).getFreightDiscountAmount();
        }
        // The freight discount row is made visible only when the freight discount total is
        // nonzero; otherwise it keeps the visibility given by the layout.
        if (ddyhprice != 0 || ddyhprice != 0) {
            ll_yfyh.setVisibility(View.VISIBLE);
            tv_yfyh.setText("-¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(ddyhprice))+"");
        }
        tv_ygyf.setText("+¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(yfprice)));
        tv_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(price))+"");
        // This text formats the saving without the thousands separator that the price and freight
        // lines receive.
        tv_info.setText("使用优惠已省" + DoubleUtile.FormatMoney(yhprice) + ",需合并支付或取消");
        OrderShopNameAdapter goodDetailListXHAdapter = new OrderShopNameAdapter(getContext(), mData.getData().getList());
        lv_yhq.setAdapter(goodDetailListXHAdapter);
        final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(getContext(), yhqWindowView, false,false);
        yhqdialogView.show();
        Display display1 = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p1 = yhqdialogView.getWindow().getAttributes();  //获取对话框当前的参数值
        // The sheet is sized to 80% of the display height after show(), when its window exists.
        p1.height = (int) (display1.getHeight() * 0.8);
        yhqdialogView.getWindow().setAttributes(p1);
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays the whole parent through the first order's parent id; if that id is null no
                // request is sent, but the sheet still closes.
                if(mData.getData().getList().get(0).getParentId()!=null){
                    getPayData(null, mData.getData().getList().get(0).getParentId());
                }

                yhqdialogView.dismiss();
            }
        });
        tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yhqdialogView.dismiss();

                // The dialog type follows listBean, the row tapped before the id-5 request, while
                // the close request below covers the whole parent with null order id and order
                // code.
                if(listBean.getIsReturnCart()!=1){
                    OrderDeleteDialog orderDeleteDialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                    orderDeleteDialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String result) {
                            try{
                                JSONObject properties = new JSONObject();
                                JSONObject proArgs = new JSONObject();
                                properties.put("event_type", "cancelOrder");
                                proArgs.put("buttonID", "cancelOrder");
                                proArgs.put("buttonName", "取消订单");
                                properties.put("args", proArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            getCloseOrderData(null, mData.getData().getList().get(0).getParentId(), null);
                        }
                    });
                    orderDeleteDialog.show();
                }else {
                    OrderCancleDialog orderDeleteDialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                    orderDeleteDialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                        @Override
                        public void onSelect(String result) {
                            try{
                                JSONObject properties = new JSONObject();
                                JSONObject proArgs = new JSONObject();
                                properties.put("event_type", "cancelOrder");
                                proArgs.put("buttonID", "cancelOrder");
                                proArgs.put("buttonName", "取消订单");
                                properties.put("args", proArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            getCloseOrderData(null, mData.getData().getList().get(0).getParentId(), null);
                        }
                    });
                    orderDeleteDialog.show();
                }

            }
        });
        // Closes the sheet with no request sent.
        iv_close_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yhqdialogView.dismiss();
            }
        });
    }
}

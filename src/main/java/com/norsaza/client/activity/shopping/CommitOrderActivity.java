/*
 * Runs the order-confirmation screen that comes before payment. It takes the cart items and a
 * first confirmed-order snapshot from the launching intent, then loads the delivery address. After
 * that it asks the server to re-confirm the order, fetches qualifying coupons, and re-confirms
 * again with the default coupons applied. Discount coupons and freight coupons (type 3) are chosen
 * in two bottom sheets. The current choice lives in the checked flags of the beans in mData
 * together with isNoCoupon, and both selectedCoupon and submitOrder read it. Submitting chains
 * request 3 (create order), then request 4 (payment parameters), then the WeChat SDK call, and
 * finally a "com.orderpay" broadcast whose retcode picks the next screen; every server reply is
 * routed by request id in onSuccess.
 */
package com.norsaza.client.activity.shopping;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.activity.bean.ListQualifiedCouponData;
import com.norsaza.client.activity.bean.PayData;
import com.norsaza.client.activity.bean.SubmitOrderData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.bean.AddressList;
import com.norsaza.client.activity.person.order.OrderMainAactivity;
import com.norsaza.client.activity.person.personinfo.PersonAddressListActivity;
import com.norsaza.client.activity.shopping.adapter.ComitOrderAdapter;
import com.norsaza.client.activity.shopping.adapter.ComitOrderDialogAdapter;
import com.norsaza.client.activity.widgt.ButtomDialogView;
import com.norsaza.client.activity.widgt.MyListView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.ButtonUtils;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ParameterDataUtil;
import com.norsaza.client.utils.StringHelper;
import com.norsaza.client.utils.VerticalImageSpan;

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

/**
 * Handles its own clicks through onClick and gets network replies through the onSuccess/onFail
 * callbacks of the base activity, keyed by the id passed to post.
 */
public class CommitOrderActivity extends BaseUiActivity implements View.OnClickListener {
    @BindView(R.id.ll_address_buttom)
    LinearLayout ll_address_buttom;
    @BindView(R.id.tv_shr)
    TextView tv_shr;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_adress_buttom)
    TextView tv_adress_buttom;
    @BindView(R.id.lv_shop_name)
    MyListView lv_shop_name;
    @BindView(R.id.btn_settlement)
    Button btn_settlement;
    @BindView(R.id.tv_transport)
    TextView tv_transport;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_address_info)
    LinearLayout ll_address_info;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.ll_no_address)
    LinearLayout ll_no_address;
    @BindView(R.id.tv_yh)
    TextView tv_yh;
    @BindView(R.id.my_name)
    TextView my_name;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_yhq)
    RelativeLayout ll_yhq;
    @BindView(R.id.tv_yhq)
    TextView tv_yhq;
    @BindView(R.id.tv_yhje)
    TextView tv_yhje;
    @BindView(R.id.ll_yh)
    LinearLayout ll_yh;
    @BindView(R.id.v_line_2)
    View v_line_2;
    @BindView(R.id.ll_yfyf_total)
    LinearLayout ll_yfyf_total;
    @BindView(R.id.v_line3)
    View v_line3;
    @BindView(R.id.v_line4)
    View v_line4;
    @BindView(R.id.ll_yfq)
    RelativeLayout ll_yfq;
    @BindView(R.id.tv_yfq)
    TextView tv_yfq;
    @BindView(R.id.view_yf)
    View view_yf;
    @BindView(R.id.tv_yfyhje)
    TextView tv_yfyhje;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    @BindView(R.id.ll_yfyh)
    LinearLayout ll_yfyh;
    @BindView(R.id.tv_default)
    TextView tv_default;
    //商品金额
    private double spPrice = 0.00;
    //运费
    private double realFreightAmountPrice = 0.00;
    //订单优惠金额
    private double parentDiscountAmountPrice = 0.00;
    //运费优惠金额
    private double realFreightYHPrice = 0.00;

    //优惠券(非运费券)的选择: 0 默认第一张, 1 不使用, 2 用勾选的那张
    private int isNoCoupon = 0;

    /**
     * Instance used for getTwoDecimal on totals; addComma and FormatMoney are called statically on
     * the same class.
     */
    DoubleUtile util = new DoubleUtile();

    /**
     * Item list taken from the intent extra "list"; it is sent unchanged as itemList in every
     * confirmOrder request.
     */
    List listData = new ArrayList<ConfirmOrderData.DataBean.ProductListBean.GoodsListBean>();

    AddressList mCommitOrderInfoAddressData;
    /**
     * Starts as an empty bean so getProvince() and the fields read in submitOrder and the pay
     * receiver have an object to call before the address reply arrives.
     */
    AddressList.DataBean addressData = new AddressList.DataBean();
    /**
     * Discount coupons (type other than 3) from the last coupon reply; index 0 is the one applied
     * while isNoCoupon is 0.
     */
    List<ListQualifiedCouponData.DataBean> listYh = new ArrayList<>();
    /**
     * Freight coupons (type 3) from the last coupon reply; index 0 is checked by default when the
     * reply arrives.
     */
    List<ListQualifiedCouponData.DataBean> listYf = new ArrayList<>();

    /**
     * Last coupon reply; the isChecked flags on its beans are the live coupon selection, shared
     * with the dialog lists because those lists hold the same bean objects.
     */
    ListQualifiedCouponData mData;
    /**
     * Latest confirmed order; replaced on every successful confirm reply and read by submitOrder
     * to build the item list.
     */
    ConfirmOrderData mCommitOrderInfoData;
    double price = 0.00;
    /**
     * One map per product (itemId, productId, totalAmount) rebuilt from each confirmed order and
     * sent as itemList to the coupon query.
     */
    List list = new ArrayList();
    /**
     * One map per goods entry (id, orderCode, freightAmount), appended in onCreate and in each
     * confirm reply.
     */
    List orderMainDTOListList = new ArrayList();
    Map<String, Object> param = new HashMap<>();
    /**
     * Item list sent by submitOrder, cleared and rebuilt on every submit.
     */
    List listOrder = new ArrayList();
    /**
     * Mirrors the "don't use" check box of whichever coupon sheet changed last.
     */
    private boolean isNoUser = false;
    /**
     * One map per shop entry holding its freightAmount, rebuilt on each confirm reply and sent as
     * orderMainDTOList to the coupon query.
     */
    List orderMainDTOListListCoupon = new ArrayList();
    //是否已按优惠券重新确认过订单
    private boolean isComOrder = false;
    //最近一次确认订单的请求Id: 较早请求的回复不再显示
    private int confirmRequestId = 33;
    //是否单品购买
    private int IsGroupItem = 0;

    /**
     * Binds the views, reads the intent extras, starts the address request, builds the initial
     * request lists, registers the payment receiver and wires the scroll listener; the receiver
     * registered here is released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit);
        // Reset so the first confirm reply of this screen triggers a coupon query and the first
        // coupon reply triggers a re-confirm with default coupons.
        isComOrder = false;
        ButterKnife.bind(this);
        initToolBar("确认订单");
        //状态栏白色
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            // The light-status-bar flag only takes effect from API 23, so older devices get a
            // black bar to keep the white status icons visible.
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }
        //接收传递过来的参数
        //作为isSinglePurchase发送: 拼团为0; 进货车不传, 按单品购买(原价)
        IsGroupItem = getIntent().getIntExtra("IsGroupItem", 1);
        // The intent carries both the raw item list and a confirmed-order snapshot; the snapshot
        // fills the request lists below until the first confirm reply replaces it.
        listData = (List) getIntent().getSerializableExtra("list");
        mCommitOrderInfoData = (ConfirmOrderData) getIntent().getSerializableExtra("mConfirmOrderData");
        // Started before the lists are built; the reply arrives asynchronously through onSuccess
        // with id 2 and then triggers the first confirmOrder.
        getOrderAddressData();
        ListenerHelper.bindOnCLickListener(this, btn_settlement, ll_yhq, ll_yfq, ll_address);
        // Skipped when the snapshot is missing or empty; the lists then stay empty until a confirm
        // reply fills them.
        if (mCommitOrderInfoData != null && mCommitOrderInfoData.getData() != null && mCommitOrderInfoData.getData().size() > 0) {
            price = 0.00;
            //店铺下针对每个商品需要的Id集合
            list.clear();
            //商品的总数量
            int ks = 0;
            int js = 0;
            //运费
            double realFreightAmount = 0.00;
            //运费优惠
            double yfyh = 0.00;
            // Walks shops, then products, then goods. Example: one shop with two products holding
            // one and two goods adds 2 maps to list and 3 maps to orderMainDTOListList, each of
            // the 3 carrying that shop's freight amount as a string.
            for (int i = 0; i < mCommitOrderInfoData.getData().size(); i++) {
                yfyh += mCommitOrderInfoData.getData().get(i).getFreightDiscountAmount();
                realFreightAmount += mCommitOrderInfoData.getData().get(i).getFreightAmount();
                js += mCommitOrderInfoData.getData().get(i).getQuantity();
                price += mCommitOrderInfoData.getData().get(i).getParentPayAmount();
                for (int j = 0; j < mCommitOrderInfoData.getData().get(i).getProductList().size(); j++) {
                    ks++;
                    Map map = new HashMap();
                    // itemId and productId both take the product id.
                    map.put("itemId", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getProductId());
                    map.put("productId", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getProductId());
                    map.put("totalAmount", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getTotalAmount() + "");
                    list.add(map);
                    for (int z = 0; z < mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().size(); z++) {
                        Map orderMainDTOListListMap = new HashMap();
                        orderMainDTOListListMap.put("id", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().get(z).getId());
                        orderMainDTOListListMap.put("orderCode", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().get(z).getOrderCode());
                        orderMainDTOListListMap.put("freightAmount", mCommitOrderInfoData.getData().get(i).getFreightAmount() + "");
                        orderMainDTOListList.add(orderMainDTOListListMap);
                    }

                }

            }
        }

        // Listens for the payment result broadcast "com.orderpay"; "com.pay" is accepted but its
        // branch in the receiver does nothing.
        IntentFilter intentwxFilter = new IntentFilter();
        intentwxFilter.addAction("com.orderpay");
        intentwxFilter.addAction("com.pay");
        //注册广播 (targetSdk 34 on Android 14+ requires the exported flag)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so only broadcasts from this
            // app reach it.
            registerReceiver(wxPayRecever, intentwxFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 a permission string is required instead, so only senders holding
            // ParameterDataUtil.PAY_PERMISSION can deliver.
            registerReceiver(wxPayRecever, intentwxFilter, ParameterDataUtil.PAY_PERMISSION, null);
        }
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                // The compact address bar appears once the scroll offset passes the bottom edge of
                // the full address block and hides again when scrolling back above it.
                if (scrollY >= ll_address.getBottom()) {
                    ll_address_buttom.setVisibility(View.VISIBLE);
                } else {
                    ll_address_buttom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ends the "$pageview" timer started in onResume and attaches page, device and, when a user is
     * logged in, user properties; "spm" is added only when the cached KENGWEIID value is non-null
     * and non-empty.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "orderConfirm");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null&&!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from the no-address placeholder to the address block and fills both the full block
     * and the compact bar shown while scrolled.
     */
    private void setAddress(AddressList.DataBean address) {
        ll_address_info.setVisibility(View.VISIBLE);
        ll_no_address.setVisibility(View.GONE);
        if (address.getIsDefualt() == 1) {
            // For the default address the text is prefixed with three spaces, and the first one is
            // replaced by the default icon through a span covering index 0 to 1.
            SpannableString spannableString = new SpannableString("   收货地址：" + address.getProvinceName() + address.getCityName() + address.getCountyName() + address.getDetailAddress());
            Drawable drawable = getResources().getDrawable(R.drawable.icon_address_default);
            // A drawable needs bounds before an ImageSpan can draw it; the intrinsic minimum size
            // is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_address.setText(spannableString);
        } else {
            tv_address.setText("收货地址：" + address.getProvinceName() + address.getCityName() + address.getCountyName() + address.getDetailAddress());
        }

        tv_shr.setText("收货人：" + address.getLinkman());
        tv_adress_buttom.setText(address.getProvinceName() + address.getCityName() + address.getCountyName() + address.getDetailAddress());
        tv_tel.setText(address.getMobile());
    }

    //支付失败提示，确认后进入订单列表
    public void initDialog(Context context, String content) {

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tip_pay);
        WindowManager windowManager1 = getActivity().getWindowManager();
        Display display1 = windowManager1.getDefaultDisplay();
        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        // Width is the smaller of the screen width and half the screen height, and height is a
        // fifth of the screen height. Example: 1080x1920 gives min(1080, 960) = 960 wide and 384
        // tall.
        lp1.width = (int) Math.min(display1.getWidth(), display1.getHeight() * 0.5);
        lp1.height = (int) (display1.getHeight() * 0.2);
        dialog.getWindow().setAttributes(lp1);

        TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
        TextView view = (TextView) dialog.findViewById(R.id.txt_title);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        tvContent.setText(content);
        tvContent.setGravity(Gravity.LEFT);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(CommitOrderActivity.this, OrderMainAactivity.class);
                intent.putExtra("orderStatus", "1");
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }


    //优惠券数据
    void listQualifiedCouponData(List list, List orderMainDTOList) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemList", list);
        params.put("orderMainDTOList", orderMainDTOList);
        isShowDialog = false;
        post(1, URLConfig.listQualifiedCoupon, params, ListQualifiedCouponData.class);
    }

    //确认订单
    void confirmOrder(List list, String couponCode, String couponList, String province) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemList", list);
        params.put("isSinglePurchase", IsGroupItem + "");
        if (couponCode != null && !couponCode.equals("")) {
            params.put("couponCode", couponCode);
        }
        if (couponList != null && !couponList.equals("")) {
            List couponListList = new ArrayList<>();
            couponListList.add(couponList);
            params.put("couponList", couponListList);
        }
        params.put("province", province);

        post(++confirmRequestId, URLConfig.confirmOrder, params, ConfirmOrderData.class);
    }
    //所选的优惠券(freight: 运费券), 与submitOrder提交的一致
    String selectedCoupon(boolean freight) {
        if (!freight && isNoCoupon == 0) {
            return listYh.size() > 0 ? listYh.get(0).getCode() : "";
        }
        if (mData != null && mData.getData() != null && (freight || isNoCoupon == 2)) {
            for (ListQualifiedCouponData.DataBean bean : mData.getData()) {
                // Compares the "is freight" test with the requested kind, so one loop serves both
                // kinds.
                if ((bean.getType() == 3) == freight && bean.isChecked() && bean.getCode() != null) {
                    return bean.getCode();
                }
            }
        }
        return "";
    }

    //订单地址数据
    void getOrderAddressData() {
        Map<String, Object> params = new HashMap<>();
        post(2, URLConfig.getOrderAddressInfo, params, AddressList.class);
    }

    //微信支付
    void getPayData(String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("payType", "PA_TEN_APP_PAY");
        params.put("sceneType", "Android");
        post(4, URLConfig.orderPay, params, PayData.class);
    }

    /**
     * Reacts to the WeChat result broadcast. It first tells the cart through a local broadcast,
     * then on retcode 0 stores receiver, address and amount in the application object for the
     * success page. On -2 (cancel) it opens the order list on status "1", and on any other value
     * it shows the failure dialog; -100 is used when retcode is absent.
     */
    private BroadcastReceiver wxPayRecever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equalsIgnoreCase("com.orderpay")) {

                int result = data.getIntExtra("retcode", -100);
                Intent intent = new Intent("jhccount");
                NorsaZaApplication.getInstance().setShowToast(true);
                intent.putExtra("jhccountchange", "yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                if (result == 0) {
                    // Saved before finishing so PaySucessActivity can show the receiver line, the
                    // address and the paid total after this screen is gone.
                    NorsaZaApplication.getInstance().setShr(tv_shr.getText().toString()+"    "+tv_tel.getText().toString());
                    if(addressData!=null){
                        NorsaZaApplication.getInstance().setAddress(addressData.getProvinceName()+addressData.getCityName()+addressData.getCountyName()+addressData.getDetailAddress());
                    }
                    NorsaZaApplication.getInstance().setPrice(tv_all_money.getText().toString().trim());
                    Intent intent1 = new Intent(CommitOrderActivity.this, PaySucessActivity.class);
                    intent1.putExtra("togo","home");
                    startActivity(intent1);
                    finish();
                } else if (-2 == result) {
                    //取消支付
                    Intent intent1 = new Intent(CommitOrderActivity.this, OrderMainAactivity.class);
                    intent1.putExtra("orderStatus", "1");
                    startActivity(intent1);
                    finish();
                } else {
                    initDialog(CommitOrderActivity.this, "支付失败");
                }
            } else if (data.getAction().equalsIgnoreCase("com.pay")) {

            }

        }
    };


    /**
     * Starts the timer that onPause ends, so every visible period is tracked as one page view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the activity would stay
        // registered after destruction.
        unregisterReceiver(wxPayRecever);
    }

    /**
     * Routes every reply by request id: 1 is coupons, 2 is address, 3 is order submit, 4 is
     * payment parameters, and the current confirmRequestId is the latest confirm. A confirm reply
     * carrying an older id matches none of these branches and is dropped.
     */
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            mData = (ListQualifiedCouponData) result.getDataFormat();
            listYf.clear();
            listYh.clear();
            // Splits coupons by type, with 3 meaning freight and everything else discount. The
            // branches below are decided by the two list sizes and set which coupon rows, divider
            // lines and default amounts are visible.
            if (mData.getData() != null && mData.getData().size() > 0) {
                for (ListQualifiedCouponData.DataBean DataBean : mData.getData()) {
                    if (DataBean.getType() == 3) {
                        listYf.add(DataBean);
                    } else {
                        listYh.add(DataBean);
                    }
                }
                //默认选中第一张运费券
                if (listYf.size() > 0) {
                    // Checking the bean marks this freight coupon as chosen for
                    // selectedCoupon(true) and submitOrder without any user action.
                    listYf.get(0).setChecked(true);
                }
                if (listYh.size() > 0 && listYf.size() == 0) {

                    ll_yfq.setVisibility(View.GONE);
                    view_yf.setVisibility(View.GONE);
                    ll_yfyh.setVisibility(View.GONE);
                    //只有优惠券
                    ll_yhq.setVisibility(View.VISIBLE);
                    v_line_2.setVisibility(View.VISIBLE);
                    ll_yh.setVisibility(View.VISIBLE);
                    v_line3.setVisibility(View.VISIBLE);
                    tv_yhje.setText("-¥" + listYh.get(0).getAmount());
                    tv_yhq.setText("省¥" + listYh.get(0).getAmount());
                    tv_all_money.setText("" + util.getTwoDecimal((mCommitOrderInfoData.getData().get(0).getParentPayAmount())) + "");
                    // Guarded so only the first coupon reply re-confirms with the default coupons.
                    // Setting the flag also stops the next confirm reply from reloading coupons,
                    // which would reset the user's choice.
                    if (!isComOrder) {
                        confirmOrder(listData, listYh.get(0).getCode(), "", addressData.getProvince());
                        isComOrder = true;
                    }
                }
                //运费券+优惠券
                if (listYf.size() > 0 && listYh.size() > 0) {
                    ll_yhq.setVisibility(View.VISIBLE);
                    v_line_2.setVisibility(View.VISIBLE);
                    ll_yh.setVisibility(View.VISIBLE);
                    ll_yfq.setVisibility(View.VISIBLE);
                    view_yf.setVisibility(View.VISIBLE);
                    ll_yfyh.setVisibility(View.VISIBLE);
                    v_line3.setVisibility(View.VISIBLE);
                    tv_yhje.setText("-¥" + listYh.get(0).getAmount());
                    tv_yhq.setText("省¥" + listYh.get(0).getAmount());
                    tv_yfq.setText("省¥" + listYf.get(0).getAmount());
                    tv_yfyhje.setText("-¥" + listYf.get(0).getAmount());
                    tv_all_money.setText("" + util.getTwoDecimal((mCommitOrderInfoData.getData().get(0).getParentPayAmount())) + "");
                    if (!isComOrder) {
                        confirmOrder(listData, listYh.get(0).getCode(), listYf.get(0).getCode(), addressData.getProvince());
                        isComOrder = true;
                    }
                }
                if (listYf.size() > 0 && listYh.size() == 0) {

                    ll_yhq.setVisibility(View.GONE);
                    v_line_2.setVisibility(View.VISIBLE);
                    ll_yh.setVisibility(View.GONE);
                    ll_yfq.setVisibility(View.VISIBLE);
                    view_yf.setVisibility(View.VISIBLE);
                    tv_yfq.setText("省¥" + listYf.get(0).getAmount());
                    ll_yfyh.setVisibility(View.VISIBLE);
                    v_line3.setVisibility(View.VISIBLE);
                    tv_yfyhje.setText("-¥" + listYf.get(0).getAmount());
                    tv_all_money.setText("" + util.getTwoDecimal((mCommitOrderInfoData.getData().get(0).getParentPayAmount())) + "");
                    if (!isComOrder) {
                        confirmOrder(listData, "", listYf.get(0).getCode(), addressData.getProvince());
                        isComOrder = true;
                    }
                }
                if (listYf.size() == 0 && listYh.size() == 0) {

                    ll_yhq.setVisibility(View.GONE);
                    v_line_2.setVisibility(View.GONE);
                    ll_yh.setVisibility(View.GONE);
                    ll_yfq.setVisibility(View.GONE);
                    view_yf.setVisibility(View.GONE);
                    tv_yfq.setText("省¥0");
                    ll_yfyh.setVisibility(View.GONE);
                    v_line3.setVisibility(View.GONE);
                    tv_yfyhje.setText("-¥0");
                    tv_all_money.setText("" + util.getTwoDecimal((mCommitOrderInfoData.getData().get(0).getParentPayAmount())) + "");
                    if (!isComOrder) {
                        confirmOrder(listData, "", "", addressData.getProvince());
                        isComOrder = true;
                    }
                }
            } else {
                // With no coupons at all, confirms once with null codes, which confirmOrder omits,
                // and hides every coupon row.
                if (!isComOrder) {
                    confirmOrder(listData, null, null, addressData.getProvince());
                    isComOrder = true;
                }
                ll_yhq.setVisibility(View.GONE);
                v_line_2.setVisibility(View.GONE);
                ll_yh.setVisibility(View.GONE);
                ll_yfq.setVisibility(View.GONE);
                view_yf.setVisibility(View.GONE);
                ll_yfyh.setVisibility(View.GONE);
                v_line3.setVisibility(View.GONE);
                //0个都没有的情况
            }
            if (mData.getCode().equals("200")) {
            } else {

            }
        } else if (requestId == 2) {
            // On success the first address becomes the delivery address and the order is
            // re-confirmed for its province, since the province goes to the server with every
            // confirm.
            mCommitOrderInfoAddressData = (AddressList) result.getDataFormat();
            if (mCommitOrderInfoAddressData.getData() != null && mCommitOrderInfoAddressData.getData().size() > 0) {
                addressData = mCommitOrderInfoAddressData.getData().get(0);
                setAddress(addressData);
                confirmOrder(listData, selectedCoupon(false), selectedCoupon(true), addressData.getProvince());
            } else {
                // With no address the province is set to "", so submitOrder refuses to submit and
                // shows its address toast; the order is still confirmed without a province so
                // prices appear.
                addressData.setProvince("");
                confirmOrder(listData, "", "", null);
                ll_address_info.setVisibility(View.GONE);
                ll_no_address.setVisibility(View.VISIBLE);
            }

        } else if (requestId == 3) {
            SubmitOrderData data = (SubmitOrderData) result.getDataFormat();


            // Code "200" moves on to the payment request for the returned parent order id; "89"
            // (over stock) shows the stock dialog. Any other code gives no feedback here.
            if (data.getCode() != null) {
                if (data.getCode().equals("200")) {
                    if (data.getData() != null) {
                        getPayData(data.getData().getParentId());
                    }

                } else if (data.getCode().equals("89")) {
                    initKcDialog("商品超出库存,请返回重新编辑购买数量");

                }
            }
        } else if (requestId == 4) {
            PayData data = (PayData) result.getDataFormat();
            // inWxPay runs whenever data is present, whatever the code. The detail message is
            // shown only for a non-200 code equal to "SYSTEM_ERROR".
            if (data.getData() != null) {
                inWxPay(data);
            }
            if (data.getCode() != null && !data.getCode().equals("200")) {
                if (data.getCode() != null && data.getCode().equals("SYSTEM_ERROR")) {
                    toast(data.getDetailMessage());
                }
            }

        } else if (requestId == confirmRequestId) {
            ConfirmOrderData confirmData = (ConfirmOrderData) result.getDataFormat();
            // An empty or failed confirm keeps the previous snapshot and only shows the server
            // detail message, or a generic toast when there is none.
            if (confirmData != null && confirmData.getData() != null && confirmData.getData().size() > 0) {
                mCommitOrderInfoData = confirmData;
                // The total label takes the payable amount of the first entry of the server's
                // reply, overwriting any amount worked out locally in the coupon sheets.
                price = 0.00;
                tv_all_money.setText("" + util.getTwoDecimal((mCommitOrderInfoData.getData().get(0).getParentPayAmount())) + "");
                if (mCommitOrderInfoData.getData().get(0).getDiscountAmount() == 0) {
                    tv_transport.setText("共" + mCommitOrderInfoData.getData().get(0).getStyleQuantity() + "款(" + mCommitOrderInfoData.getData().get(0).getQuantity() + "件)");
                }
                //店铺下针对每个商品需要的Id集合
                list.clear();
                //商品的总数量
                int ks = 0;
                int js = 0;
                //运费
                double realFreightAmount = 0.00;
                //运费优惠
                double yfyh = 0.00;

                // Item amount summed over all shops; it is stored in spPrice and used as the base
                // of the totals the coupon sheets compute locally.
                double spje = 0.00;
                orderMainDTOListListCoupon.clear();

                // ks counts products and js sums the quantities of the shop entries. Example: two
                // shops holding 1 and 2 products with quantities 3 and 4 show "共3款(7件)".
                for (int i = 0; i < mCommitOrderInfoData.getData().size(); i++) {

                    yfyh += mCommitOrderInfoData.getData().get(i).getFreightDiscountAmount();

                    spje += mCommitOrderInfoData.getData().get(i).getItemAmount();

                    Map maporderMainDTOList = new HashMap();
                    maporderMainDTOList.put("freightAmount", mCommitOrderInfoData.getData().get(i).getFreightAmount());
                    orderMainDTOListListCoupon.add(maporderMainDTOList);


                    realFreightAmount += mCommitOrderInfoData.getData().get(i).getFreightAmount();
                    js += mCommitOrderInfoData.getData().get(i).getQuantity();
                    price += mCommitOrderInfoData.getData().get(i).getParentPayAmount();


                    for (int j = 0; j < mCommitOrderInfoData.getData().get(i).getProductList().size(); j++) {
                        ks++;
                        Map map = new HashMap();
                        map.put("itemId", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getProductId());
                        map.put("productId", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getProductId());
                        map.put("totalAmount", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getTotalAmount() + "");
                        list.add(map);
                        for (int z = 0; z < mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().size(); z++) {
                            Map orderMainDTOListListMap = new HashMap();
                            orderMainDTOListListMap.put("id", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().get(z).getId());
                            orderMainDTOListListMap.put("orderCode", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().get(z).getOrderCode());
                            orderMainDTOListListMap.put("freightAmount", mCommitOrderInfoData.getData().get(i).getFreightAmount() + "");
                            orderMainDTOListList.add(orderMainDTOListListMap);
                        }
                    }

                }
                //优惠券确认后不再重新加载, 以免重置所选的优惠券
                if (!isComOrder) {
                    // Only the first confirm of the screen triggers the coupon query. Later
                    // confirms from coupon or address changes keep the current coupon list and its
                    // checked flags.
                    listQualifiedCouponData(list, orderMainDTOListListCoupon);
                }
                tv_yh.setText("+¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(realFreightAmount)));

                tv_transport.setText("共" + ks + "款(" + js + "件)");
                tv_yfyhje.setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(yfyh)));
                // These four fields let the coupon sheets recompute the total at once as goods +
                // freight − discount coupon − freight discount, before the re-confirm reply
                // replaces it.
                spPrice = spje;
                realFreightAmountPrice = realFreightAmount;
                // The order discount is taken from the first shop entry, not summed like the other
                // amounts.
                parentDiscountAmountPrice = mCommitOrderInfoData.getData().get(0).getParentDiscountAmount();
                realFreightYHPrice = yfyh;
                tv_price.setText("¥" + DoubleUtile.addComma(util.getTwoDecimal(spje)));
                ComitOrderAdapter adapte = new ComitOrderAdapter(this, mCommitOrderInfoData.getData());
                lv_shop_name.setAdapter(adapte);
                // The shop list sits inside a scroll view, so its height is set from its children
                // to show all rows.
                AdapterUtility.setListViewHeightBasedOnChildren(lv_shop_name);
            } else {
                if (confirmData == null || StringHelper.isEmpty(confirmData.getDetailMessage())) {
                    toast("下单异常");
                } else {
                    toast(confirmData.getDetailMessage());
                }

            }

        }
    }

    /**
     * Copies the server's prepay fields into a WeChat PayReq. The package value is the fixed
     * "Sign=WXPay" used for app payments. The result arrives later through the "com.orderpay"
     * broadcast; a false return from sendReq means the SDK could not send the request, and only a
     * toast is shown.
     */
    private void inWxPay(PayData data) {
        PayReq request = new PayReq();
        request.appId = data.getData().getAppid();
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        request.sign = data.getData().getSign();
        boolean success = NorsaZaApplication.iwxapi.sendReq(request);
        if (!success) {
            toast("支付失败！");
        }
        System.out.println("request.appId=" + request.appId + ",request.partnerId =" + request.partnerId
                + "request.packageValue=" + request.packageValue + "request.nonceStr=" + request.nonceStr
                + "request.timeStamp=" + request.timeStamp + "request.sign=" + request.sign);
    }


    /**
     * Every request id, confirm, coupon, submit or pay alike, shows only the error message; no
     * state is rolled back.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        toast(result.getErrorMsg());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Opens the address list for picking with fromType 2 and the current address; the
            // choice returns through onActivityResult with request code 301.
            case R.id.ll_address:

                try {
                    JSONObject properties_list = new JSONObject();
                    JSONObject pros = new JSONObject();
                    properties_list.put("event_type", "linkAddressList");
                    pros.put("buttonID", "linkAddressList");
                    pros.put("buttonName", "选择收货地址");

                    // The button details go into "args" as a JSON string nested in the event, not
                    // as a child object.
                    properties_list.put("args", pros.toString());

                    properties_list.put("Platform", "1005");
                    properties_list.put("Client", "android");
                    properties_list.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties_list.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                        properties_list.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties_list.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties_list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), PersonAddressListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressData", addressData);
                intent.putExtras(bundle);
                intent.putExtra("fromType", 2);
                startActivityForResult(intent, 301);
                break;
            case R.id.ll_yhq:

                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "selecteCoupon");
                    propertiesArgs.put("buttonID", "selecteCoupon");
                    propertiesArgs.put("buttonName", "选择优惠券");

                    properties.put("args", propertiesArgs.toString());

                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Builds the discount-coupon sheet from the non-freight beans of mData. The beans
                // are shared, so checking one in the sheet changes what selectedCoupon and
                // submitOrder read.
                LayoutInflater layoutInflaterKH = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View xhWindowView = layoutInflaterKH.inflate(R.layout.commit_order_dialog, null);
                final ListView lv_yhq = (ListView) xhWindowView.findViewById(R.id.lv_yhq);
                LinearLayout ll_back = (LinearLayout) xhWindowView.findViewById(R.id.ll_back);
                LinearLayout ll_no_use_yhq = (LinearLayout) xhWindowView.findViewById(R.id.ll_no_use_yhq);
                final CheckBox sb_no_user = (CheckBox) xhWindowView.findViewById(R.id.sb_no_user);
                ImageView iv_close = (ImageView) xhWindowView.findViewById(R.id.iv_close);
                final List<ListQualifiedCouponData.DataBean> mDataYHQList = new ArrayList<>();
                for (ListQualifiedCouponData.DataBean dataBean : mData.getData()) {
                    if (dataBean.getType() != 3) {
                        mDataYHQList.add(dataBean);
                    }
                }
                final ComitOrderDialogAdapter goodDetailListXHAdapter = new ComitOrderDialogAdapter(this, mDataYHQList, 1);
                lv_yhq.setAdapter(goodDetailListXHAdapter);
                final ButtomDialogView dialogView = new ButtomDialogView(CommitOrderActivity.this, xhWindowView, false, false);
                dialogView.show();
                WindowManager windowManager1 = getWindowManager();
                Display display1 = windowManager1.getDefaultDisplay();
                WindowManager.LayoutParams lp1 = dialogView.getWindow().getAttributes();
                // The sheet is resized to 80% of the screen height after show(), once its window
                // exists.
                lp1.height = (int) (display1.getHeight() * 0.8);
                dialogView.getWindow().setAttributes(lp1);

                sb_no_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking "don't use" clears every discount check and sets isNoCoupon to
                        // 1. It drops the order discount from the local total and re-confirms with
                        // no discount code, keeping any freight coupon.
                        if (isChecked) {

                            isNoUser = true;
                            if (mData != null && mData.getData() != null && mDataYHQList.size() > 0) {

                                for (ListQualifiedCouponData.DataBean bean : mDataYHQList
                                        ) {
                                    bean.setChecked(false);

                                }

                            }
                            isNoCoupon = 1;
                            tv_yhq.setText("未使用");
                            if (mData != null && mData.getData() != null & mDataYHQList.size() > 0) {
                                my_name.setText("优惠券" + mDataYHQList.size() + "张可用");
                            }
                            parentDiscountAmountPrice = 0.00;
                            ll_yh.setVisibility(View.GONE);
                            // Local estimate only, for example 100 + 10 − 0 − 10 = 100.00; the
                            // re-confirm reply then overwrites it with the server's amount.
                            tv_all_money.setText("" + util.getTwoDecimal((spPrice + realFreightAmountPrice - parentDiscountAmountPrice - realFreightYHPrice)) + "");
                            confirmOrder(listData, selectedCoupon(false), selectedCoupon(true), addressData.getProvince());

                            goodDetailListXHAdapter.notifyDataSetChanged();
                        } else {
                            isNoUser = false;
                            // Unchecking with no coupon selected puts the box back and locks it.
                            // setChecked(true) fires this listener again with isChecked true, so
                            // the branch above runs and re-confirms. With one coupon checked,
                            // isNoCoupon becomes 2 instead.
                            int count = 0;
                            for (ListQualifiedCouponData.DataBean bean : mDataYHQList) {
                                if (bean.isChecked() == false) {
                                    count++;
                                }
                            }
                            if (count == mDataYHQList.size()) {
                                sb_no_user.setChecked(true);
                                isNoUser = true;
                                isNoCoupon = 1;
                                sb_no_user.setClickable(false);
                            } else {
                                isNoUser = false;
                                isNoCoupon = 2;
                                sb_no_user.setClickable(true);
                            }

                            if (isNoUser) {
                                isNoCoupon = 1;
                                tv_yhq.setText("未使用");
                            }
                            goodDetailListXHAdapter.notifyDataSetChanged();
                        }

                    }
                });

                // Tapping a row makes it the only checked discount coupon and sets isNoCoupon to
                // 2. Unchecking the box fires the listener with false, which finds one checked
                // bean and leaves isNoCoupon at 2.
                lv_yhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        for (ListQualifiedCouponData.DataBean bean :
                                mDataYHQList) {
                            bean.setChecked(false);
                        }
                        isNoCoupon = 2;
                        mDataYHQList.get(i).setChecked(true);
                        sb_no_user.setChecked(false);
                        tv_yhq.setText("省¥" + mDataYHQList.get(i).getAmount());
                        if (mData != null && mData.getData() != null && mDataYHQList.size() > 0) {
                            my_name.setText("优惠券");
                        }
                        tv_yhje.setText("-¥" + mDataYHQList.get(i).getAmount());
                        ll_yh.setVisibility(View.VISIBLE);

                        parentDiscountAmountPrice = mDataYHQList.get(i).getAmount();
                        // Example: goods 100, freight 10, coupon 5, freight discount 10 shows
                        // 95.00 until the re-confirm reply arrives.
                        tv_all_money.setText("" + util.getTwoDecimal((spPrice + realFreightAmountPrice - mDataYHQList.get(i).getAmount() - realFreightYHPrice)) + "");
                        confirmOrder(listData, selectedCoupon(false), selectedCoupon(true), addressData.getProvince());
                        goodDetailListXHAdapter.notifyDataSetChanged();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.dismiss();
                    }
                });
                ll_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.dismiss();
                    }
                });
                break;

            // Freight-coupon sheet built from the same layout with type-3 beans. Unlike the
            // discount sheet it never changes isNoCoupon, because the freight choice is read only
            // from the checked flags.
            case R.id.ll_yfq:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "selecteCoupon");
                    propertiesArgs.put("buttonID", "selecteCoupon");
                    propertiesArgs.put("buttonName", "选择优惠券");

                    properties.put("args", propertiesArgs.toString());

                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LayoutInflater layoutInflaterYFQ = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View YFQWindowView = layoutInflaterYFQ.inflate(R.layout.commit_order_dialog, null);
                final TextView tv_kh = (TextView) YFQWindowView.findViewById(R.id.tv_kh);
                final TextView tv_title = (TextView) YFQWindowView.findViewById(R.id.tv_title);
                ListView lv_yhq_yfq = (ListView) YFQWindowView.findViewById(R.id.lv_yhq);
                LinearLayout ll_back_yfq = (LinearLayout) YFQWindowView.findViewById(R.id.ll_back);
                LinearLayout ll_no_use_yfq = (LinearLayout) YFQWindowView.findViewById(R.id.ll_no_use_yhq);
                final CheckBox sb_no_user_yfq = (CheckBox) YFQWindowView.findViewById(R.id.sb_no_user);
                ImageView iv_close_yfq = (ImageView) YFQWindowView.findViewById(R.id.iv_close);
                tv_kh.setText("不使用运费券");
                tv_title.setText("可用运费劵");
                final List<ListQualifiedCouponData.DataBean> mDataList = new ArrayList<>();
                for (ListQualifiedCouponData.DataBean dataBean : mData.getData()) {
                    if (dataBean.getType() == 3) {
                        mDataList.add(dataBean);
                    }
                }
                final ComitOrderDialogAdapter goodDetailListYFQAdapter = new ComitOrderDialogAdapter(this, mDataList, 3);
                lv_yhq_yfq.setAdapter(goodDetailListYFQAdapter);

                final ButtomDialogView dialogView_yfq = new ButtomDialogView(CommitOrderActivity.this, YFQWindowView, false, false);
                dialogView_yfq.show();
                WindowManager windowManager1_yfq = getWindowManager();
                Display display1_yfq = windowManager1_yfq.getDefaultDisplay();
                WindowManager.LayoutParams lp1_yfq = dialogView_yfq.getWindow().getAttributes();
                lp1_yfq.height = (int) (display1_yfq.getHeight() * 0.8);
                dialogView_yfq.getWindow().setAttributes(lp1_yfq);

                sb_no_user_yfq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Clearing all freight checks makes selectedCoupon(true) and submitOrder
                        // send no freight coupon; the local total drops the freight discount.
                        if (isChecked) {
                            isNoUser = true;

                            if (mData != null && mData.getData() != null && mDataList.size() > 0) {

                                for (ListQualifiedCouponData.DataBean bean :
                                        mDataList) {
                                    if (bean.getType() == 3) {
                                        bean.setChecked(false);
                                    }
                                }
                            }

                            tv_yfq.setText("未使用");

                            int countYFQ = 0;
                            if (mData != null && mData.getData() != null && mDataList.size() > 0) {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (mDataList.get(i).getType() == 3) {
                                        countYFQ++;
                                    }
                                }
                                tv.setText("运费券" + countYFQ + "张可用");
                            }

                            realFreightYHPrice = 0.00;
                            tv_all_money.setText("" + util.getTwoDecimal((spPrice + realFreightAmountPrice - parentDiscountAmountPrice - realFreightYHPrice)) + "");
                            confirmOrder(listData, selectedCoupon(false), selectedCoupon(true), addressData.getProvince());
                            goodDetailListYFQAdapter.notifyDataSetChanged();
                        } else {
                            isNoUser = false;
                            int count = 0;
                            // Same lock-back as the discount sheet: if nothing is checked, the box
                            // is re-checked and made unclickable, which re-enters the checked
                            // branch above.
                            for (ListQualifiedCouponData.DataBean bean : mDataList) {
                                if (bean.isChecked() == false) {
                                    count++;
                                }
                            }
                            if (count == mDataList.size()) {
                                sb_no_user_yfq.setChecked(true);
                                isNoUser = true;
                                sb_no_user_yfq.setClickable(false);
                            } else {
                                isNoUser = false;
                                sb_no_user_yfq.setClickable(true);
                            }

                            if (isNoUser) {
                                tv_yfq.setText("未使用");
                            }
                            goodDetailListYFQAdapter.notifyDataSetChanged();
                        }
                        // Runs after either branch of the check-box listener, so the freight
                        // discount row always reads zero after this box changes.
                        tv_yfyhje.setText("-¥0");

                    }
                });

                lv_yhq_yfq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only one freight coupon stays checked. Unchecking the box then takes the
                        // lock-back path with one bean checked, so the box stays clickable.
                        for (ListQualifiedCouponData.DataBean bean :
                                mDataList) {
                            if (bean.getType() == 3) {
                                bean.setChecked(false);
                            }
                        }
                        mDataList.get(i).setChecked(true);
                        sb_no_user_yfq.setChecked(false);
                        tv_yfyhje.setText("省¥" + mDataList.get(i).getAmount());
                        if (mData != null && mData.getData() != null && mDataList.size() > 0) {
                            tv.setText("运费券");
                        }
                        tv_yfq.setText("省¥" + mDataList.get(i).getAmount());
                        tv_yfyhje.setText("-¥" + mDataList.get(i).getAmount());
                        // realFreightYHPrice becomes the chosen coupon's amount, so a later change
                        // in the discount sheet still subtracts it locally.
                        realFreightYHPrice = mDataList.get(i).getAmount();
                        tv_all_money.setText("" + util.getTwoDecimal((spPrice + realFreightAmountPrice - parentDiscountAmountPrice - mDataList.get(i).getAmount())) + "");
                        confirmOrder(listData, selectedCoupon(false), selectedCoupon(true), addressData.getProvince());

                        goodDetailListYFQAdapter.notifyDataSetChanged();
                    }
                });
                iv_close_yfq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView_yfq.dismiss();
                    }
                });
                ll_back_yfq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView_yfq.dismiss();
                    }
                });


                break;
            case R.id.btn_settlement:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "submitOrder");
                    propertiesArgs.put("buttonID", "submitOrder");
                    propertiesArgs.put("buttonName", "提交订单");

                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Click throttling for the submit button is left to ButtonUtils under the button's
                // id, and only an accepted click calls submitOrder.
                if (!ButtonUtils.isFastDoubleClick(R.id.btn_settlement)) {
                    submitOrder(listData);
                }


                break;
        }
    }

    /**
     * Submits only when the delivery address has a non-empty province; otherwise it shows a toast.
     * The body carries address fields, the optional source id, isSinglePurchase, couponCode chosen
     * by isNoCoupon, couponList holding every checked freight coupon, and one itemList entry per
     * goods item. The reply is request id 3.
     */
    void submitOrder(List list) {
        Map<String, Object> params = new HashMap<>();
        List couponList = new ArrayList<>();
        if (!StringHelper.isEmpty(addressData.getProvince())) {
            params.put("city", addressData.getCity());
            params.put("cityName", addressData.getCityName());
            params.put("county", addressData.getCounty());
            params.put("countyName", addressData.getCountyName());
            params.put("detailAddress", addressData.getDetailAddress());
            params.put("linkman", addressData.getLinkman());
            params.put("mobile", addressData.getMobile());
            params.put("province", addressData.getProvince());
            params.put("provinceName", addressData.getProvinceName());
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null&&!ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
                params.put("sourceType", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            params.put("isSinglePurchase", IsGroupItem + "");
            if (isNoCoupon == 1) {
                // With "don't use" selected the key is put with a null value rather than left out
                // of the map.
                params.put("couponCode", null);
            } else if (isNoCoupon == 2) {
                // With isNoCoupon 2 every checked discount bean is written to the same key, so the
                // last one in mData order wins; the sheet keeps at most one checked.
                for (ListQualifiedCouponData.DataBean bean :
                        mData.getData()) {
                    if (bean.getType() != 3 && bean.isChecked() && bean.getCode() != null) {
                        params.put("couponCode", bean.getCode());
                    }
                }
            } else if (isNoCoupon == 0 && listYh.size() > 0) {
                // the discount coupon shown by default
                params.put("couponCode", listYh.get(0).getCode());
            }
            if (mData != null && mData.getData() != null) {
                for (ListQualifiedCouponData.DataBean bean :
                        mData.getData()) {
                    if (bean.getType() == 3 && bean.isChecked() && bean.getCode() != null) {
                        couponList.add(bean.getCode());
                    }
                }
            }
            params.put("couponList", couponList);
            listOrder.clear();
            // Example: one shop with a note and two products holding 1 and 2 goods yields 3 item
            // maps, each carrying the note, goodsId, quantity, productId and the shop id.
            for (int i = 0; i < mCommitOrderInfoData.getData().size(); i++) {
                price += mCommitOrderInfoData.getData().get(i).getParentPayAmount();
                for (int j = 0; j < mCommitOrderInfoData.getData().get(i).getProductList().size(); j++) {

                    for (int g = 0; g < mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().size(); g++) {
                        Map map = new HashMap();
                        if (mCommitOrderInfoData.getData().get(i).getMsg() != null && !mCommitOrderInfoData.getData().get(i).getMsg().equals("")) {
                            map.put("note", mCommitOrderInfoData.getData().get(i).getMsg());
                        }

                        map.put("goodsId", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().get(g).getGoodsId());
                        map.put("quantity", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getGoodsList().get(g).getQuantity());
                        map.put("productId", mCommitOrderInfoData.getData().get(i).getProductList().get(j).getProductId());
                        map.put("shopId", mCommitOrderInfoData.getData().get(i).getShopId());
                        listOrder.add(map);
                    }
                }

            }
            params.put("itemList", listOrder);
            post(3, URLConfig.submitOrder, params, SubmitOrderData.class);
        } else {
            toast("地址信息不能为空!");
        }


    }

    //库存不足提示
    private void initKcDialog(String content) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tip);

        TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        tvContent.setText(content);
        tvContent.setGravity(Gravity.LEFT);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(CommitOrderActivity.this, MainActivity.class);
                intent.putExtra("togo", "jhc");
                startActivity(intent);
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A returned address replaces the current one and re-confirms with the current coupon
            // choice, since the province goes into the confirm. Without result data the address is
            // reloaded from the server through request 2. resultCode is not checked.
            case 301:
                if (data != null) {
                    addressData = (AddressList.DataBean) data.getSerializableExtra("addressData");
                    setAddress(addressData);
                    confirmOrder(listData, selectedCoupon(false), selectedCoupon(true), addressData.getProvince());
                } else {
                    getOrderAddressData();
                }
                break;
        }
    }

    //避免重复下单
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 3000;  // 两次点击间隔不能少于3000ms

    /**
     * Returns true when less than 3000 ms have passed since the previous call, and records the
     * current time either way. Example: calls at 10000, 11000 and 14500 ms return false, true and
     * false, the last because 14500 − 11000 = 3500.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


}

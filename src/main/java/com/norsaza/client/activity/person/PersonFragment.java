/*
 * Shows a personal-center screen: the account avatar and phone number, order-count badges, and
 * entry rows that open other activities or in-app web pages. initItems binds the views, wires the
 * clicks and issues three requests: user data with id 3, order counts with id 2 and addresses with
 * id 11. onSuccess dispatches each response by that id into the views, and into the
 * application-wide user data that the page-click and page-view events read. The same three
 * requests run again on every onResume and whenever a local broadcast with action "person" carries
 * change=yes. onResume and onPause bracket a page-view timer in the Sensors Data SDK, and most row
 * clicks also send a $pageclick event before or after navigating.
 */
package com.norsaza.client.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CountOrderData;
import com.norsaza.client.activity.bean.UserAddressData;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.person.collection.CollectionListActivity;
import com.norsaza.client.activity.person.collection.FootListActivity;
import com.norsaza.client.activity.person.order.OrderMainAactivity;
import com.norsaza.client.activity.person.personinfo.PersonAddressListActivity;
import com.norsaza.client.activity.person.personinfo.PersonInfoActivity;
import com.norsaza.client.activity.person.yhq.YhqAactivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.GlideCircleTransform;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.web.CommonWebViewActivityForKF;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人中心界面
 */

public class PersonFragment extends BaseUiFragmentForShop {
    /**
     * Every BindView field stays null until ButterKnife.bind runs in initItems, so nothing may
     * touch these views before that call.
     */
    @BindView(R.id.tv_test_number)
    TextView tv_test_number;
    @BindView(R.id.iv_user_image)
    ImageView user_image;
    @BindView(R.id.tv_tel)
    TextView tel;
    @BindView(R.id.ll_receivables)
    LinearLayout ll_receivables;
    @BindView(R.id.ll_pending_delivery)
    LinearLayout ll_pending_delivery;
    @BindView(R.id.ll_received)
    LinearLayout ll_received;
    @BindView(R.id.ll_all_order)
    LinearLayout ll_all_order;
    @BindView(R.id.ll_collection)
    RelativeLayout ll_collection;
    @BindView(R.id.ll_test)
    RelativeLayout ll_test;
    @BindView(R.id.ll_about)
    RelativeLayout ll_about;
    @BindView(R.id.ll_foot)
    RelativeLayout ll_foot;
    @BindView(R.id.ll_setting)
    RelativeLayout ll_setting;
    @BindView(R.id.btn_right)
    ImageView btn_right;
    @BindView(R.id.ll_address)
    RelativeLayout ll_address;
    @BindView(R.id.ll_yhq)
    RelativeLayout ll_yhq;
    @BindView(R.id.ll_about_app)
    RelativeLayout ll_about_app;
    /**
     * Custom scroll view; the listener set in initItems resets the status-bar styling each time it
     * scrolls.
     */
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    /**
     * ll_1, ll_2 and ll_3 only anchor badges: onSuccess binds qb1 to ll_1, qb3 to ll_2 and qb2 to
     * ll_3. They are not registered for clicks.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    /**
     * Fetched again from the activity on every scroll event and stays null until the first scroll.
     */
    Window window = null;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.iv_dfh)
    ImageView iv_dfh;
    @BindView(R.id.iv_dfk)
    ImageView iv_dfk;
    @BindView(R.id.iv_dsh)
    ImageView iv_dsh;
    /**
     * Latest response to request 3. It is also pushed into the application singleton, and every
     * analytics property builder in this class reads $user_id and $phone from there.
     */
    UserDataByLoginTokenData mData;
    private LinearLayout ll_home;
    private LinearLayout ll_person_n;
    private LinearLayout ll_share;
    /**
     * Latest response to request 2, replaced on each refresh.
     */
    CountOrderData mCountOrderData;
    private LinearLayout ll_jhc_dialog;
    /**
     * Created once in init, so they exist before any order-count response arrives. Each badge is
     * bound to its anchor whenever its count is non-zero.
     */
    QBadgeView qb1;
    QBadgeView qb2;
    QBadgeView qb3;
    /**
     * Latest response to request 11.
     */
    private UserAddressData mAddressData;
    /**
     * Kept so that onDestroy unregisters from the same manager instance that registerReceiver
     * used.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Lets other screens request a refresh. A local broadcast whose string extra change equals
     * "yes" reloads user data, addresses and order counts. Any other value, or a missing extra, is
     * ignored, because "yes".equals(null) is false.
     */
    private BroadcastReceiver mAdDownLoadReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String change = intent.getStringExtra("change");
            if ("yes".equals(change)){
                // A new Handler on the receiving thread's looper defers the reload, so it runs
                // after onReceive returns rather than inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadUserData();
                        loadUserAaddressData();
                        loadCountOrderData();

                    }
                });
            }

        }
    };
    @Override
    public int getLayout() {
        return R.layout.user_center;
    }

    @Override
    public void initItems(View view) {
        // Binding must come first, because init and the response handlers both write into the
        // bound views.
        ButterKnife.bind(this, view);
        // init creates the badge views before the requests below are issued, so an order-count
        // response always finds them in place.
        init();
        // The call order decides the shared isShowDialog flag: loadUserData sets it to true,
        // loadUserAaddressData posts while it is still true, and loadCountOrderData then sets it
        // to false.
        loadUserData();
        loadUserAaddressData();
        loadCountOrderData();
        // Registered after the first loads and paired with unregisterReceiver in onDestroy.
        registerReceiver();
        // Each scroll change clears the window's translucent status and navigation flags and
        // applies the gray status-bar style again. The x and y offsets are not used.
        scrollView.setScrollViewListener(new RecycerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RecycerScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                StatusBarUtil.setStatusBarGrayColor(getActivity());


            }
        });

    }
    private  void registerReceiver(){
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter=new IntentFilter();
        // Only the "person" action reaches mAdDownLoadReceiver; the change extra is checked in
        // onReceive.
        intentFilter.addAction("person");
        broadcastManager.registerReceiver(mAdDownLoadReceiver,intentFilter);
    }
    /**
     * Matches registerReceiver in initItems, so the receiver stays registered for the fragment's
     * whole life, including while it is paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    void init() {
        // Only the views listed here send clicks to onClick. The badge anchors and the iv_ icons
        // are left out, so their ids never reach the switch.
        ListenerHelper.bindOnCLickListener(this, user_image, ll_receivables, ll_pending_delivery,
                ll_received, ll_all_order, ll_collection, ll_foot, ll_test, ll_about, ll_about_app,
                ll_yhq, btn_right, ll_setting, ll_address);
        qb1 = new QBadgeView(getContext());
        qb2 = new QBadgeView(getContext());
        qb3 = new QBadgeView(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The last two calls run in the opposite order to initItems. Here loadCountOrderData sets
        // isShowDialog to false before loadUserAaddressData posts, so the address request goes out
        // with false, whereas on first load it goes out with true.
        loadUserData();
        loadCountOrderData();
        loadUserAaddressData();
        // Starts the "$pageview" timer. onPause ends it under the same event name, so each span
        // from resume to pause is reported as one page view with its duration.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

    }

    /**
     * Request id 11, sent with empty params; the result only lands in mAddressData.
     */
    void loadUserAaddressData() {
        Map<String, Object> params = new HashMap<>();
        post(11, URLConfig.getUserAddressData, params, UserAddressData.class);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the SDK's auto-tracking, then lets the base fragment handle it
        // before the id-specific branch below.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);
        // Tracked branches build the same payload. It holds an event_type with a matching
        // buttonID, a buttonName label, args carrying that pair as a JSON string, fixed Platform
        // and Client values, and $user_id and $phone only when the application already holds user
        // data with a non-null data block. A JSONException skips the event only, and navigation
        // still happens.
        switch (view.getId()) {
            case R.id.ll_collection: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkCollectionList");
                    propertiesArgs.put("buttonID", "linkCollectionList");
                    propertiesArgs.put("buttonName", "跳转收藏列表");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        // The "" + prefix turns the value into a string, so a null value would be
                        // sent as the text "null" rather than left out.
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    // Sent through the SDK's shared instance under the event name $pageclick; from
                    // row to row only the properties differ.
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getContext(), CollectionListActivity.class);
                getContext().startActivity(intent);
                break;
            }
            // The address row, the ll_foot row and the ll_test row navigate without sending a
            // $pageclick event.
            case R.id.ll_address: {
                Intent intent2 = new Intent(getActivity(), PersonAddressListActivity.class);
                intent2.putExtra("fromType",1);
                startActivity(intent2);

                break;
            }
            case R.id.ll_yhq: {
                // Unlike the other tracked rows, this branch starts YhqAactivity before building
                // its event. It also adds device identifiers from MobileInfoUtil under Imei and
                // Imsi.
                Intent intent1 = new Intent(getContext(), YhqAactivity.class);
                getContext().startActivity(intent1);
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();

                    properties.put("event_type", "linkCouponList");
                    propertiesArgs.put("buttonID", "linkCouponList");
                    propertiesArgs.put("buttonName", "跳转优惠券列表");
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
                break;
            }
            case R.id.btn_right: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    // This branch also adds Imei and Imsi, then opens CommonWebViewActivityForKF
                    // with url, title and id extras; how those extras are combined is up to that
                    // activity.
                    properties.put("event_type", "linkCsImInMore");
                    propertiesArgs.put("buttonID", "linkCsImInMore");
                    propertiesArgs.put("buttonName", "跳转客服");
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
                Intent intent6 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent6.putExtra("url", "https://support.example/im_client/?web_plugin_id=" );
                intent6.putExtra("title", "在线客服");
                intent6.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                startActivity(intent6);
                break;
            }
            case R.id.ll_receivables: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkOrderListUnpay");
                    propertiesArgs.put("buttonID", "linkOrderListUnpay");
                    propertiesArgs.put("buttonName", "跳转待付款订单");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The three status rows and the all-orders row all open OrderMainAactivity and
                // differ only in the orderStatus string: "1" here, "2" for ll_pending_delivery,
                // "41" for ll_received and "0" for ll_all_order.
                Intent intent2 = new Intent(getContext(), OrderMainAactivity.class);
                intent2.putExtra("orderStatus", "1");
                getContext().startActivity(intent2);
                break;
            }
            case R.id.ll_pending_delivery: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkOrderListUnshipping");
                    propertiesArgs.put("buttonID", "linkOrderListUnshipping");
                    propertiesArgs.put("buttonName", "跳转待发货订单");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent3 = new Intent(getContext(), OrderMainAactivity.class);
                intent3.putExtra("orderStatus", "2");
                getContext().startActivity(intent3);
                break;
            }
            case R.id.ll_received: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkOrderListUnconfirm");
                    propertiesArgs.put("buttonID", "linkOrderListUnconfirm");
                    propertiesArgs.put("buttonName", "跳转待收货订单");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent4 = new Intent(getContext(), OrderMainAactivity.class);
                intent4.putExtra("orderStatus", "41");
                getContext().startActivity(intent4);
                break;
            }
            case R.id.ll_all_order: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkOrderList");
                    propertiesArgs.put("buttonID", "linkOrderList");
                    propertiesArgs.put("buttonName", "跳转全部订单");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent1 = new Intent(getContext(), OrderMainAactivity.class);
                intent1.putExtra("orderStatus", "0");
                getContext().startActivity(intent1);
                break;
            }
            // A tap on the avatar and a tap on the settings row share one branch, one event and
            // one destination.
            case R.id.iv_user_image:
            case R.id.ll_setting: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkUserAccount");
                    propertiesArgs.put("buttonID", "linkUserAccount");
                    propertiesArgs.put("buttonName", "跳转账户信息");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent5 = new Intent(getActivity(), PersonInfoActivity.class);
                startActivity(intent5);
                break;
            }
            case R.id.ll_foot: {
                Intent intent3 = new Intent(getContext(), FootListActivity.class);
                getContext().startActivity(intent3);
                break;
            }
            case R.id.ll_about_app: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkRefundAgreement");
                    propertiesArgs.put("buttonID", "linkRefundAgreement");
                    propertiesArgs.put("buttonName", "跳转平台协议");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Like ll_about and ll_test, this row opens CommonWebViewActivityForKF with an
                // empty id extra.
                Intent intent4 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent4.putExtra("url", "https://m.shop.example/#/activity/about");
                intent4.putExtra("title", "关于平台");
                intent4.putExtra("id", "");
                startActivity(intent4);
                break;
            }
            case R.id.ll_about: {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkRefundAgreement");
                    propertiesArgs.put("buttonID", "linkRefundAgreement");
                    propertiesArgs.put("buttonName", "跳转退换货协议");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent5 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent5.putExtra("url", "https://m.shop.example/#/user/returnAgreement");
                intent5.putExtra("title", "关于退换货政策");
                intent5.putExtra("id", "");
                startActivity(intent5);
                break;
            }
            // Opens a web form titled as a supplier application; unlike the nearby web rows, it
            // sends no analytics event.
            case R.id.ll_test: {
                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent2.putExtra("url", "http://forms.example/supplier-apply");
                intent2.putExtra("title", "平台供应商入驻申请");
                intent2.putExtra("id", "");
                startActivity(intent2);
                break;
            }
        }
    }

    //用户信息用户信息
    void loadUserData() {
        // Request id 3. isShowDialog is set just before posting, and every load shares that one
        // inherited flag, so its value at post time depends on which load ran last.
        Map<String, Object> params = new HashMap<>();
        isShowDialog = true;
        postByJson(3, URLConfig.getUserData, params, UserDataByLoginTokenData.class);
    }
    //计算订单数量
    void loadCountOrderData() {
        // Request id 2, posted with isShowDialog false. In initItems this is the last load, so the
        // flag stays false until the next loadUserData.
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        postByJson(2, URLConfig.getCountOrder, params, CountOrderData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        // Base handling runs first. The branches below key on the ids the load methods passed: 3
        // for user data, 2 for order counts, 11 for addresses.
        super.onSuccess(requestId, result);
        if (requestId == 3) {
            // The response is stored in the application singleton before its data block is checked
            // for null, so later analytics events read whatever this response carried.
            mData = (UserDataByLoginTokenData) result.getDataFormat();
            NorsaZaApplication.getInstance().setUserData(mData);
            if (mData.getData() != null) {
                // The avatar comes from the server's head image URL when it is non-null and
                // non-empty, and otherwise from the head image in getmWxLoginData(). If both are
                // missing, the view keeps its current image. Either path crops the image to a
                // circle and shows icon_person_bg while loading or on error.
                if (mData.getData().getHeadImageUrl() != null && !mData.getData().getHeadImageUrl().equals("")) {
                    Glide.with(this)
                            .load(mData.getData().getHeadImageUrl())
                            .transform(new GlideCircleTransform(getContext()))
                            .error(R.drawable.icon_person_bg)
                            .placeholder(R.drawable.icon_person_bg).into(user_image);

                } else {
                    if (NorsaZaApplication.getInstance().getmWxLoginData() != null && NorsaZaApplication.getInstance().getmWxLoginData().getData() != null && NorsaZaApplication.getInstance().getmWxLoginData().getData().getHeadImgUrl() != null) {
                        Glide.with(this)
                                .load(NorsaZaApplication.getInstance().getmWxLoginData().getData().getHeadImgUrl())
                                .transform(new GlideCircleTransform(getContext()))
                                .error(R.drawable.icon_person_bg)
                                .placeholder(R.drawable.icon_person_bg).into(user_image);
                    }
                }
                // The phone number is set even when no avatar URL is available.
                tel.setText(mData.getData().getPhone());


            }
        } else if (requestId == 2) {
            mCountOrderData = (CountOrderData) result.getDataFormat();
            // A missing response or data block leaves every badge as it was.
            if (mCountOrderData != null && mCountOrderData.getData() != null) {
                // A non-zero count binds the badge to its anchor and shows the number: a
                // waitPayNum of 3 puts "3" at the top end corner of ll_1. A zero count hides the
                // badge with animation, so it disappears once the count falls back to 0.
                if (mCountOrderData.getData().getWaitPayNum() != 0) {
                    qb1.bindTarget(ll_1).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeNumber(mCountOrderData.getData().getWaitPayNum());
                } else {
                    if (qb1 != null) {
                        qb1.hide(true);
                    }
                }
                if (mCountOrderData.getData().getWaitReceiveNum() != 0) {
                    qb2.bindTarget(ll_3).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeNumber(mCountOrderData.getData().getWaitReceiveNum());
                } else {
                    if (qb2 != null) {
                        qb2.hide(true);
                    }
                }
                // The count waiting to be sent goes on ll_2 through qb3, while the count waiting
                // to be received above goes on ll_3 through qb2; anchor order and badge numbering
                // do not line up.
                if (mCountOrderData.getData().getWaitSendNum() != 0) {
                    qb3.bindTarget(ll_2).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeNumber(mCountOrderData.getData().getWaitSendNum());
                } else {
                    if (qb3 != null) {
                        qb3.hide(true);
                    }
                }
            }
        } else if (requestId == 11) {
            mAddressData = (UserAddressData) result.getDataFormat();
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        // Failures reach only the base handler, and the views keep their last successful values.
        super.onFail(requestId, result);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Ends the "$pageview" timer started in onResume. It attaches page_name, Platform and
            // Client, the user id and phone when known, and spm from the ACache entry under
            // HomeFragment.KENGWEIID when that entry is non-null and non-empty.
            JSONObject properties = new JSONObject();
            properties.put("page_name", "userInfo");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

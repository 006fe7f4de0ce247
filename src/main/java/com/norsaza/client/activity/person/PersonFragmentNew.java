/*
 * Shows the signed-in user's account page: avatar and phone, counters for favourites, footprints
 * and coupons, order badges per status, and entries that open order lists, addresses, messages,
 * settings and in-app web pages. initItems binds the views, wires clicks, sends four requests and
 * registers a local broadcast receiver. onResume sends the same four requests again, and a
 * "person" broadcast whose change extra is "yes" sends them once more. Each response comes back
 * through onSuccess, which routes on the integer id given to post or postByJson: 3 for the
 * profile, 6 for the counters, 2 for order counts and 11 for addresses.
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
import com.norsaza.client.activity.bean.PersonCountOrderData;
import com.norsaza.client.activity.bean.UserAddressData;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.person.collection.CollectionListActivity;
import com.norsaza.client.activity.person.collection.FootListActivity;
import com.norsaza.client.activity.person.customer.CustomerActivity;
import com.norsaza.client.activity.person.news.NewsActivity;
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
 * Account-page fragment on the shop base class. It overrides the base request callbacks onSuccess
 * and onFail and acts as the click handler for the views listed in init.
 */
public class PersonFragmentNew extends BaseUiFragmentForShop {
    private LinearLayout ll_home;
    private LinearLayout ll_person_n;
    private LinearLayout ll_jhc_dialog;
    private LinearLayout ll_share;
    /**
     * Opens the return-policy web page; tapping it sends a tracking event first.
     */
    @BindView(R.id.ll_about)
    RelativeLayout ll_about;
    /**
     * Opens the about-the-shop web page. Its tracking event shares an event_type with ll_about,
     * and only buttonName tells the two apart.
     */
    @BindView(R.id.ll_about_app)
    RelativeLayout ll_about_app;
    /**
     * Opens an external web form in the in-app web view, with no tracking event.
     */
    @BindView(R.id.ll_test)
    RelativeLayout ll_test;
    @BindView(R.id.ll_address)
    RelativeLayout ll_address;
    //入驻申请
    @BindView(R.id.ll_img_into_norsaza)
    RelativeLayout ll_img_into_norsaza;
    //设置
    @BindView(R.id.ll_setting)
    RelativeLayout ll_setting;
    /**
     * Shows the phone number from the profile response (request id 3).
     */
    @BindView(R.id.tv_tel)
    TextView tel;

    @BindView(R.id.tv_test_number)
    TextView tv_test_number;

    /**
     * Favourite count, filled from the request id 6 response, as are tv_foot and tv_yhq below.
     */
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.tv_foot)
    TextView tv_foot;
    @BindView(R.id.tv_yhq)
    TextView tv_yhq;
    /**
     * Circular avatar. Tapping it runs the same branch as ll_setting and opens PersonInfoActivity.
     */
    @BindView(R.id.iv_user_image)
    ImageView user_image;
    /**
     * Latest profile response. Its code decides between storing the user and the login redirect in
     * onSuccess.
     */
    UserDataByLoginTokenData mData;
    /**
     * Latest address response, assigned when request id 11 succeeds.
     */
    private UserAddressData mAddressData;

    /**
     * Kept as a field so onDestroy unregisters the receiver through the same manager that
     * registered it in registerReceiver.
     */
    LocalBroadcastManager broadcastManager;

    /**
     * Message entry. It opens NewsActivity only when a non-empty login token is cached, and
     * LoginActivity otherwise.
     */
    @BindView(R.id.btn_right)
    ImageView btn_right;

    //信息小红点
    @BindView(R.id.tv_information_red)
    TextView tv_information_red;


    @BindView(R.id.iv_dfk)
    ImageView iv_dfk;

    @BindView(R.id.iv_dfh)
    ImageView iv_dfh;

    @BindView(R.id.iv_dsh)
    ImageView iv_dsh;

    @BindView(R.id.iv_all)
    ImageView iv_all;

    /**
     * Clickable entry for one order-status list; ll_pending_delivery, ll_received and ll_all send
     * different orderStatus extras to the same activity.
     */
    @BindView(R.id.ll_receivables)
    LinearLayout ll_receivables;

    @BindView(R.id.ll_pending_delivery)
    LinearLayout ll_pending_delivery;


    @BindView(R.id.ll_received)
    LinearLayout ll_received;

    @BindView(R.id.ll_all_order)
    LinearLayout ll_all_order;

    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;

    @BindView(R.id.ll_foot)
    LinearLayout ll_foot;

    /**
     * Scroll container whose listener, set in initItems, reapplies the status-bar styling on each
     * scroll event.
     */
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;

    @BindView(R.id.ll_yhq)
    LinearLayout ll_yhq;

    /**
     * Anchor for qb1's badge. Note the crossed mapping in onSuccess: ll_2 carries qb3 (waiting to
     * send) and ll_3 carries qb2 (waiting to receive).
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    @BindView(R.id.ll_3)
    LinearLayout ll_3;

    @BindView(R.id.ll_4)
    LinearLayout ll_4;

    /**
     * Badge views built in init without a target. Each is attached to its anchor only when its
     * count is non-zero, so the hide calls in onSuccess can run on a badge that was never bound.
     */
    QBadgeView qb1;

    QBadgeView qb2;

    QBadgeView qb3;

    QBadgeView qb4;

    /**
     * Opens the full order list with orderStatus "0", after a tracking event.
     */
    @BindView(R.id.ll_all)
    LinearLayout ll_all;


    /**
     * Latest order-count response (request id 2), used only to drive the four badges.
     */
    CountOrderData mCountOrderData;

    /**
     * Layout resource for this fragment's view.
     */
    @Override
    public int getLayout() {
        return R.layout.user_center_new;
    }

    /**
     * Reassigned from the host activity on every scroll event; it holds no state between events.
     */
    Window window = null;

    /**
     * ButterKnife.bind must run first, because init passes the bound fields to ListenerHelper and
     * unbound fields would still be null. The four loads fire before the receiver is registered.
     * onResume issues the same four requests, so every handler in onSuccess must accept repeated
     * deliveries of the same id.
     */
    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        StatusBarUtil.transparencyBar(getActivity());
        init();
        loadUserData();
        countUserInfo();
        loadUserAaddressData();
        loadCountOrderData();
        registerReceiver();
        // On each scroll change, clears the translucent status and navigation flags on the
        // activity window, then calls transparencyBar again. The status bar therefore goes back to
        // one styling however the scroll altered it.
        scrollView.setScrollViewListener(new RecycerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RecycerScrollView scrollView, int x, int y, int oldx, int oldy) {
                window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                StatusBarUtil.transparencyBar(getActivity());
            }
        });
    }


    /**
     * The filter matches only the "person" action, so broadcasts with any other action never reach
     * mAdDownLoadReceiver.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("person");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);//注册本地广播监听器
    }


    /**
     * 数据变更时重新加载
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        // Reloads all four data sets only when the intent's "change" extra is exactly "yes".
        // Comparing from the literal means a missing extra (null) just does nothing instead of
        // throwing.
        @Override
        public void onReceive(Context context, Intent intent) {
            String change = intent.getStringExtra("change");
            if ("yes".equals(change)) {
                // Posting to a new Handler defers the reloads to a later pass of the current
                // thread's looper instead of running them inside onReceive.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadUserData();
                        countUserInfo();
                        loadUserAaddressData();
                        loadCountOrderData();
                    }
                });

            }
        }
    };

    /**
     * Removes the receiver added in registerReceiver. This relies on initItems having set
     * broadcastManager; if it never ran, the field is still null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);//解绑广播管理器
    }


    /**
     * Hands this fragment and every view whose id appears in the onClick switch to ListenerHelper.
     * The ll_1 to ll_4 badge anchors are not in the list, so only their enclosing entries react to
     * taps.
     */
    void init() {
        ListenerHelper.bindOnCLickListener(this, user_image, ll_receivables, ll_pending_delivery, ll_received,
                ll_all_order, ll_collection, ll_foot, ll_test, ll_img_into_norsaza, ll_about, ll_about_app, ll_yhq
                , btn_right, ll_setting, ll_address, ll_all);


        // All four badges are created here but stay detached until onSuccess binds each to its
        // anchor through bindTarget.
        qb1 = new QBadgeView(getContext());
        qb2 = new QBadgeView(getContext());
        qb3 = new QBadgeView(getContext());
        qb4 = new QBadgeView(getContext());
    }


    /**
     * Refreshes profile, counters, order counts and addresses each time the page becomes visible.
     * It starts the "$pageview" timer that onPause ends under the same event name, so each visible
     * stretch is timed once.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserData();
        countUserInfo();
        loadCountOrderData();
        loadUserAaddressData();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

    }


    /**
     * Shows or removes the message red dot. GONE also frees the dot's layout space, unlike
     * INVISIBLE.
     */
    public void setInformationRed(boolean visible) {
        if (visible) {
            tv_information_red.setVisibility(View.VISIBLE);
        } else {
            tv_information_red.setVisibility(View.GONE);
        }
    }


    /**
     * Sends request id 11 with empty params through post rather than postByJson. It leaves
     * isShowDialog untouched, so it uses whatever the previous loader set. In initItems and in the
     * receiver that is countUserInfo's false; in onResume it is loadCountOrderData's false.
     */
    void loadUserAaddressData() {
        Map<String, Object> params = new HashMap<>();
        post(11, URLConfig.getUserAddressData,
                params, UserAddressData.class);
    }

    /**
     * Records the click with the analytics helper, then lets the base class handle it, then
     * switches on the view id. Most branches build a $pageclick event from one pattern: the nested
     * buttonID/buttonName object is stored as a string under "args", not as a JSON object, and
     * user id and phone are added only when the application holds user data with a non-null data
     * part.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // Opens the address list with fromType 1.
            case R.id.ll_address:
                intent = new Intent(getActivity(), PersonAddressListActivity.class);
                intent.putExtra("fromType", 1);
                startActivity(intent);
                break;
            case R.id.ll_collection:
                //添加神策埋点
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkCollectionList");
                    propertiesArgs.put("buttonID", "linkCollectionList");
                    propertiesArgs.put("buttonName", "跳转收藏列表");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    // "" + value turns the id and phone into strings; a null id or phone becomes
                    // the text "null" rather than being left out.
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Launches through the context rather than the fragment's own startActivity, so
                // the fragment gets no activity result back.
                intent = new Intent(getContext(), CollectionListActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_yhq:
                // The coupon list opens before the tracking event is built, so a JSONException
                // while tracking cannot stop the navigation. This branch also adds Imei and Imsi
                // values from MobileInfoUtil.
                intent = new Intent(getContext(), YhqAactivity.class);
                getContext().startActivity(intent);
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
            case R.id.btn_right:
                // Reads the cached login token twice. A null or empty token counts as signed out
                // and routes to LoginActivity.
                if (ACache.get(getActivity()).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(getActivity()).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    Intent intentNews = new Intent(getActivity(), NewsActivity.class);
                    startActivity(intentNews);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_all:
                //添加神策埋点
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
                // Every order-list branch targets OrderMainAactivity and differs only in the
                // orderStatus string: "0", "1", "2" and "41".
                intent = new Intent(getContext(), OrderMainAactivity.class);
                intent.putExtra("orderStatus", "0");
                getContext().startActivity(intent);
                break;
            case R.id.ll_receivables:
                //添加神策埋点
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
                intent = new Intent(getContext(), OrderMainAactivity.class);
                intent.putExtra("orderStatus", "1");
                getContext().startActivity(intent);
                break;
            case R.id.ll_pending_delivery:
                //添加神策埋点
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
                intent = new Intent(getContext(), OrderMainAactivity.class);
                intent.putExtra("orderStatus", "2");
                getContext().startActivity(intent);
                break;
            case R.id.ll_received:
                //添加神策埋点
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
                intent = new Intent(getContext(), OrderMainAactivity.class);
                intent.putExtra("orderStatus", "41");
                getContext().startActivity(intent);
                break;
            case R.id.ll_all_order:
                // Opens CustomerActivity with no extras and no tracking event.
                intent = new Intent(getContext(), CustomerActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.iv_user_image:
            case R.id.ll_setting:
                //添加神策埋点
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
                // Both the avatar and the settings entry end here, after the shared
                // linkUserAccount event.
                intent = new Intent(getActivity(), PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_foot:
                // Opens the footprint list with no tracking event.
                intent = new Intent(getContext(), FootListActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.ll_about_app:  //关于页面
                //添加神策埋点
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkRefundAgreement");
                    propertiesArgs.put("buttonID", "linkRefundAgreement");
                    propertiesArgs.put("buttonName", "跳转商城协议");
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
                // Every web-view launch here passes url, title and an empty id extra to
                // CommonWebViewActivityForKF.
                intent = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent.putExtra("url", "https://m.shop.example/#/activity/aboutYD");
                intent.putExtra("title", "关于商城");
                intent.putExtra("id", "");
                startActivity(intent);
                break;
            case R.id.ll_about:
                //添加神策埋点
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
                intent = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent.putExtra("url", "https://m.shop.example/#/user/returnAgreement");
                intent.putExtra("title", "关于退换货政策");
                intent.putExtra("id", "");
                startActivity(intent);
                break;
            case R.id.ll_test:
                intent = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                intent.putExtra("url", "http://cn.mikecrm.com/ibBrQFg");
                intent.putExtra("title", "商城供应商入驻申请");
                intent.putExtra("id", "");
                startActivity(intent);
                break;

            case R.id.ll_img_into_norsaza:
                // Reads the app_debug string resource while choosing the url extra. The page opens
                // with the join-application title and an empty id.
                intent = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                if ("true".equals(getResources().getString(R.string.app_debug))) {
                    intent.putExtra("url", "https://m.shop.example/#/user/sellerJoin");
                } else {
                    intent.putExtra("url", "https://m.shop.example/#/user/sellerJoin");
                }
                intent.putExtra("title", "申请入住商城");
                intent.putExtra("id", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Only this loader sets isShowDialog to true, so the profile request (id 3) is the one sent
     * with the dialog flag on.
     */
    void loadUserData() {
        Map<String, Object> params = new HashMap<>();
        isShowDialog = true;
        postByJson(3, URLConfig.getUserData,
                params, UserDataByLoginTokenData.class);
    }
    /**
     * Requests the favourite, footprint and coupon counters as request id 6, with the dialog flag
     * off.
     */
    void countUserInfo() {
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        postByJson(6, URLConfig.countUserInfo,
                params, PersonCountOrderData.class);
    }

    /**
     * Requests the per-status order counts as request id 2, with the dialog flag off.
     */
    void loadCountOrderData() {
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        postByJson(2, URLConfig.getCountOrder,
                params, CountOrderData.class);
    }

    /**
     * The base class runs first. After that, each request id is cast to the bean class its loader
     * asked for, so the id-to-class pairs in the loaders and here must stay in step.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 3) {
            mData = (UserDataByLoginTokenData) result.getDataFormat();
            // When the response code is "10007", the profile is not stored. LoginActivity opens
            // only if the application's click-to-person flag is set, and the flag is cleared at
            // once, so later refreshes with the same code do not open login again.
            if (mData.getCode().equals("10007")) {
                if (NorsaZaApplication.getApplication().isClickToPersion()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    NorsaZaApplication.getApplication().setClickToPersion(false);
                }
            } else {
                // Any other code publishes the profile to the application, where the tracking code
                // in onClick and onPause reads the user id and phone.
                NorsaZaApplication.getInstance().setUserData(mData);
                if (mData.getData() != null) {
                    // Picks the avatar source: the profile's head image when it is non-null and
                    // non-empty, else the head image from the application's stored login data. If
                    // neither exists, no load starts and the view keeps what it showed before.
                    // Glide shows icon_person_bg while loading and on error.
                    if(mData.getData().getHeadImageUrl()!=null&&!mData.getData().getHeadImageUrl().equals("")){
                        Glide.with(this).load(mData.getData().getHeadImageUrl())
                                .transform(new GlideCircleTransform(getContext())).error(R.drawable.icon_person_bg).placeholder(R.drawable.icon_person_bg)
                                .into(user_image);
                    }else{
                        if(NorsaZaApplication.getInstance().getmWxLoginData()!=null&&
                                NorsaZaApplication.getInstance().getmWxLoginData().getData()!=null&&
                                NorsaZaApplication.getInstance().getmWxLoginData().getData().getHeadImgUrl()!=null){
                            Glide.with(this).load(NorsaZaApplication.getInstance().getmWxLoginData().getData().getHeadImgUrl())
                                    .transform(new GlideCircleTransform(getContext())).error(R.drawable.icon_person_bg).placeholder(R.drawable.icon_person_bg)
                                    .into(user_image);
                        }
                    }


                    tel.setText(mData.getData().getPhone());
                }
            }
        } else if (requestId == 2) {
            // Badge rules, per count: non-zero binds the badge at the anchor's top-end corner with
            // that number; zero hides it with animation. For example, a waitPay count of 3 puts
            // "3" on ll_1, and a later refresh with 0 hides it.
            mCountOrderData = (CountOrderData) result.getDataFormat();
            if (mCountOrderData != null && mCountOrderData.getData() != null) {
                if (mCountOrderData.getData().getWaitPayNum() != 0) {

                    qb1.bindTarget(ll_1).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setBadgeNumber(mCountOrderData.getData().getWaitPayNum());
                } else {
                    if (qb1 != null) {
                        qb1.hide(true);
                    }

                }
                if (mCountOrderData.getData().getWaitReceiveNum() != 0) {
                    qb2.bindTarget(ll_3).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setBadgeNumber(mCountOrderData.getData().getWaitReceiveNum());
                } else {
                    if (qb2 != null) {
                        qb2.hide(true);
                    }
                }
                if (mCountOrderData.getData().getWaitSendNum() != 0) {
                    qb3.bindTarget(ll_2).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setBadgeNumber(mCountOrderData.getData().getWaitSendNum());
                } else {
                    if (qb3 != null) {
                        qb3.hide(true);
                    }
                }
                if (mCountOrderData.getData().getRefundNum() != 0) {
                    qb4.bindTarget(ll_4).setShowShadow(false).setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setBadgeNumber(mCountOrderData.getData().getRefundNum());
                } else {
                    if (qb4 != null) {
                        qb4.hide(true);
                    }
                }
            }
        } else if (requestId == 11) {
            // Only stores the address response; this fragment changes no view for it.
            mAddressData = (UserAddressData) result.getDataFormat();
        }
        else if(requestId==6){
            // Appending "" makes setText receive a CharSequence, so a numeric count is displayed
            // as text and not passed to the overload that treats an int as a resource id.
            PersonCountOrderData mCountOrderData1=(PersonCountOrderData) result.getDataFormat();
            if(mCountOrderData1.getData()!=null){
                tv_collection.setText(mCountOrderData1.getData().getFavoriteNum()+"");
                tv_foot.setText(mCountOrderData1.getData().getFootPrintNum()+"");
                tv_yhq.setText(mCountOrderData1.getData().getCouponNum()+"");
            }
        }
    }

    /**
     * Hands failures to the base class only; no view here changes when a request fails.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    /**
     * Ends the "$pageview" timer started in onResume, with page_name "userInfo", the platform and
     * client fields, the user id and phone when known, and an spm value from the cache under
     * HomeFragment.KENGWEIID when that entry is non-empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();

            //我的页面浏览
            properties.put("page_name", "userInfo");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if(ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID)!=null&&
                    !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")){
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

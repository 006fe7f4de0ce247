/*
 * Hosts the app's four-page bottom-tab screen: a ViewPager with the home, category, cart and
 * personal fragments, kept in step with four radio buttons whose checked state and text colour are
 * set by hand on each switch. onCreate builds the pages, registers a local broadcast receiver,
 * fires background requests and sets up push notifications. onResume refreshes the login-dependent
 * tab label, the coupon popups and the unread-message dots. Each HTTP request carries a numeric
 * id, and onSuccess dispatches responses by that id. Back presses and a finish broadcast both end
 * in shutDown, which removes the app's tasks and ends the process.
 */
package com.norsaza.client.activity.main;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.GoodDetailCountCartItemData;
import com.norsaza.client.activity.category.CategoryFragment;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.person.PersonFragmentNew;
import com.norsaza.client.activity.person.bean.TicketList;
import com.norsaza.client.activity.person.bean.UnreadMessage;
import com.norsaza.client.activity.person.dialog.ExerciseDialog;
import com.norsaza.client.activity.person.dialog.UserNewsDialog;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.shopping.shopformain.ShoppingFragmentForMain;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.UpdateManager;
import com.norsaza.client.view.CustomViewPager;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseHttpActivity {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;//底部菜单

    protected View view = null;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    /**
     * Pages in adapter order: index 0 HomeFragment, 1 CategoryFragment, 2 ShoppingFragmentForMain,
     * 3 PersonFragmentNew. MyPagerAdapter.getItem reads this list, so it must hold as many entries
     * as the adapter's four titles.
     */
    List<Fragment> mFragments;

    private HomeFragment homeFragment;//首页
    private CategoryFragment categoryFragment;//分类
    private ShoppingFragmentForMain shoppingFragment;//进货车
    private PersonFragmentNew personFragment;//个人中心

    @BindView(R.id.btn_tab1)
    RadioButton btnTab1;
    @BindView(R.id.btn_tab2)
    RadioButton btnTab2;
    @BindView(R.id.btn_tab3)
    RadioButton btnTab3;
    @BindView(R.id.btn_tab4)
    RadioButton btnTab4;

    /**
     * Action of a local broadcast that makes the receiver set backCount to 2 and call shutDown; it
     * is added to the filter in registerReceiver.
     */
    public static final String FINISHAPP = "com.norsaza.client.activity.new_main.Finish";  //退出应用的广播


    /**
     * Badge showing the cart item count from request 6; it is hidden when the count is zero or the
     * data is absent.
     */
    @BindView(R.id.main_tab_new_message)
    TextView main_tab_new_message;//消息浮标

    @BindView(R.id.iv_home_vectoring)
    ImageView iv_home_vectoring;  //首页矢量图

    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;   //底部菜单布局栏


    /**
     * Back-press counter starting at 1. The first back press shows the exit toast and raises it to
     * 2; the next back press, or the finish broadcast, calls shutDown.
     */
    private int backCount = 1;
    private int typeUrl = 0;
    /**
     * Last selected pager index, written by onPageSelected. It is static, so it outlives this
     * instance and lets an intent with an empty togo reopen the same page.
     */
    public static int mCurIndex = 0;
    /**
     * ACache key under which the request-66 coupon configuration is stored.
     */
    public static String COUPONCONFIGDATA = "CouponConfigData";

    /**
     * Value of the togo intent extra, read in onCreate before init so that initViewPager can pick
     * the starting page.
     */
    private String togo = "";


    boolean userFirst = false;

    /**
     * Notch height in pixels. It is filled in onCreate only when the ro.miui.notch property reads
     * 1, and stays 0 otherwise. Inside onSuccess the parameter with the same name hides this
     * field.
     */
    int result = 0;

    /**
     * Guards the update check in init; onPause clears it.
     */
    private boolean isCheckUpdate = false;

    LocalBroadcastManager broadcastManager;//注册一个局部广播
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);

        // Coupon config type 2 is answered as request 66. Its handler only caches the data and
        // sends a broadcast, and uses no bound views, so it can be sent before the ButterKnife
        // binding below.
        getCouponConfig(2);

        // Fills the @BindView fields; every view access from here on depends on this call.
        ButterKnife.bind(this);


        // Sends taps on the four tabs to onClick.
        ListenerHelper.bindOnCLickListener(this, btnTab1, btnTab2, btnTab3, btnTab4);


        // The extra is null when absent, and initViewPager treats null differently from an empty
        // string.
        togo = getIntent().getStringExtra("togo");


        // init runs after binding and after togo is read, because it builds the pager and chooses
        // its starting page from togo.
        init();


        // A cached login token that is non-null and non-empty counts as logged in, and the tab
        // label follows from that. onResume repeats the same check each time the screen comes
        // back.
        if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals(""))  //我的hasToken
            btnTab3.setText("我的");
        else
            btnTab3.setText("登录");


        bindDeviceToken();

        JPushInterface.init(getApplicationContext());


        setStyleBasic();


        // Reads the ro.miui.notch system property through reflection on SystemProperties.getInt,
        // with 0 as the default. Any failure is printed and leaves defaultVal at 0.
        try {
            Class<?> aClass = Class.forName("android.os.SystemProperties");
            Method method = aClass.getMethod("getInt", String.class, int.class);
            defaultVal = (int) method.invoke(aClass, "ro.miui.notch", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A value of 1 shows tv_content and stores the notch_height system dimension in result. A
        // resource id of 0 means the dimension was not found, and result stays 0.
        if (defaultVal == 1) {
            tv_content.setVisibility(View.VISIBLE);

            int resourceId = getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                //获取notch_height的值
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }


    }

    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Notch flag from onCreate; it stays 0 unless the property lookup succeeds and returns a
     * value.
     */
    int defaultVal = 0;


    /**
     * Registers the push notification style under builder id 0, with the launcher icon,
     * dismiss-on-tap and the default sound.
     */
    private void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setPushNotificationBuilder(0, builder);
    }


    void init() {
        // The order here matters: the fragment list must exist before initViewPager installs the
        // adapter, and registerReceiver sets broadcastManager, which onDestroy later uses to
        // unregister.
        initFragments();
        initViewPager();
        registerReceiver();
        // The cart badge is only requested for a logged-in user; otherwise its visibility is left
        // untouched.
        if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals(""))  //判断登录
            loadGoodDetailCountCartItemData();

        userFirst = NorsaZaApplication.getInstance().preferences.getBoolean("userFirst", false);

        // The image shows until it is tapped once: a click hides it and stores true.
        if (userFirst)
            iv_home_vectoring.setVisibility(View.GONE);

        iv_home_vectoring.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                iv_home_vectoring.setVisibility(View.GONE);//点击后隐藏矢量图
                SharedPreferences.Editor editor = NorsaZaApplication.getInstance().preferences.edit();
                editor.putBoolean("userFirst", true);
                // commit writes synchronously, so the flag is stored before the click handler
                // returns.
                editor.commit();
            }
        });

        // The update check runs only while the application's welcome flag is set. Clearing that
        // flag afterwards stops later creations of this activity from checking again until
        // something sets the flag once more.
        if (NorsaZaApplication.getInstance().isWelcome()) {
            if (!isCheckUpdate) {
                // Double-checked on isCheckUpdate under a lock on this activity. onPause resets
                // the flag, but init is only called from onCreate, so the reset alone does not
                // start a new check.
                synchronized (this) {
                    if (!isCheckUpdate) {
                        isCheckUpdate = true;
                        UpdateManager.getInstance().CheckUpdate(this, false, true);//检查更新
                        NorsaZaApplication.getInstance().setWelcome(false);
                    }
                }

            }

        }
    }


    /**
     * Sends a coupon configuration request with no wait dialog. Whatever type is passed, the
     * response comes back as request 66.
     */
    void getCouponConfig(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        isShowDialog = false; // 是否显示等待框
        post(66, URLConfig.getCouponConfig, params, CouponConfigData.class);
    }


    /**
     * Same endpoint with type 1, answered as request 65, whose handler may show ExerciseDialog.
     * onResume calls this at most once per calendar day.
     */
    void getCouponConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        isShowDialog = false; // 是否显示等待框
        post(65, URLConfig.getCouponConfig, params, CouponConfigData.class);
    }

    /**
     * New-member coupon list fetched with GET and answered as request 33. Unlike the other
     * requests, this one leaves isShowDialog as it is.
     */
    void getMemberCoupons() {
        Map<String, Object> params = new HashMap<>();
        get(33, URLConfig.listNewMemberCoupons, params, TicketList.class);
    }

    //查询当前进货车数量
    void loadGoodDetailCountCartItemData() {
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        // Answered as request 6, which updates the cart badge. The broadcast receiver also calls
        // this when jhccountchange is yes.
        post(6, URLConfig.getGoodDetailCountCartItem, params, GoodDetailCountCartItemData.class);
    }

    void bindDeviceToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", 0);
        //只有当设备注册成功，才能得到注册ID，注册ID为空时不绑定。
        if (!JPushInterface.getRegistrationID(MainActivity.this).equals(""))
            params.put("deviceToken", JPushInterface.getRegistrationID(MainActivity.this));
        else
            return;
        // The response comes back as request 67, which has no branch in onSuccess and so goes to
        // the base class handler.
        post(67, URLConfig.bindDeviceToken, params, UploadData.class);
    }


    /**
     * 设备未读消息
     */
    void unreadMessage() {
        Map<String, Object> params = new HashMap<>();
        // Called on every onResume. Unlike bindDeviceToken, it sends the registration id without
        // checking whether it is empty; the answer is request 15.
        params.put("deviceToken", JPushInterface.getRegistrationID(MainActivity.this));
        post(15, URLConfig.unreadMessage, params, UnreadMessage.class);
    }


    //请求结果处理
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        // Cart count: the badge shows when the count is above 0 and reads 99+ above 99. For
        // example, 150 items show 99+, 7 items show 7, and 0 or missing data hides the badge.
        if (requestId == 6) {
            GoodDetailCountCartItemData mData = (GoodDetailCountCartItemData) result.getDataFormat();
            if (mData.getData() != null && mData.getData().getItemCount() > 0) {
                main_tab_new_message.setVisibility(View.VISIBLE);
                if (mData.getData().getItemCount() > 99)
                    main_tab_new_message.setText("99+");
                else
                    main_tab_new_message.setText(mData.getData().getItemCount() + "");
            } else
                main_tab_new_message.setVisibility(View.GONE);


        } else if (requestId == 15) {
            UnreadMessage mData = (UnreadMessage) result.getDataFormat();
            // A response without code 200 or without data changes no dots.
            if (mData != null && mData.getCode().equals("200")) {
                if (mData.getData() != null) {
                    try {
                        // If any one of the info, property or promotion unread counters is above
                        // 0, the red dot turns on in three fragments and in the application flag;
                        // otherwise all four are cleared. The cart fragment is never notified.
                        if ((mData.getData().getInfo() != null && mData.getData().getInfo().getUnreadNum() > 0) ||
                                (mData.getData().getProperty() != null && mData.getData().getProperty().getUnreadNum() > 0) ||
                                (mData.getData().getPromotion() != null && mData.getData().getPromotion().getUnreadNum() > 0)) {

                            // These are the instances created in initFragments. Any exception from
                            // these calls is printed by the catch below and does not reach the
                            // caller.
                            homeFragment.setInformationRed(true); //信息的红色标点提示
                            categoryFragment.setInformationRed(true);
                            personFragment.setInformationRed(true);

                            NorsaZaApplication.getInstance().setInformationRed(true);
                        } else {
                            NorsaZaApplication.getInstance().setInformationRed(false);

                            homeFragment.setInformationRed(false);
                            categoryFragment.setInformationRed(false);
                            personFragment.setInformationRed(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } else if (requestId == 65) {
            CouponConfigData data = (CouponConfigData) result.getDataFormat();
            // The popup appears only when the server sets isShow to 1.
            if (data != null && data.getData() != null && data.getData().getIsShow() == 1) {
                ExerciseDialog dialog = new ExerciseDialog(getActivity(), data.getData().getContent(), data.getData().getLinkUrl());
                dialog.show();
            }

        } else if (requestId == 66) {
            CouponConfigData data = (CouponConfigData) result.getDataFormat();
            // A config with at least one button location is cached under COUPONCONFIGDATA and
            // announced by a local youhuiquan broadcast with change=youhuiquan. An empty or absent
            // list leaves the earlier cache in place.
            if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                ACache.get(getActivity()).put(COUPONCONFIGDATA, data);    //缓存优惠券配置
                Intent intenthomescolview = new Intent("youhuiquan");
                NorsaZaApplication.getInstance().setShowToast(true);
                intenthomescolview.putExtra("change", "youhuiquan");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intenthomescolview);
            }
        } else if (requestId == 33) {
            TicketList data = (TicketList) result.getDataFormat();
            // The dialog's select callback clears isFirstLogin, which stops onResume from
            // requesting member coupons. Until the user selects, every resume sends request 33
            // again.
            if (data != null && data.getData() != null && data.getData().size() > 0) {
                UserNewsDialog dialog = new UserNewsDialog(this, data.getData());
                dialog.setOnSelectListener(new UserNewsDialog.onSelectListener() {
                    @Override
                    public void onSelect() {
                        SharedPreferences.Editor editor = NorsaZaApplication.getInstance().preferences.edit();
                        editor.putBoolean("isFirstLogin", false);
                        editor.commit();
                    }
                });
                dialog.show();
            }
        } else
            super.onSuccess(requestId, result);


    }

    /**
     * One receiver handles all three actions and reads its extras whatever the action is.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("yc");
        filter.addAction("jhccount"); //进货车数量变化广播
        filter.addAction(FINISHAPP);

        broadcastManager.registerReceiver(mAdDownLoadReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that init registered through registerReceiver.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Each extra is checked on its own, so one intent can both reload the cart count and show or
     * hide the bottom bar. The work is posted to a new Handler on the current thread's looper, so
     * it runs after onReceive returns.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String change = intent.getStringExtra("change");

            String jhccountchange = intent.getStringExtra("jhccountchange");

            // FINISHAPP skips the second back press by setting backCount to 2 before calling
            // shutDown.
            if (intent.getAction().equals(FINISHAPP)) {
                backCount = 2;
                shutDown();
            }

            if ("yes".equals(jhccountchange)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadGoodDetailCountCartItemData();
                    }
                });
            } else if ("no".equals(jhccountchange)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            // change=yes hides the bottom tab bar and no shows it again; any other value or no
            // extra leaves it alone.
            if ("yes".equals(change)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        layout_bottom.setVisibility(View.GONE);
                    }
                });
            } else if ("no".equals(change)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        layout_bottom.setVisibility(View.VISIBLE);


                    }
                });
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals(""))  //判断登录
            btnTab3.setText("我的");
        else
            btnTab3.setText("登录");


        // Without a token, the pager goes back to page 0 on every resume, even if a login-gated
        // page was showing.
        if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
            if (viewpager != null)
                viewpager.setCurrentItem(0);

            if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals(""))  //判断登录
                btnTab3.setText("我的");
            else
                btnTab3.setText("登录");
        }


        // A pending isFirstLogin comes first: member coupons are fetched and the daily popup check
        // is skipped for this resume.
        if (NorsaZaApplication.getInstance().preferences.getBoolean("isFirstLogin", false))
            getMemberCoupons();
        else {
            // Today's date as yyyy-MM-dd. If it differs from the stored firstDialog date, the
            // popup config is requested and the date is saved at once, before any response
            // arrives. For example, a date stored yesterday triggers the request and is replaced;
            // a second resume on the same day finds a match and sends nothing.
            String time = DateTool.longToString(DateTool.getCurrentTime(), "yyyy-MM-dd");
            if (!NorsaZaApplication.getInstance().preferences.getString("firstDialog", "").equals(time)) {
                getCouponConfig();
                SharedPreferences.Editor editor = NorsaZaApplication.getInstance().preferences.edit();
                editor.putString("firstDialog", time);
                editor.commit();
            }
        }

        // Refreshes the unread-message dots as request 15.
        unreadMessage();


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Lets the double-checked update guard in init pass again.
        isCheckUpdate = false;
    }


    void initFragments() {

        // Each call makes new fragment instances, kept in fields so that onSuccess can call them
        // directly.
        homeFragment = new HomeFragment();
        categoryFragment = new CategoryFragment();
        shoppingFragment = new ShoppingFragmentForMain();
        personFragment = new PersonFragmentNew();


        mFragments = new ArrayList<Fragment>();
        mFragments.add(homeFragment);
        mFragments.add(categoryFragment);
        mFragments.add(shoppingFragment);
        mFragments.add(personFragment);


    }

    void initViewPager() {
        // With four pages, a limit of 3 keeps every other page resident from any position, so no
        // fragment is destroyed just for being off screen.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());


        // null opens home with the tab colours set; an empty string reopens mCurIndex; home also
        // shows the bottom bar; person, fl and jhc open pages 3, 1 and 2. Any other value leaves
        // the pager on its first page. For nonzero pages, the listener added above updates the
        // tabs.
        if (togo == null) {
            viewpager.setCurrentItem(0);
            btnTab1.setTextColor(getResources().getColor(R.color.red));
            btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
            btnTab3.setTextColor(getResources().getColor(R.color.black_222222));
            btnTab4.setTextColor(getResources().getColor(R.color.black_222222));
        } else if (togo.equals("")) {
            viewpager.setCurrentItem(mCurIndex);//跳转到上次选中的页面
        } else if (togo.equals("home")) {
            layout_bottom.setVisibility(View.VISIBLE);
            viewpager.setCurrentItem(0);
            btnTab1.setTextColor(getResources().getColor(R.color.red));
            btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
            btnTab3.setTextColor(getResources().getColor(R.color.black_222222));
            btnTab4.setTextColor(getResources().getColor(R.color.black_222222));
        } else if (togo.equals("person"))
            viewpager.setCurrentItem(3);
        else if (togo.equals("fl"))
            viewpager.setCurrentItem(1);
        else if (togo.equals("jhc"))
            viewpager.setCurrentItem(2);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Tabs map to pages by position, not by button order: btnTab1 to 0, btnTab4 to 1, btnTab2
        // to 2 and btnTab3 to 3. Each switch that happens also sends a local broadcast named for
        // its page, with change=yes.
        switch (v.getId()) {
            case R.id.btn_tab1:
                StatusBarUtil.setStatusBarGrayColor(this);
                StatusBarUtil.statusBarLightMode(this);
                StatusBarUtil.statusBarLightMode(this, 1);
                btnTab1.setTextColor(getResources().getColor(R.color.red));
                btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab3.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab4.setTextColor(getResources().getColor(R.color.black_222222));

                viewpager.setCurrentItem(0);

                Intent intenthomescolview = new Intent("homescolview");
                NorsaZaApplication.getInstance().setShowToast(true);
                intenthomescolview.putExtra("change", "yes");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intenthomescolview);

                break;


            case R.id.btn_tab2:
                StatusBarUtil.setStatusBarGrayColor(this);
                StatusBarUtil.statusBarLightMode(this);
                StatusBarUtil.statusBarLightMode(this, 1);
                // Without a login token, the cart tab opens LoginActivity and finishes this
                // activity instead of switching pages.
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    btnTab1.setTextColor(getResources().getColor(R.color.black_222222));
                    btnTab2.setTextColor(getResources().getColor(R.color.red));
                    btnTab3.setTextColor(getResources().getColor(R.color.black_222222));
                    btnTab4.setTextColor(getResources().getColor(R.color.black_222222));

                    viewpager.setCurrentItem(2);

                    Intent intent = new Intent("shoping");
                    NorsaZaApplication.getInstance().setShowToast(true);
                    intent.putExtra("change", "yes");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


                    break;
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);


                    finish();
                }


                break;

            case R.id.btn_tab3:

                NorsaZaApplication.getApplication().setClickToPersion(true);
                StatusBarUtil.statusBarLightMode(this);
                StatusBarUtil.statusBarLightMode(this, 1);
                NorsaZaApplication.getInstance().setFirstInto(false);
                // The colours are set before the login check, so on the logged-out path btnTab3
                // turns red just before this activity finishes.
                btnTab1.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab3.setTextColor(getResources().getColor(R.color.red));
                btnTab4.setTextColor(getResources().getColor(R.color.black_222222));
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    viewpager.setCurrentItem(3);
                    Intent intent = new Intent("person");
                    intent.putExtra("change", "yes");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }


                break;

            case R.id.btn_tab4:
                // This branch changes no status bar setting itself; onPageSelected for page 1 does
                // that when the page changes.
                btnTab1.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab3.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab4.setTextColor(getResources().getColor(R.color.red));

                viewpager.setCurrentItem(1);

                Intent intentWeb = new Intent("webview");
                NorsaZaApplication.getInstance().setShowToast(true);
                intentWeb.putExtra("change", "yes");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentWeb);


                break;

            default:
                break;
        }
    }


    /**
     * Returns the prebuilt fragments from mFragments by position. The count comes from TITLES, so
     * the titles and the fragment list must keep the same length and order.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"首页", "分类", "进货车", "我的"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void onBackPressed() {
        // The base call runs only on the exiting press, and the count is kept for the life of the
        // activity.
        if (backCount == 2) {
            super.onBackPressed();
            shutDown();
        } else {
            toast(getString(R.string.exit));
            backCount++;
        }
    }


    /**
     * Finishes and removes each task of this app, then closes the activities the application
     * tracks, finishes this one and ends the process with System.exit(0), so no code after the
     * call runs.
     */
    private void shutDown() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            appTask.finishAndRemoveTask();
        }

        NorsaZaApplication.getInstance().exitAllActivity();
        finish();
        System.exit(0);
    }

    /**
     * 监听back键，按下返回键时计数，第二次退出应用
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean handled = false;

        int keyCode = event.getKeyCode();

        // Only the back key's ACTION_DOWN is intercepted. Auto-repeat events from holding the key
        // are consumed without counting, so holding back cannot exit. The down event never reaches
        // super; other keys and the back ACTION_UP do.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() > 0) {
                handled = true;
            } else if (backCount == 2) {
                shutDown();
            } else {
                toast(getString(R.string.exit));
                backCount++;
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
    }

    /**
     * Runs for both swipes and setCurrentItem calls. It records mCurIndex, logs a $pageclick
     * tracking event and mirrors the page on the tab buttons and the status bar. Unlike onClick,
     * it sends no local broadcast.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurIndex = position;

            if (position == 0) {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkHomeInTabBar");
                    propertiesArgs.put("buttonID", "linkHomeInTabBar");
                    propertiesArgs.put("buttonName", "跳转首页");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                StatusBarUtil.setStatusBarGrayColor(MainActivity.this);
                StatusBarUtil.statusBarLightMode(MainActivity.this);
                StatusBarUtil.statusBarLightMode(MainActivity.this, 1);
                btnTab1.setChecked(true);
                btnTab2.setChecked(false);
                btnTab3.setChecked(false);
                btnTab4.setChecked(false);
                btnTab4.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab1.setTextColor(getResources().getColor(R.color.red));
                btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab3.setTextColor(getResources().getColor(R.color.black_222222));
            } else if (position == 1) {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkCategory");
                    propertiesArgs.put("buttonID", "linkCategory");
                    propertiesArgs.put("buttonName", "跳转分类");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The category page uses a different status bar call from pages 0 and 2; page 3
                // uses a transparent bar instead.
                StatusBarUtil.setStatusBarColor(getActivity());
                StatusBarUtil.statusBarLightMode(getActivity());
                btnTab1.setChecked(false);
                btnTab2.setChecked(false);
                btnTab3.setChecked(false);
                // Page 1 checks btnTab4, matching the mapping in onClick.
                btnTab4.setChecked(true);
                btnTab4.setTextColor(getResources().getColor(R.color.red));
                btnTab1.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab3.setTextColor(getResources().getColor(R.color.black_222222));


            } else if (position == 2) {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkCartInTabBar");
                    propertiesArgs.put("buttonID", "linkCartInTabBar");
                    propertiesArgs.put("buttonName", "跳转进货车");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatusBarUtil.setStatusBarGrayColor(MainActivity.this);
                StatusBarUtil.statusBarLightMode(MainActivity.this);
                StatusBarUtil.statusBarLightMode(MainActivity.this, 1);
                NorsaZaApplication.getInstance().setShowToast(true);
                btnTab1.setChecked(false);
                btnTab2.setChecked(true);
                btnTab3.setChecked(false);
                btnTab4.setChecked(false);
                btnTab4.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab1.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab2.setTextColor(getResources().getColor(R.color.red));
                btnTab3.setTextColor(getResources().getColor(R.color.black_222222));


            } else if (position == 3) {
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "linkUserInfoInTabBar");
                    propertiesArgs.put("buttonName", "跳转个人中心");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatusBarUtil.transparencyBar(MainActivity.this);   //沉浸式状态栏
                btnTab1.setChecked(false);
                btnTab2.setChecked(false);
                btnTab3.setChecked(true);
                btnTab4.setChecked(false);
                btnTab4.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab1.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab2.setTextColor(getResources().getColor(R.color.black_222222));
                btnTab3.setTextColor(getResources().getColor(R.color.red));


            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

/*
 * Shows the user's coupons in three swipeable tabs, with YhqNoUseFragment, YhqUsedFragment and
 * YhqLoseFragment as the pages of a ViewPager. onCreate must build the fragment list and the
 * cursor geometry before it sets up the pager, because the adapter reads mFragments and the page
 * listener moves the cursor by mOffset. Tapping a tab title moves the ViewPager to that page. Each
 * page change slides the cursor and recolours the titles, and mCurrIndex records where the last
 * slide ended. A request with id 1 fetches per-status counts that onSuccess writes into the tab
 * titles, and onResume and onPause bracket a Sensors Data page-view timer.
 */
package com.norsaza.client.activity.person.yhq;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.YhqNumberData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DensityUtil;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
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
 * 优惠券
 */
public class YhqAactivity extends BaseUiActivity {

    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Index of the page the cursor currently sits under; onPageSelected uses it as the start of
     * the slide and then overwrites it.
     */
    int mCurrIndex = 0;//当前页面
    /**
     * Distance in pixels between neighbouring tab positions, one third of the screen width, set in
     * initImageView.
     */
    int mOffset;//移动偏移量
    /**
     * Pages in tab order; index i here must match TITLES[i] in MyPagerAdapter and the page index
     * that the matching tvTab title selects.
     */
    List<BaseUiFragment> mFragments;//存放Fragment的集合


    private LinearLayout ll_home;
    private LinearLayout ll_share;
    private LinearLayout ll_kf;
    private LinearLayout ll_person;
    private LinearLayout ll_jhc_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq_main);
        ButterKnife.bind(this);

        // On API 21 and up the window draws the status bar background itself and lays content
        // under the bar, and the light-status-bar flag asks for dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The light-status-bar flag only takes effect from API 23, so on API 21 and 22 the bar
            // is black to keep the default light icons readable.
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }

        initToolBar("我的卡券");

        ListenerHelper.bindOnCLickListener(this, tvTab1, tvTab2, tvTab3);
        // Order matters: initFragments fills mFragments before the adapter can ask for pages, and
        // initImageView sets mOffset before any page change animates the cursor.
        initFragments();
        initImageView();
        initViewPager();
        // Fires the count request; the titles show plain labels until onSuccess replaces them.
        getCountCouponData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs from each resume to the following pause, so every visible stretch of this
        // page is timed separately.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    /***
     * 初始化碎片
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new YhqNoUseFragment());
        mFragments.add(new YhqUsedFragment());
        mFragments.add(new YhqLoseFragment());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Each title maps to a fixed page index; the cursor movement and the title colours then
        // change in MyOnPageChangeListener.onPageSelected, not here.
        switch (v.getId()) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * getCount comes from TITLES while getItem indexes mFragments, so both must stay the same
     * length or getItem throws IndexOutOfBoundsException.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"未使用", "已使用", "已失效"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are only what the adapter reports; the visible tab texts are tvTab1 to
            // tvTab3, which onSuccess rewrites.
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

    /****
     * 初始化viewpager
     */
    void initViewPager() {
        //为ViewPager的滑动事件添加监听类
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        // mCurrIndex starts at 0, so the cursor's zero translation already lines up with this
        // first page.
        viewpager.setCurrentItem(0);
    }

    /**
     * 返回每个数量有多少
     */
    void getCountCouponData() {
        Map<String, Object> params = new HashMap<>();
        // Request id 1 is what onSuccess checks to recognise this reply, which is parsed as
        // YhqNumberData; params is sent empty.
        post(1, URLConfig.getCountCoupon, params, YhqNumberData.class);
    }

    @Override
    public void onSuccess(int id, Result result) throws ParseException {
        super.onSuccess(id, result);
        // Only the count request is handled here; other ids get only the base class handling.
        if (id == 1) {
            YhqNumberData mData = (YhqNumberData) result.getDataFormat();
            // Code 10007 opens LoginActivity instead of updating the titles; this activity is not
            // finished and stays underneath.
            if (mData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                // With no data object the titles keep their current text. A zero count shows the
                // bare label and any other count is appended in brackets, so an unused count of 3
                // reads 未使用(3).
                if (mData.getData() != null) {
                    if (mData.getData().getUnuseCount() == 0) {
                        tvTab1.setText("未使用");
                    } else {
                        tvTab1.setText("未使用(" + mData.getData().getUnuseCount() + ")");
                    }


                    if (mData.getData().getUsedCount() == 0) {
                        tvTab2.setText("已使用");
                    } else {
                        tvTab2.setText("已使用(" + mData.getData().getUsedCount() + ")");
                    }

                    if (mData.getData().getInvalidCount() == 0) {
                        tvTab3.setText("已失效");
                    } else {
                        tvTab3.setText("已失效(" + mData.getData().getInvalidCount() + ")");
                    }
                }


            }
        }
    }

    /**
     * 设置滑动指示条的宽度和边距
     */
    void initImageView() {
        // The cursor spans one third of the screen minus 60dp; on a 1080px-wide screen mOffset is
        // 360, so page 2 sits 720px to the right of page 0.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        mOffset = screenW / 3;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = (screenW / 3) - DensityUtil.dip2px(getActivity(), 60);
        params.height = DensityUtil.dip2px(getActivity(), 1);
        // The margins place the cursor inside the first third; translationX later shifts it in
        // whole mOffset steps without touching these margins.
        params.leftMargin = DensityUtil.dip2px(getActivity(), 30.5f);
        params.rightMargin = DensityUtil.dip2px(getActivity(), 50);
        ivCursor.setLayoutParams(params);
    }

    /**
     * Keeps the cursor and the title colours in step with the selected page; the scroll callbacks
     * are empty, so the cursor moves only once a page is selected, not while dragging.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            //平滑动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, mOffset * position);
            // Slides from the previous position to the new one over 200 ms; going from page 0 to
            // page 2 on a 1080px screen animates translationX from 0 to 720.
            animator.setDuration(200);
            animator.start();
            // Stored after the animator is built, so the next slide starts where this one ends.
            mCurrIndex = position;
            //改变底部文本框颜色
            if (position == 0) {
                // The selected title turns red and the other two black; a position above 2 changes
                // no colours.
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.red));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
            } else if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.red));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
            } else if (position == 2) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.red));
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Properties for the page view timer started in onResume.
        try {
            // The properties carry page name, platform, client, IMEI and IMSI, plus user id and
            // phone only when both the user data and its inner data exist.
            JSONObject properties = new JSONObject();
            properties.put("page_name", "couponList");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null) {
                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                }
            }

            // spm is added only when the cached HomeFragment.KENGWEIID value is non-null and
            // non-empty.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            //trackTimerEnd() 和 trackTimerStart() 配合调用
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            // If building the properties throws, trackTimerEnd is not reached for this pause.
            e.printStackTrace();
        }
    }
}

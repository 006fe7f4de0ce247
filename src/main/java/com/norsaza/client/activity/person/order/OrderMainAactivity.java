/*
 * Shows the user's orders as five pages in a ViewPager, with a row of five tab labels and a thin
 * cursor image under them. onCreate binds the views and reads an optional orderStatus extra. It
 * then builds the five fragments and, after them, the adapter, which picks the starting page.
 * Selecting a page, by swiping or by tapping a label, moves the cursor and restyles the labels
 * through MyOnPageChangeListener. A local broadcast receiver, registered in onCreate and released
 * in onDestroy, shows or hides view_line. onResume and onPause start and stop a timed page-view
 * analytics event.
 */
package com.norsaza.client.activity.person.order;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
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
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.utils.DensityUtil;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMainAactivity extends BaseUiActivity {
    private LinearLayout ll_home;
    private LinearLayout ll_kf;
    private LinearLayout ll_share;
    private LinearLayout ll_person;
    private LinearLayout ll_jhc_dialog;

    /**
     * Kept so onDestroy can unregister the same receiver; it is only assigned inside
     * registerReceiver, so onDestroy depends on onCreate having reached that call.
     */
    LocalBroadcastManager broadcastManager;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;

    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * Filled once by initFragments; the list order must match TITLES in the adapter and the page
     * indexes used by onClick and onPageSelected.
     */
    List<BaseUiFragment> mFragments;
    /**
     * Page the cursor currently sits under; onPageSelected uses it as the animation's start
     * position before overwriting it with the new page.
     */
    int mCurrIndex = 0;
    /**
     * Width in pixels of one tab slot, a fifth of the screen width, set in initImageView and used
     * to turn a page index into a cursor offset.
     */
    int mOffset;

    /**
     * Never null after onCreate: a missing extra becomes an empty string, so the equals chain in
     * initViewPager cannot throw.
     */
    private String orderStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_main);
        ButterKnife.bind(this);
        // Light status bar icons only exist from API 23, so a white bar is used there and a black
        // one on API 21 and 22, where the light icons would vanish against white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
        }

        initToolBar("我的订单");
        initImageView();
        // Registers the back text and the five tab labels, whose ids are the ones onClick switches
        // on.
        ListenerHelper.bindOnCLickListener(this, mNavLeftText, tvTab1, tvTab2, tvTab3, tvTab4, tvTab5);
        orderStatus = getIntent().getStringExtra("orderStatus");
        if (orderStatus == null) {
            orderStatus = "";
        }
        // Fragments must exist before the adapter is set, because the adapter's getItem reads
        // mFragments directly.
        initFragments();
        initViewPager();
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the "$pageview" timer; onPause ends it under the same key, so each visible
        // stretch of the screen is reported as one event.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", "userOrder");
            jsonObject.put("Platform", "1005");
            jsonObject.put("Client", "android");
            jsonObject.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            jsonObject.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are attached only when both the user data and its inner data
            // object exist; otherwise the event goes out without them.
            if (NorsaZaApplication.getInstance().getUserData() != null&&NorsaZaApplication.getInstance().getUserData().getData() != null) {
                jsonObject.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                jsonObject.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // The cached spm value is added only when it is present and not an empty string.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                jsonObject.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", jsonObject);
        } catch (
                JSONException e)

        {
            // If building the properties throws, trackTimerEnd is skipped and no page-view event
            // is sent for this visit.
            e.printStackTrace();
        }
    }

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("orderfor");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "change" extra decides the line: "yes" hides view_line, "no" shows it, and any
            // other value or a missing extra leaves it unchanged.
            if ("yes".equals(intent.getStringExtra("change"))) {
                // The change is posted to a Handler on the receiving thread, so it runs after the
                // current message finishes, not inside onReceive.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        view_line.setVisibility(View.GONE);
                    }
                });
            } else if ("no".equals(intent.getStringExtra("change"))) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        view_line.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate so the receiver stops getting "orderfor"
        // broadcasts once the activity is gone.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new OrderAllFragment());
        mFragments.add(new OrderPayFragment());
        mFragments.add(new OrderDfhFragment());
        mFragments.add(new OrderDshFragment());
        mFragments.add(new OrderFinishFragment());
    }

    void initViewPager() {
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());

        // Maps the status extra to a page: "" goes to 0, "1" to 1, "2" to 2, "41" to 3 and "6" to
        // 4. Any other value leaves the pager on its default first page.
        if (orderStatus.equals("")) {
            viewpager.setCurrentItem(0);
        } else if (orderStatus.equals("1")) {
            viewpager.setCurrentItem(1);
        } else if (orderStatus.equals("2")) {
            viewpager.setCurrentItem(2);
        } else if (orderStatus.equals("41")) {
            viewpager.setCurrentItem(3);
        } else if (orderStatus.equals("6")) {
            viewpager.setCurrentItem(4);
        }

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count, so it must stay in step with mFragments; five titles
         * against five fragments keeps getItem in range.
         */
        private final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};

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
            // Returns the instance built in initFragments rather than a new one, so each position
            // always maps to the same fragment object.
            return mFragments.get(position);
        }
    }

    void initImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // With a 1080 px wide screen, mOffset is 216, so the cursor for page 3 sits 648 px from
        // its start.
        mOffset = screenW / 5;//平分屏幕的一页
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // Narrows the cursor to the slot width minus the 16.5 dp left and 10 dp right margins set
        // below, so it is inset inside its tab slot.
        lp.width = screenW / 5 - DensityUtil.dip2px(getActivity(), 16.5f) - DensityUtil.dip2px(getActivity(), 10);//设置图标显示的宽度
        lp.height = DensityUtil.dip2px(getActivity(), 1);//设置图标显示的高度
        lp.leftMargin = DensityUtil.dip2px(getActivity(), 16.5f);//设置显示的位置
        lp.rightMargin = DensityUtil.dip2px(getActivity(), 10);//设置显示的位置

        ivCursor.setLayoutParams(lp);//让设置好的图标显示在界面中
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Moves the cursor from the old slot to the new one; going from page 1 to page 3 on a
            // 1080 px screen animates translationX from 216 to 648. The zero duration makes it
            // jump rather than slide.
            ObjectAnimator anim = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, mOffset * position);
            anim.setDuration(0);
            anim.start();
            mCurrIndex = position;

            // Each branch makes the selected label red at 15 sp and the other four black_222222 at
            // 13 sp; positions outside 0 to 4 change no labels.
            if (position == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.red));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab4.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab5.setTextColor(getActivity().getResources().getColor(R.color.black_222222));

                tvTab1.setTextSize(15);
                tvTab2.setTextSize(13);
                tvTab3.setTextSize(13);
                tvTab4.setTextSize(13);
                tvTab5.setTextSize(13);

            } else if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.red));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab4.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab5.setTextColor(getActivity().getResources().getColor(R.color.black_222222));

                tvTab1.setTextSize(13);
                tvTab2.setTextSize(15);
                tvTab3.setTextSize(13);
                tvTab4.setTextSize(13);
                tvTab5.setTextSize(13);


            } else if (position == 2) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.red));
                tvTab4.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab5.setTextColor(getActivity().getResources().getColor(R.color.black_222222));

                tvTab1.setTextSize(13);
                tvTab2.setTextSize(13);
                tvTab3.setTextSize(15);
                tvTab4.setTextSize(13);
                tvTab5.setTextSize(13);


            } else if (position == 3) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab4.setTextColor(getActivity().getResources().getColor(R.color.red));
                tvTab5.setTextColor(getActivity().getResources().getColor(R.color.black_222222));

                tvTab1.setTextSize(13);
                tvTab2.setTextSize(13);
                tvTab3.setTextSize(13);
                tvTab4.setTextSize(15);
                tvTab5.setTextSize(13);


            } else if (position == 4) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab4.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
                tvTab5.setTextColor(getActivity().getResources().getColor(R.color.red));

                tvTab1.setTextSize(13);
                tvTab2.setTextSize(13);
                tvTab3.setTextSize(13);
                tvTab4.setTextSize(13);
                tvTab5.setTextSize(15);


            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {

            case R.id.tv_tab1:
                // Tapping a label only selects the page; the cursor and label styling follow from
                // onPageSelected.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_tab4:
                viewpager.setCurrentItem(3);
                break;
            case R.id.tv_tab5:
                viewpager.setCurrentItem(4);
                break;
            case R.id.nav_left_text:
                // Sends a local "person" broadcast with change set to "yes"; this method sends
                // nothing else for the back text.
                Intent intent = new Intent("person");
                intent.putExtra("change", "yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                break;
        }
    }

}

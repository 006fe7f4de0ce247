/*
 * Hosts a two-page tab screen: a ViewPager shows a CustomerListFragment and a
 * FreigthOrderFragment, two text tabs switch between them, and a thin cursor image slides under
 * the selected tab. onCreate styles the status bar, sizes the cursor and wires clicks. It then
 * builds the fragment list before the adapter that reads it. Tab clicks only change the pager's
 * page; MyOnPageChangeListener then moves the cursor and restyles the tabs, keeping mCurrIndex as
 * the shared record of the selected page. onResume and onPause bracket a Sensors Data page-view
 * timer.
 */
package com.norsaza.client.activity.person.customer;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.norsaza.client.activity.person.customer.fragment.CustomerListFragment;
import com.norsaza.client.activity.person.customer.fragment.FreigthOrderFragment;
import com.norsaza.client.utils.DensityUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerActivity extends BaseUiActivity {
	@BindView(R.id.iv_cursor)
	ImageView ivCursor;
	/**
	 * Index of the selected page (0 or 1), used as the cursor's start position for the next move;
	 * updated only in onPageSelected.
	 */
	int mCurrIndex = 0;
	/**
	 * Horizontal distance in pixels between the cursor's two positions, half the screen width; set
	 * in initImageView and zero until then.
	 */
	int mOffset;

	@BindView(R.id.tv_tab1)
	TextView tvTab1;
	@BindView(R.id.tv_tab2)
	TextView tvTab2;
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	private LinearLayout ll_home;
	private LinearLayout ll_kf;
	private LinearLayout ll_share;

	private LinearLayout ll_person;
	private LinearLayout ll_jhc_dialog;
	@BindView(R.id.bar_left_text)
	TextView bar_left_text;

	/**
	 * Chooses the opening page in initViewPager: empty selects page 0, "1" selects page 1, and any
	 * other value leaves the pager's default page.
	 */
	private String orderStatus = "";

	List<BaseUiFragment> mFragments;
	LocalBroadcastManager broadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_activity);
		ButterKnife.bind(this);
		// From API 21 the window draws its own status bar background; the light-status-bar flag
		// gives dark icons only from API 23, so the bar is white there and black below it, where
		// icons stay light.
		if (Build.VERSION.SDK_INT >= 21) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? Color.WHITE : Color.BLACK);
		}
		// Must run before any page change, since onPageSelected multiplies by the mOffset computed
		// here.
		initImageView();
		ListenerHelper.bindOnCLickListener(this, mNavLeftText, tvTab1, tvTab2);
		bar_left_text.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				finish();
			}
		});
		orderStatus = "";
		// Fragments are built before the pager because the adapter's getItem reads mFragments.
		initFragments();
		initViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the timer that onPause ends, so each visible stretch of the screen is reported as
		// one page view.
		SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			JSONObject properties = new JSONObject();
			properties.put("page_name", "refund");
			properties.put("Platform", "1005");
			properties.put("Client", "android");
			// User id and phone are added only when the application holds logged-in user data.
			if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
				properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
				properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
			}
			// The cached spm value is attached only when it is present and non-empty.
			if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
				properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
			}
			SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void initFragments() {
		// Order must match MyPagerAdapter's TITLES: index 0 is the list fragment and index 1 the
		// freight one. The adapter takes its count from TITLES, so both need two entries.
		mFragments = new ArrayList<BaseUiFragment>();
		CustomerListFragment temp = new CustomerListFragment();
		mFragments.add(temp);
		FreigthOrderFragment temp2 = new FreigthOrderFragment();
		mFragments.add(temp2);
	}

	void initViewPager() {
		viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
		if(orderStatus.equals("")) {
			viewpager.setCurrentItem(0);
		}else if(orderStatus.equals("1")){
			viewpager.setCurrentItem(1);
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		// Tabs only switch the page; the cursor and tab styles change in onPageSelected.
		switch (view.getId()) {
			case R.id.tv_tab1:
				viewpager.setCurrentItem(0);
				break;
			case R.id.tv_tab2:
				viewpager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Zero duration makes the cursor jump rather than glide. For example, on a
			// 1080-pixel-wide screen mOffset is 540, so going from page 0 to page 1 moves
			// translationX from 0 to 540.
			ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, mOffset * index);
			animator.setDuration(0);
			animator.start();

			// The selected tab turns red at 15 sp and the other dark at 13 sp; indexes other than
			// 0 and 1 change nothing, including mCurrIndex.
			switch (index) {
				case 0:
					mCurrIndex = 0;
					tvTab1.setTextColor(getActivity().getResources().getColor(R.color.red));
					tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
					tvTab1.setTextSize(15);
					tvTab2.setTextSize(13);
					break;
				case 1:
					mCurrIndex = 1;
					tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_222222));
					tvTab2.setTextColor(getActivity().getResources().getColor(R.color.red));
					tvTab1.setTextSize(13);
					tvTab2.setTextSize(15);
					break;
			}
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = {"商品售后", "运费退款"};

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
			// Returns the instances built in initFragments, so each page is the same object held
			// in mFragments.
			return mFragments.get(position);
		}

	}

	void initImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		mOffset = screenW / 2;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
		// The cursor is half the screen minus 150 dp wide and 1 dp tall. With the 76 dp left
		// margin it sits under the first tab, and translationX shifts it by mOffset for the
		// second.
		linearParams.width = screenW / 2 - DensityUtil.dip2px(getActivity(), 150);
		linearParams.height = DensityUtil.dip2px(getActivity(), 1);
		linearParams.leftMargin = DensityUtil.dip2px(getActivity(), 76);
		linearParams.rightMargin = DensityUtil.dip2px(getActivity(), 10);
		ivCursor.setLayoutParams(linearParams);
	}

}

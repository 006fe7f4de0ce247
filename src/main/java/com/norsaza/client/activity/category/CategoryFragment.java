/*
 * Shows first-level categories in a left ListView and, for the selected one, a pager page holding
 * a GoodsFragment built from its child categories. initItems binds the views, sends the category
 * request with id 1, registers a local broadcast receiver and shows the ad image from cached
 * coupon config. onSuccess fills categoryList and creates both adapters, which share that list, so
 * left row i matches pager page i. Clicking a row scrolls it toward the middle, marks it selected
 * and switches the page without animation. Sensors Analytics times each visit between onResume and
 * onPause, and onClick routes the ad, search and notification taps.
 */
package com.norsaza.client.activity.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.category.adapter.CategoryLeftAdapter;
import com.norsaza.client.activity.category.bean.CategoryData;
import com.norsaza.client.activity.category.secondcategory.GoodsFragment;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.news.NewsActivity;
import com.norsaza.client.activity.search.SearchActivity;
import com.norsaza.client.activity.search.TakePhotoActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.view.MainViewPager;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级分类页面
 */
public class CategoryFragment extends BaseUiFragmentForShop implements AdapterView.OnItemClickListener, View.OnClickListener{

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fragment_container)
    MainViewPager fragmentContainer;
    @BindView(R.id.ll_search)
    RelativeLayout ll_search;
    @BindView(R.id.iv_carmera)
    ImageView iv_carmera;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_notification)
    ImageView iv_notification;
    @BindView(R.id.tv_information_red)
    TextView tv_information_red;

    private ShopAdapter shopAdapter;
    /**
     * Index of the selected left row. It starts at 0, is handed to CategoryLeftAdapter when that
     * adapter is built, and is updated on every row click.
     */
    private int mPosition;
    private CategoryLeftAdapter categoryLeftAdapter;

    /**
     * Shared by CategoryLeftAdapter and ShopAdapter, so both see the same order and size. Entries
     * from each response are appended to it, not replaced.
     */
    private List<CategoryData.DataBean> categoryList = new ArrayList<>();
    /**
     * Set in registerReceiver during initItems and used again in onDestroy to unregister the same
     * receiver.
     */
    LocalBroadcastManager broadcastManager;

    @Override
    public int getLayout() {
        return  R.layout.fragment_category;
    }

    @Override
    public void initItems(View view) {
        // Must run before any view field is touched; it fills them through
        // CategoryFragment_ViewBinding.
        ButterKnife.bind(this, view);
        StatusBarUtil.statusBarDarkMode(getActivity(),1);
        StatusBarUtil.transparencyBar(getActivity());
        // Makes this fragment the click listener of three views, which onClick tells apart by id;
        // the camera icon gets its own listener below.
        ListenerHelper.bindOnCLickListener(this, ll_search,iv_ad,iv_notification);
        // The request is asynchronous; the list and pager are only built later, when onSuccess
        // receives request id 1.
        loadListFrontCategory();
        registerReceiver();
        // The ad image is shown only when the cached config has at least one buttonLocation entry
        // containing "4" as a substring, so "4" and "14" both match. Each matching entry reloads
        // the same image, and nothing here hides the image again.
        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
            CouponConfigData couponConfigData = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
            if(couponConfigData != null && couponConfigData.getData()!=null && couponConfigData.getData().getButtonLocation() != null && couponConfigData.getData().getButtonLocation().size() > 0){
                for(int i = 0; i < couponConfigData.getData().getButtonLocation().size(); i++){
                    if(couponConfigData.getData().getButtonLocation().get(i).contains("4")){
                        iv_ad.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().glideLoad(this,couponConfigData.getData().getContent(),iv_ad,R.drawable.default_product);
                    }
                }
            }
        }
        iv_carmera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intentSerach = new Intent(getActivity(), TakePhotoActivity.class);
                startActivity(intentSerach);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the $pageview timer that onPause stops, so each resume-to-pause span is recorded
        // as one page view with the properties built there.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    public void onPause() {
        super.onPause();
        // If any put throws JSONException, the event is skipped and the timer is not ended here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name","category");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when both user objects exist. Concatenating with ""
            // turns a null id or phone into the text "null".
            if(NorsaZaApplication.getInstance().getUserData() !=null && NorsaZaApplication.getInstance().getUserData().getData() != null){
                properties.put("$user_id",""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone",""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
           // spm is sent only when the cached value exists and is not empty.
           if(ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID)!=null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
               properties.put("spm",ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
           }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void loadListFrontCategory() {
        Map<String, Object> params = new HashMap<>();
        params.put("level", "1");
        // The parent id depends on whether the app_debug string resource is exactly "true"; any
        // other value selects the second id.
        if("true".equals(getResources().getString(R.string.app_debug))){
            params.put("parentId", "1183084485461148672");
        }else {
            params.put("parentId", "1183204084264538112");
        }
        isShowDialog = true;
        // Request id 1 must match the check in onSuccess, and CategoryData.class is the type that
        // result.getDataFormat() is cast to there.
        postByJson(1, URLConfig.listFrontCategory, params, CategoryData.class);
    }

    private void registerReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("youhuiquan");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initItems, so the receiver stops running once the
        // fragment is destroyed.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Reruns the ad-image logic of initItems when new coupon config is announced, reading the
     * config again from ACache.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action alone is not enough. The intent must also carry the extra "change" with
            // the value "youhuiquan", as MainActivity sends it.
            String change = intent.getStringExtra("change");
            if ("youhuiquan".equals(change)) {
                // A Handler made with no Looper argument uses the current thread's looper, so the
                // refresh runs after onReceive returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                            CouponConfigData couponConfigData = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                            if(couponConfigData != null && couponConfigData.getData()!=null && couponConfigData.getData().getButtonLocation() != null && couponConfigData.getData().getButtonLocation().size() > 0){
                                for(int i = 0; i < couponConfigData.getData().getButtonLocation().size(); i++){
                                    if(couponConfigData.getData().getButtonLocation().get(i).contains("4")){
                                        iv_ad.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().glideLoad(getContext(),couponConfigData.getData().getContent(),iv_ad,R.drawable.default_product);
                                    }
                                }
                            }
                        }
                    }
                });

            }
        }
    };

    /**
     * 设置消息小红点，true显示，false隐藏
     * @param haveNews
     */
    public void setInformationRed(boolean haveNews){
        if(haveNews){
            tv_information_red.setVisibility(View.VISIBLE);
        }else{
            tv_information_red.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);

        if (requestId == 1) {
            CategoryData categoryData = (CategoryData) result.getDataFormat();
            // A null or empty data list leaves categoryList unchanged, but the adapters are still
            // created, so the result is an empty list and a pager with zero pages.
            if(categoryData.getData() != null && categoryData.getData().size() > 0){
                for(int i = 0; i < categoryData.getData().size(); i ++){
                    categoryList.add(categoryData.getData().get(i));
                }
            }
            categoryLeftAdapter = new CategoryLeftAdapter(getContext(),categoryList,mPosition);
            listview.setAdapter(categoryLeftAdapter);
            listview.setOnItemClickListener(this);
            fragmentContainer.setCurrentItem(0);
            // The child fragment manager makes the pages children of this fragment rather than of
            // the activity.
            shopAdapter = new ShopAdapter(getChildFragmentManager());
            fragmentContainer.setAdapter(shopAdapter);
        }
    }

    /**
     * Page count follows categoryList.size(). FragmentPagerAdapter calls getItem only when its
     * fragment manager has no fragment for that position yet, so each page's GoodsFragment is
     * built from the list as it stands when first created.
     */
    private class ShopAdapter extends FragmentPagerAdapter {

        ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            GoodsFragment goodsFragment = new GoodsFragment();
            Bundle bundle = new Bundle();
            // The cast to Serializable throws ClassCastException unless the child list object
            // really is Serializable.
            bundle.putSerializable("GoodsFragment",(Serializable) categoryList.get(arg0).getSonCategoryList());
            goodsFragment.setArguments(bundle);
            return goodsFragment;
        }


        @Override
        public int getCount() {
            return categoryList.size();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        mPosition = position;
        // With a list 1000 pixels tall, minus is 880, so the clicked row's top is placed 440
        // pixels below the list top over 50 ms.
        int minus = listview.getMeasuredHeight() - 120;// 相差高度值
        listview.smoothScrollToPositionFromTop(mPosition,minus / 2, 50);
        // The adapter keeps its own copy of the position, so it must be updated and notified
        // before the highlight is redrawn.
        categoryLeftAdapter.setPosition(mPosition);
        categoryLeftAdapter.notifyDataSetChanged();
        // false switches the page without a scroll animation.
        fragmentContainer.setCurrentItem(mPosition, false);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_ad:
                // Navigation happens only when the config and its buttonLocation list are present.
                // linkType 1 opens linkUrl as given, linkType 0 puts the site prefix and "#" in
                // front of it, and any other linkType opens nothing. The click event below is sent
                // whenever the cached string exists, even if no page was opened.
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    CouponConfigData couponConfigData = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if(couponConfigData != null && couponConfigData.getData()!=null && couponConfigData.getData().getButtonLocation() != null && couponConfigData.getData().getButtonLocation().size() > 0){

                        if (couponConfigData.getData().getLinkType() == 1) {
                            // The URL stored here is the same one passed to the web activity, and
                            // it is stored before the activity starts.
                            NorsaZaApplication.getApplication().setReturnToCJUrl(couponConfigData.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", couponConfigData.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("from_now", true);
                            intent.putExtra("id", "");
                            startActivity(intent);
                        } else if (couponConfigData.getData().getLinkType() == 0) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl("https://m.shop.example/#" + couponConfigData.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", "https://m.shop.example/#" + couponConfigData.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }
                    }
                    try{
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type","clickButton");
                        propertiesArgs.put("buttonID","classifyCouponCenter");
                        propertiesArgs.put("buttonName","跳转领券中心");
                        // args is sent as a JSON string nested inside properties, not as a JSON
                        // object.
                        properties.put("args",propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("fromType", 2);
                startActivity(intent);
                break;
            case R.id.iv_notification://消息
                // With a missing or empty login token the user goes to LoginActivity; otherwise
                // NewsActivity opens.
                if(ACache.get(getActivity()).getAsString(LoginActivity.LOGIN_TOKEN)==null || ACache.get(getActivity()).getAsString(LoginActivity.LOGIN_TOKEN).equals("")){
                    Intent intent1 =new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent1);
                }else {
                    Intent intentNews =new Intent(getActivity(),NewsActivity.class);
                    startActivity(intentNews);
                }
                break;

        }

    }
}

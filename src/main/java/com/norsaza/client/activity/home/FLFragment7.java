/*
 * Shows a list of activity entries inside one page of a height-wrapping view pager. The list is
 * filled either by a caller passing a ListAvtivityData to getData, or by a POST request whose
 * reply reaches onSuccess under request id 111. The host should call setViewPage before the view
 * is created, so that initItems can register this page's view with the pager at its index; getData
 * repeats that registration. Both fill paths build a new SearchItemListAdapter, size the ListView
 * after setting it, and open GoodListActivity with the tapped entry's id. onResume starts an
 * analytics page-view timer and onPause ends it.
 */
package com.norsaza.client.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ListAvtivityData;
import com.norsaza.client.activity.home.adapter.SearchItemListAdapter;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.Utility;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FLFragment7 extends BaseUiFragmentForShop {
    /**
     * Pager hosting this page, set by setViewPage; it stays null until then, which the try blocks
     * around setObjectForPosition absorb.
     */
    WrapContentHeightViewPager vp;
    ListAvtivityData listAvtivityData=null;
    SearchItemListAdapter searchItemListAdapter=null;
    private String activityGroup="1";

    /**
     * Position of this page inside vp, passed with the view so the pager can look the page up.
     */
    int index=0;
    @BindView(R.id.rv)
    ListView rv;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.image)
    ImageView image;
    /**当前页的数索*/
    private int currentPage = 1;
    private boolean isRefresh = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    private View view;

    @Override
    public int getLayout() {
        return R.layout.fl_rv;
    }

    @Override
    public void initItems(View view) {
        this.view=view;
        // If setViewPage has not run yet, vp is null and the exception is swallowed, so binding
        // below still happens.
        try {
            vp.setObjectForPosition(view, index);
        }catch(Exception e){}
        // The @BindView fields stay null until this runs, which is why getData and onSuccess check
        // each view before use.
        ButterKnife.bind(this,view);
        // Both scroll listeners only log the vertical offset; neither changes state.
        scrollView.setScrollViewListener(new RecycerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RecycerScrollView scrollView, int x, int y, int oldx, int oldy) {
                Log.e("巡店", y+"----------scrollY");
            }
        });

         scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
             @Override
             public void onScroll(int scrollY) {
                 Log.e("巡店", scrollY + "----------scrollY");
             }
         });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackTimerEnd in onPause under the same event name, so the recorded duration
        // spans the time between resume and pause.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject data=new JSONObject();
            data.put("page_name",  "showIndex");
            data.put("Platform", "1005");
            data.put("Client", "android");
            data.put("Imei",  MobileInfoUtil.getIMEI(getActivity()));
            data.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // The user id and phone are added only when both the user data and its inner data are
            // present; a logged-out user sends the event without them.
            if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                data.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                data.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // spm is attached only when the cached value is non-null and non-empty.
            if(ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals(""))
            data.put("spm", ACache.get(getActivity()). getAsString(HomeFragment.KENGWEIID));
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Call before the view is created; initItems and getData read both values.
     */
    public void setViewPage(WrapContentHeightViewPager vp,int index){
        this.vp=vp;
        this.index=index;
    }
    /**
     * May run before initItems, in which case the views are null and only the data is kept. A null
     * or empty list hides ll_default and leaves the list untouched.
     */
    public void getData(final ListAvtivityData listAvtivityData) {
        this.listAvtivityData=listAvtivityData;
        try {
            vp.setObjectForPosition(view, index);
        }catch (Exception e){}
        if(ll_default!=null)
            ll_default.setVisibility(View.GONE);

        if(listAvtivityData!=null&&listAvtivityData.getData()!=null&&listAvtivityData.getData().size()>0) {
            if(ll_default!=null)
            ll_default.setVisibility(View.GONE);
            if(image!=null)
            image.setVisibility(View.GONE);
            // The application context is used for the adapter, so it does not depend on the
            // hosting activity.
            searchItemListAdapter = new SearchItemListAdapter(NorsaZaApplication.getContext(), listAvtivityData.getData());
            if (rv != null) {
                rv.setAdapter(searchItemListAdapter);
                // Runs after setAdapter because it measures the rows the adapter supplies.
                Utility.setListViewHeightBasedOnChildren(rv);
                searchItemListAdapter.notifyDataSetChanged();
                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        Intent intent = new Intent(getActivity(), GoodListActivity.class);
                        // Reads the final parameter rather than the field, so a click uses the
                        // same list that was handed to the adapter, even if the field is replaced
                        // later.
                        intent.putExtra("appLinkTypeValue", "" + listAvtivityData.getData().get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Builds the request body: "1,3" becomes ["1","3"] and "1" becomes ["1"]. Trailing empty
     * pieces are dropped by split, so "1,3," also gives ["1","3"]. pageNum goes as an Integer
     * while pageSize goes as a String. The reply arrives in onSuccess with id 111.
     */
    void loadListAvtivityData(String activityGroup,int currentPage){

        Map<String,Object> map=new HashMap<>();
        if(activityGroup.contains(",")){
            String[] strings=activityGroup.split(",");
            List<String> parsed = new ArrayList<>(strings.length);
            for(String value: strings) {
                parsed.add(value);
            }
            map.put("activityGroupList",parsed);
        }else{
            List<String> parsed = new ArrayList<>();
            parsed.add(activityGroup);
            map.put("activityGroupList",parsed);
        }
        map.put("sellerId","1171223478896952320");
        map.put("pageSize","20");
        map.put("pageNum",currentPage);
        isShowDialog=false;
        postByJson(111, URLConfig.mainListActivity,map,ListAvtivityData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        // The base class handles the result first, then this switch fills the list for request
        // 111.
        super.onSuccess(requestId, result);
        switch (requestId){
            case 111:
                // Cast to the class given to postByJson. Unlike getData, there is no null or empty
                // check here and image is not hidden.
                final ListAvtivityData loaded=(ListAvtivityData)result.getDataFormat();
                listAvtivityData=loaded;
                if(ll_default!=null)
                ll_default.setVisibility(View.GONE);
                searchItemListAdapter = new SearchItemListAdapter(NorsaZaApplication.getContext(), listAvtivityData.getData());
                if(rv!=null) {
                    rv.setAdapter(searchItemListAdapter);
                    Utility.setListViewHeightBasedOnChildren(rv);
                    searchItemListAdapter.notifyDataSetChanged();
                    rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            Intent intent=new Intent(getActivity(), GoodListActivity.class);
                            // Reads the list that was handed to the adapter above, so positions
                            // line up.
                            intent.putExtra("appLinkTypeValue",""+loaded.getData().get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
                break;
        }
    }
}

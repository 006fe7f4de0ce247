/*
 * Shows the same page of activity entries as FLFragment, but keeps the whole ListAvtivityData
 * reply rather than only its inner list. Data arrives through getData from the owner or through
 * loadListAvtivityData, whose reply is handled in onSuccess. Both paths rebuild the adapter from
 * getData() of the stored reply and install a click handler that opens the goods list with the
 * tapped entry's id. setViewPage must come first so the fragment can hand its root view to the
 * pager. onResume and onPause time an analytics page view.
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

public class FLFragment1 extends BaseUiFragmentForShop {

    /**
     * Holds the full reply; click handlers read its getData() list at tap time, so the latest
     * stored reply decides what a position maps to.
     */
    ListAvtivityData listAvtivityData = null;
    SearchItemListAdapter searchItemListAdapter = null;
    @BindView(R.id.rv)
    ListView rv;
    @BindView(R.id.image)
    ImageView image;//默认图
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    private View view;//获取该视图

    private String activityGroup = "1";

    int index = 0;
    WrapContentHeightViewPager vp;
    private int currentPage = 1;
    private boolean isRefresh = false;

    @Override
    public int getLayout() {
        return R.layout.fl_rv;
    }

    @Override
    public void initItems(View view) {
        this.view = view;
        try {
            // vp is null until setViewPage is called; the exception is caught so initialisation
            // goes on, and getData repeats the call later.
            vp.setObjectForPosition(view, index);
        } catch (Exception e) {

        }
        // Views are bound only here, so a getData call before initItems sees null view fields,
        // which it checks.
        ButterKnife.bind(this, view);
        scrollView.setScrollViewListener(new RecycerScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(RecycerScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                //x代表左右距离，y代表上下距离
                Log.e("巡店", y + "----------scrollY");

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
        // Paired with trackTimerEnd in onPause so the "$pageview" event carries the time the page
        // was visible.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "showIndex");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));//获取设备的标识符
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when both the user data and its inner data are
            // present.
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            // If building the properties throws a JSONException, the timer is not ended and no
            // event is sent.
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setViewPage(WrapContentHeightViewPager vp, int index) {
        this.vp = vp;
        this.index = index;
    }

    /**
     * Stores the reply before any check, so the field always reflects the last call even when
     * nothing new is shown. ll_default is hidden in every case, while image is hidden only when
     * rows exist.
     */
    public void getData( ListAvtivityData listAvtivityData) {
        this.listAvtivityData = listAvtivityData;
        try {
            vp.setObjectForPosition(view, index);
        } catch (Exception e) {

        }
        if (ll_default != null) {
            ll_default.setVisibility(View.GONE);
        }
        // Rows are rebuilt only when the reply and its inner list are non-null and non-empty;
        // otherwise the image and the current adapter stay as they were.
        if (listAvtivityData != null&&listAvtivityData.getData()!=null && listAvtivityData.getData().size() > 0) {
            if (ll_default != null) {
                ll_default.setVisibility(View.GONE);
            }
            if (image != null) {
                image.setVisibility(View.GONE);
            }
            searchItemListAdapter = new SearchItemListAdapter(NorsaZaApplication.getContext(), listAvtivityData.getData());
            // rv is null if getData comes before initItems; the adapter is then built but not
            // attached.
            if (rv != null) {
                rv.setAdapter(searchItemListAdapter);
                Utility.setListViewHeightBasedOnChildren(rv);

                searchItemListAdapter.notifyDataSetChanged();
                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        Intent intent = new Intent(getActivity(), GoodListActivity.class);
                        // Concatenating with "" turns the id into a string, so id 42 is sent as
                        // "42".
                        intent.putExtra("appLinkTypeValue", listAvtivityData.getData().get(position).getId() + "");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Posts request 111 for the given group and page. "2,5" is sent as ["2","5"] and "2" as ["2"];
     * a trailing comma adds nothing, since split drops trailing empty strings. sellerId is a fixed
     * value, and pageSize is the string "20".
     */
    void loadListAvtivityData(String activityGroup, int currentPage) {

        Map<String, Object> params = new HashMap<>();
        if (activityGroup.contains(",")) {
            String[] strs = activityGroup.split(",");
            List<String> resultList = new ArrayList<>(strs.length);
            for (String str : strs)
                resultList.add(str);
            params.put("activityGroupList", resultList);
        } else {
            List<String> activityGroupList = new ArrayList<>();
            activityGroupList.add(activityGroup);
            params.put("activityGroupList", activityGroupList);
        }
        params.put("sellerId", "1171223478896952320");
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(111, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 111) {
            ListAvtivityData data = (ListAvtivityData) result.getDataFormat();
            // A reply without data or without an inner list returns early, leaving the previous
            // reply, adapter and click targets untouched.
            if (data == null || data.getData() == null) {
                return;
            }
            listAvtivityData = data;
            if (ll_default != null) {
                ll_default.setVisibility(View.GONE);
            }
            // Unlike getData, an empty inner list still gets an adapter here, so the list simply
            // shows no rows.
            searchItemListAdapter = new SearchItemListAdapter(NorsaZaApplication.getContext(), listAvtivityData.getData());
            if (rv != null) {
                rv.setAdapter(searchItemListAdapter);
                Utility.setListViewHeightBasedOnChildren(rv);
                searchItemListAdapter.notifyDataSetChanged();
                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        Intent intent = new Intent(getActivity(), GoodListActivity.class);
                        intent.putExtra("appLinkTypeValue", listAvtivityData.getData().get(position).getId() + "");
                        startActivity(intent);
                    }
                });
            }
        }
    }
}

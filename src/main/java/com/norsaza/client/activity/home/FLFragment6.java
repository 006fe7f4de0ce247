/*
 * Puts a list of activity entries into one page of a WrapContentHeightViewPager. The list comes
 * from getData or from the POST in loadListAvtivityData, whose reply onSuccess handles under
 * request id 111. setViewPage supplies the pager and page index, so initItems and getData can
 * register the page view with the pager. A tapped row starts GoodListActivity with that row's id.
 * onResume starts a "$pageview" analytics timer and onPause ends it, adding device, user and slot
 * properties.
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

public class FLFragment6 extends BaseUiFragmentForShop {

    /**
     * Root view from initItems, reused when getData registers the page with the pager.
     */
    private View view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;


    @Override
    public int getLayout() {
        return R.layout.fl_rv;
    }

    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.rv)
    ListView rv;

    ListAvtivityData listAvtivityData = null;

    SearchItemListAdapter searchItemListAdapter = null;

    private String activityGroup = "1";

    /**
     * Filled by setViewPage; before that, index is 0 and vp is null.
     */
    int index = 0;
    WrapContentHeightViewPager vp;

    @Override
    public void initItems(View view) {
        // Assigned before the pager call, so a failure there does not lose the view.
        this.view = view;
        // A null vp makes this throw, and the empty catch swallows it; getData performs the
        // registration again.
        try {
            vp.setObjectForPosition(view, index);
        } catch (Exception e) {
        }
        // Binding fills the @BindView fields, which are null before it; getData null-checks them
        // for that reason.
        ButterKnife.bind(this, view);
        // These listeners log the vertical offset at error level and do nothing else.
        scrollView.setScrollViewListener(new RecycerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RecycerScrollView scrollView, int x, int y, int oldx, int oldy) {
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
        // Opens the timer that onPause closes with properties.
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
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // The id and phone are added only when the user data and its inner data both exist; ""
            // + value writes a null as "null".
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null){
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // spm is taken from the cache under HomeFragment.KENGWEIID and omitted when absent or
            // empty.
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null &&!ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("") ){
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Needs to run before initItems for that first registration to take effect.
     */
    public void setViewPage(WrapContentHeightViewPager vp, int index) {
        this.vp = vp;
        this.index = index;
    }

    private int currentPage = 1;
    private boolean isRefresh = false;

    /**
     * Null or empty input only hides ll_default and keeps the existing adapter and image.
     * Non-empty input hides both views and installs a new adapter.
     */
    public void getData(ListAvtivityData listAvtivityData) {
        this.listAvtivityData = listAvtivityData;
        try {
            // Re-registers the stored view; it is null if initItems has not yet run.
            vp.setObjectForPosition(view, index);
        } catch (Exception e) {
        }
        if (ll_default != null) {
            ll_default.setVisibility(View.GONE);
        }
        if (listAvtivityData != null && listAvtivityData.getData() != null &&
                listAvtivityData.getData().size() > 0) {
            if (ll_default != null) {
                ll_default.setVisibility(View.GONE);
            }
            if (image != null) {
                image.setVisibility(View.GONE);
            }
            searchItemListAdapter = new SearchItemListAdapter(NorsaZaApplication.getContext(),
                    listAvtivityData.getData());
            if (rv != null) {
                rv.setAdapter(searchItemListAdapter);
                // Follows setAdapter so the height helper uses the new adapter.
                Utility.setListViewHeightBasedOnChildren(rv);
                searchItemListAdapter.notifyDataSetChanged();
                // The captured listAvtivityData parameter is what taps index, not the field.
                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        Intent intent = new Intent(getActivity(), GoodListActivity.class);
                        // Sends the row's id as text under appLinkTypeValue.
                        intent.putExtra("appLinkTypeValue", "" + listAvtivityData.getData().get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        }

    }


    /**
     * Posts request 111 for onSuccess to match. For example, "4,7" is sent as ["4","7"] and "4" as
     * ["4"]; split drops trailing empty pieces, so "4,7," is also ["4","7"].
     */
    void loadListAvtivityData(String activityGroup, int currentPage) {

        Map<String, Object> params = new HashMap<>();
        if (activityGroup.contains(",")) {
            String[] strs = activityGroup.split(",");
            List<String> resultList = new ArrayList<>(strs.length);
            for (String s : strs) {
                resultList.add(s);
            }
            params.put("activityGroupList", resultList);
        } else {
            List list = new ArrayList();
            list.add(activityGroup);
            params.put("activityGroupList", list);
        }
        // sellerId and pageSize are sent as fixed strings, while pageNum is the int passed in.
        params.put("sellerId", "1171223478896952320");
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        // Sets the inherited isShowDialog flag to false before posting.
        isShowDialog = false;
        postByJson(111, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        // Base handling comes first, and only request 111 is handled below.
        super.onSuccess(requestId, result);
        if (requestId == 111) {
            // Assumes a non-null parsed result, since getData() is called on it with no check. An
            // empty list still installs a new adapter, and image is left as it was.
            listAvtivityData = (ListAvtivityData) result.getDataFormat();
            // The final local is what the click listener captures, so a later getData or response
            // that reassigns the field cannot change which list a tap reads.
            final ListAvtivityData responseData = listAvtivityData;
            if (ll_default != null) {
                ll_default.setVisibility(View.GONE);
            }
            searchItemListAdapter = new SearchItemListAdapter(NorsaZaApplication.getContext(),
                    listAvtivityData.getData());
            if (rv != null) {
                rv.setAdapter(searchItemListAdapter);
                Utility.setListViewHeightBasedOnChildren(rv);
                searchItemListAdapter.notifyDataSetChanged();
                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tap is recorded for analytics before the activity starts.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        Intent intent = new Intent(getActivity(), GoodListActivity.class);
                        // Reads the list this response shown in the adapter, so position follows
                        // its order.
                        intent.putExtra("appLinkTypeValue", "" + responseData.getData().get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of MoneyList entries fetched from the listMessage endpoint,
 * with load-more, a back-to-top button and an empty-state layout. onCreate binds the views,
 * setView wires the listeners and builds the adapter, and then page 1 is requested. Responses for
 * request id 15 are appended to mListData, which the adapter shares, while onFail steps pageNum
 * back. Load-more reads the total page count from the last response kept in mXskdData. A
 * "$pageview" timer starts in onCreate and onResume and ends in onPause with user and device
 * properties.
 */
package com.norsaza.client.activity.person.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.adapter.MoneyListAdapter;
import com.norsaza.client.activity.person.bean.MoneyList;
import com.norsaza.client.activity.person.yhq.YhqAactivity;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资产
 */
public class MyMoneyActivity extends BaseUiActivity {
    /**
     * The fields below are filled by ButterKnife.bind in onCreate, so they are null until that
     * call.
     */
    @BindView(R.id.rv_gdlist)
    ZoomRecyclerView rv_gdlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.goto_cart)
    ImageView goto_cart;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;
    @BindView(R.id.rl_buttom)
    RelativeLayout rl_buttom;

    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.cb_select)
    CheckBox cb_select;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.tv_cancle_text)
    TextView tv_cancle_text;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_goto_shopping)
    TextView tv_goto_shopping;
    @BindView(R.id.pro_details_period_bid)
    TextView pro_details_period_bid;
    @BindView(R.id.rl_cart_state)
    RelativeLayout rl_cart_state;

    /**
     * Created in setView; onSuccess and the refresh listener call notifyDataSetChanged on it, so
     * setView must run before any response arrives.
     */
    private MoneyListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so items are added to or cleared from this
     * list and the adapter is then notified, rather than the list being replaced.
     */
    private List<MoneyList.ListBean> mListData = new ArrayList<>();
    int pageSize = 10;
    /**
     * One-based page number last requested; refresh resets it to 1, load-more increments it, and
     * onFail steps it back.
     */
    int pageNum = 1;

    /**
     * Last parsed response for request 15, null until one arrives; load-more reads the total page
     * count from it.
     */
    private MoneyList mXskdData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_money_activity);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(MyMoneyActivity.this);
        StatusBarUtil.statusBarLightMode(MyMoneyActivity.this);
        StatusBarUtil.statusBarLightMode(MyMoneyActivity.this, 1);
        // bind must come before initView and setView because both touch bound views, and setView
        // builds the adapter before loadListData so the first response finds it.
        ButterKnife.bind(this);
        initView();
        setView();
        loadListData(pageNum);
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    public void initView() {
        initToolBar("我的资产");
        tv_no_data.setText("您还没资产~");

    }

    public void setView() {
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setEnableOverScrollBounce(true);
        // Refresh empties the list and shows it empty at once, unchecks the select box and
        // restarts from page 1; finishRefresh(10) closes the header after 10 ms without waiting
        // for the response.
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rl_cart_state.setVisibility(View.GONE);
                mListData.clear();
                adapter.notifyDataSetChanged();
                if (cb_select.isChecked()) {
                    cb_select.setChecked(false);
                }
                pageNum = 1;
                loadListData(pageNum);
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                rl_cart_state.setVisibility(View.GONE);
                try {
                    // Example: with pages = 3, load-more at pageNum 2 requests page 3, and at
                    // pageNum 3 the footer switches to no-more-data; if no response has arrived
                    // yet, the footer just closes.
                    if (mXskdData == null) {
                        refreshLayout.finishLoadMore();
                    } else if (mXskdData.getData() != null && pageNum < mXskdData.getData().getPages()) {
                        pageNum++;
                        loadListData(pageNum);
                        refreshLayout.finishLoadMore(10);
                    } else {
                        mPullToRefreshView.finishLoadMoreWithNoMoreData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                rl_cart_state.setVisibility(View.GONE);
                // scrollY is the offset reported by RecycerScrollView; for example 3200 shows the
                // back-to-top button and 2900 hides it.
                if (scrollY > 3000) { //判断滑动距离
                    goto_top.setVisibility(View.VISIBLE);  //显示按钮
                } else {
                    goto_top.setVisibility(View.GONE);  //隐藏按钮
                }
            }
        });


        rv_gdlist.setLayoutManager(new LinearLayoutManager(this));
        rv_gdlist.setEnableScale(false);
        adapter = new MoneyListAdapter(this, mListData);
        rv_gdlist.setAdapter(adapter);
        adapter.setOnItemsClickListener(new MoneyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                Intent intent = new Intent(MyMoneyActivity.this, YhqAactivity.class);
                startActivity(intent);

            }
        });
        goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                rl_cart_state.setVisibility(View.GONE);
                // Jumps to the top, collapses any open header or footer, and hides the button
                // until scrolling passes the threshold again.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
            }
        });
        tv_goto_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //跳到首页
                Intent intent = new Intent(MyMoneyActivity.this, MainActivity.class);
                // Starts MainActivity with the extra togo=home, then finishes this screen so that
                // Back does not return here.
                intent.putExtra("togo", "home");
                startActivity(intent);
                finish();
            }
        });
        goto_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //跳到购物车页面
                Intent intent = new Intent(MyMoneyActivity.this, CartActivity.class);
                // Opens the cart with selectType 9 and keeps this activity on the back stack.
                intent.putExtra("selectType", 9);
                startActivity(intent);
            }
        });

    }

    /**
     * Requests the given page with the fixed pageSize and type; id 15 is what onSuccess and onFail
     * match on, and the response is parsed as MoneyList.
     */
    void loadListData(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", page);
        params.put("type", 1);
        post(15, URLConfig.listMessage, params, MoneyList.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 15) {
            try {
                // Overwritten on every response, so an empty or failed page replaces the page
                // count that load-more reads.
                mXskdData = (MoneyList) result.getDataFormat();
                // Items are appended only when the code is "200" and the list is non-empty; a null
                // code or data object throws into the catch below, leaving the list as it was.
                if (mXskdData != null && mXskdData.getCode().equals("200")
                        && mXskdData.getData().getList() != null && mXskdData.getData().getList().size() > 0) {
                    //列表有数据隐藏无数据提示界面
                    ll_no_list.setVisibility(View.GONE);
                    mListData.addAll(mXskdData.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // Only when page 1 returns nothing and no items are shown does it clear the
                    // right toolbar text, hide the bottom bar and turn off the adapter's edit
                    // flag; the empty-state layout is shown for any response that adds no items.
                    if (pageNum == 1 && mListData.size() <= 0) {
                        initNavRightText("");
                        rl_buttom.setVisibility(View.GONE);
                        adapter.edit = false;
                    }
                    //显示无数据提示界面
                    ll_no_list.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFail(int requestId, Result result) {
        if (requestId == 15) {
            // Resets the footer's no-more-data state so load-more can run again; stepping pageNum
            // back means the next load-more asks for the failed page again, e.g. page 3 fails,
            // pageNum returns to 2, and the next load-more requests 3. Other ids go to the base
            // handler.
            mPullToRefreshView.setNoMoreData(false);
            if (pageNum > 1) {
                pageNum--;
            }
        } else {
            super.onFail(requestId, result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rl_cart_state.setVisibility(View.GONE);
        // Restarts the page-view timer each time the screen returns, pairing with trackTimerEnd in
        // onPause.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "userHistory");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when the user data and its data object exist;
            // string concatenation turns a null value into "null".
            if (NorsaZaApplication.getInstance().getUserData() != null
                    && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // spm is added only when the cached value under HomeFragment.KENGWEIID is present and
            // non-empty.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                    && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a paged list of messages fetched from the server, with pull-to-refresh and load-more, and
 * opens another screen when an item is tapped. onCreate reads the fromType extra into type, which
 * sets the toolbar title, the request's type parameter and how taps are handled. setView then
 * wires the listeners and adapter, and loadListData asks for page 1. Replies come back under
 * request id 15 to onSuccess, which appends to mListData (the list the adapter shows), or to
 * onFail, which rolls pageNum back. The page-view timer starts in onCreate and onResume and is
 * closed with user and device properties in onPause.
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

import cn.jpush.android.api.JPushInterface;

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
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.adapter.MessageListAdapter;
import com.norsaza.client.activity.person.bean.MoneyList;
import com.norsaza.client.activity.person.customer.CustomerActivity;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.web.CommonWebViewActivity;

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

public class MessageListActivity extends BaseUiActivity {

    @BindView(R.id.rv_gdlist)ZoomRecyclerView rv_gdlist;
    @BindView(R.id.refreshLayout)SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.goto_top)ImageView   goto_top;
    @BindView(R.id.goto_cart)ImageView  goto_cart;
    @BindView(R.id.scrollView) RecycerScrollView scrollView;
    @BindView(R.id.ll_no_list) LinearLayout ll_no_list;
    @BindView(R.id.rl_buttom)       RelativeLayout   rl_buttom;
    @BindView(R.id.ll_check)        LinearLayout ll_check;
    @BindView(R.id.cb_select)       CheckBox cb_select;
    @BindView(R.id.delete_tv)       TextView delete_tv;
    @BindView(R.id.tv_cancle_text)  TextView tv_cancle_text;
    @BindView(R.id.tv_no_data)      TextView tv_no_data;
    @BindView(R.id.tv_goto_shopping) TextView tv_goto_shopping;
    @BindView(R.id.pro_details_period_bid)  TextView    pro_details_period_bid;
    @BindView(R.id.rl_cart_state) RelativeLayout rl_cart_state;

    private MessageListAdapter adapter;
    /**
     * Last parsed reply; load-more reads its page count, so it stays null until the first
     * successful reply.
     */
    private MoneyList mXskdData;
    /**
     * The same instance is handed to the adapter in setView, so it is only ever changed in place
     * and never reassigned.
     */
    private List<MoneyList.ListBean> mListData = new ArrayList<>();
    int pageSize = 10;
    /**
     * 1-based page of the newest request; raised by load-more, reset by refresh and lowered again
     * in onFail.
     */
    int pageNum = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_money_activity);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this,1);
        ButterKnife.bind(this);
        // Must be set before initView and loadListData, since both read it; a missing extra gives
        // 0.
        type = getIntent().getIntExtra("fromType",0);
        initView();
        setView();
        loadListData(pageNum);
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }
    int type;

    public void initView() {
        // Type 0 gets one title and empty-state text; every other value gets the second pair.
        if (type == 0) {
            initToolBar("通知消息");
            tv_no_data.setText("暂无消息~");
        }else{
            initToolBar("亿订活动");
            tv_no_data.setText("暂无活动~");
        }
    }

    public void setView() {
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // onSuccess only appends, so the old rows must be dropped here or the refreshed
                // page would be added after them.
                mListData.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                loadListData(pageNum);
                // Closes the header after 10 ms, without waiting for the reply to arrive.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                rl_cart_state.setVisibility(View.GONE);
                try {
                    // Example with 3 pages: pageNum goes 1 to 2, then 2 to 3, and at 3 the footer
                    // shows no more data. If no reply has arrived yet, mXskdData is null and the
                    // catch below just closes the footer.
                    if(mXskdData.getData()!= null && pageNum < mXskdData.getData().getPages()) {
                        pageNum ++;
                        loadListData(pageNum);
                        refreshLayout.finishLoadMore(10);
                    }else{
                        mPullToRefreshView.finishLoadMoreWithNoMoreData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore();
                }

            }
        });

        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                rl_cart_state.setVisibility(View.GONE);
                // The back-to-top button is shown only once the scroll offset passes 3000.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });

        rv_gdlist.setLayoutManager(new LinearLayoutManager(this));
        // Pinch zoom is turned off for this list.
        rv_gdlist.setEnableScale(false);
        adapter = new MessageListAdapter(this,mListData);
        rv_gdlist.setAdapter(adapter);
        adapter.setOnItemsClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoneyList.ListBean listBean, int position) {
                //消息跳转
                try {
                    // Only type 2 uses the item's jump info; any other type opens the customer
                    // screen whatever the item is.
                    if (type == 2){
                        // jumpType 2 takes priority and opens the H5 value in a web view;
                        // otherwise jumpTarget picks home (1), an activity list by activity id (2)
                        // or a product detail by product id (3), and any other value does nothing.
                        if (listBean.getJumpInfo().getJumpType() == 2){ //h5
                            Intent intent = new Intent(MessageListActivity.this, CommonWebViewActivity.class);
                            intent.putExtra("url", listBean.getJumpInfo().getH5Value());
                            intent.putExtra("title", "");
                            intent.putExtra("from_now", true);
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }else if (listBean.getJumpInfo().getJumpTarget() == 1){ //首页
                            Intent intent = new Intent(MessageListActivity.this,MainActivity.class);
                            intent.putExtra("togo","home");
                            startActivity(intent);

                            // Going home also closes this screen, unlike the other targets.
                            finish();
                        }else if (listBean.getJumpInfo().getJumpTarget() == 2){ //活动页

                            Intent intent = new Intent(MessageListActivity.this, GoodListActivity.class);
                            intent.putExtra("appLinkTypeValue",listBean.getJumpInfo().getActivityId());
                            startActivity(intent);

                        }else if (listBean.getJumpInfo().getJumpTarget() == 3){ //商详页

                            Intent intent = new Intent(MessageListActivity.this, GoodDetailActivity.class);
                            intent.putExtra("productId",listBean.getJumpInfo().getProductId());
                            startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(MessageListActivity.this, CustomerActivity.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    // Errors such as missing jump info are only printed, so the tap is ignored.
                    e.printStackTrace();
                }

            }
        });

        goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // closeHeaderOrFooter stops any open refresh or load-more animation that the jump
                // would leave showing.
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
                Intent intent = new Intent(MessageListActivity.this,MainActivity.class);
                intent.putExtra("togo","home");
                startActivity(intent);

                finish();
            }
        });
        goto_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(MessageListActivity.this,CartActivity.class);
                intent.putExtra("selectType",9);
                startActivity(intent);

            }
        });
    }

    /**
     * The parameter hides the pageNum field; callers pass the field itself. Id 15 is what
     * onSuccess and onFail match on.
     */
    void loadListData(int pageNum){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("type",type);
        // The device's push registration ID is sent with each request.
        params.put("deviceToken", JPushInterface.getRegistrationID(this));
        post(15, URLConfig.listMessage,params, MoneyList.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 15){
            try {
                mXskdData = (MoneyList) result.getDataFormat();
                // The code must equal the string "200" and the list must be non-empty; otherwise
                // the empty-state panel is shown, and rows already in mListData stay where they
                // are.
                if (mXskdData != null && mXskdData.getCode().equals("200") && mXskdData.getData().getList() != null && mXskdData.getData().getList().size() > 0) {
                     ll_no_list.setVisibility(View.GONE);
                    // Appends instead of replacing, which builds the list page by page; refresh
                    // clears it first.
                    mListData.addAll(mXskdData.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                     ll_no_list.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onFail(int requestId, Result result) {
        if (requestId == 15){
            // Clears the no-more-data state so the footer can ask again.
            mPullToRefreshView.setNoMoreData(false);
            // Undoes the increment made by load-more, so the next pull asks for the same page:
            // pageNum 3 fails, drops to 2, and the next load-more requests 3 again. Page 1 is
            // never lowered.
            if (pageNum > 1) {
                pageNum--;
            }
        }else{
            // Only failures of other request ids reach the base class handling.
            super.onFail(requestId, result);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        rl_cart_state.setVisibility(View.GONE);
        // Restarts the page-view timer each time the screen returns, pairing with the
        // trackTimerEnd in onPause.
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
            // User id and phone are added only when user data and its inner data are both present.
            if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null){
                properties.put("$user_id",""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone",""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // The cached spm value is sent only when it exists and is not empty.
            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            // Closes the page-view timer started in onCreate or onResume, attaching the properties
            // built above.
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the product passed in the Intent (picture, name, price and struck-through old price) and
 * below it a two-column grid of similar products, fetched page by page by category id and picture
 * URL. Each request sends currentPage as the page number, and onSuccess for request id 15 appends
 * the returned items to mListData. It then rebuilds the grid's layout manager and adapter over
 * that same list. Pull-to-refresh clears the list and reloads page 1; load-more advances
 * currentPage only while it is below the page count of the last response. A scroll listener shows
 * a back-to-top button once the outer scroll view passes 3000.
 */
package com.norsaza.client.activity.home.goodlist;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.GoodLikeAdapter;
import com.norsaza.client.activity.home.bean.GoodLikeData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DoubleUtile;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodLikeActivity extends BaseUiActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;

    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_nomal_price)
    TextView tv_nomal_price;
    /**
     * One-based page number, sent as pageNum; refresh resets it to 1 and load-more increments it
     * before calling listRecommendedProduct.
     */
    private int currentPage = 1;
    GoodListSearchItemData.DataBean.ListBean goodListSearchItemData;

    DoubleUtile util = new DoubleUtile();
    private GoodLikeAdapter goodLikeAdapter = null;
    private List<GoodLikeData.DataBean.ListBean> mListData =new ArrayList<>();
    /**
     * Last parsed response, replaced on every success; load-more reads its page count.
     */
    private GoodLikeData mXskdData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        ButterKnife.bind(this);
        ListenerHelper.bindOnCLickListener(this, goto_top);
        initToolBar("相似商品");
        goodListSearchItemData = (GoodListSearchItemData.DataBean.ListBean) getIntent().getSerializableExtra("goodListSearchItemData");
        // The list_hd style suffix is appended to the picture URL, and the default product
        // drawable serves as both placeholder and error image.
        Glide.with(this).load(goodListSearchItemData.getPicUrl() + "?x-oss-process=style/productPic_list_hd")
                .error(R.drawable.default_product).placeholder(R.drawable.default_product).into(image);
        tv_info.setText(goodListSearchItemData.getItemtName() + "");
        tv_price.setText("¥" + util.getTwoDecimal(goodListSearchItemData.getMinPrice()));
        tv_nomal_price.setText("¥" + util.getTwoDecimal(goodListSearchItemData.getOldPrice()));
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and adds the
        // strike-through to the old price.
        tv_nomal_price.getPaint().setFlags(tv_nomal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A request is sent only when both the category id and the picture URL exist, since both
        // become request parameters.
        if (goodListSearchItemData!=null&&goodListSearchItemData.getCategoryId() !=null&&goodListSearchItemData.getPicUrl()!=null)
        listRecommendedProduct(goodListSearchItemData.getCategoryId(),goodListSearchItemData.getPicUrl());

        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mPullToRefreshView.setEnableOverScrollBounce(true);//是否启用越界回弹

        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying first removes the old rows before page 1 is fetched
                // again, so a refresh does not duplicate items.
                mListData.clear();
                if (goodLikeAdapter != null) {
                    goodLikeAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                if (goodListSearchItemData!=null&&goodListSearchItemData.getCategoryId() !=null&&goodListSearchItemData.getPicUrl()!=null)
                    listRecommendedProduct(goodListSearchItemData.getCategoryId(),goodListSearchItemData.getPicUrl());

                // Ends the refresh animation after 10 ms without waiting for the response; the
                // list fills in when onSuccess runs.
                refreshlayout.finishRefresh(10);

            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any response has arrived there is no page count to compare with, so
                // loading stops at once.
                if (mXskdData == null || mXskdData.getData() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Example with pages = 3: currentPage goes 1→2, then 2→3, and at 3 the footer is
                // switched to no more data.
                if (currentPage < mXskdData.getData().getPages()) {
                    currentPage += 1;

                    if (goodListSearchItemData!=null&&goodListSearchItemData.getCategoryId() !=null&&goodListSearchItemData.getPicUrl()!=null)
                        listRecommendedProduct(goodListSearchItemData.getCategoryId(),goodListSearchItemData.getPicUrl());

                    refreshLayout.finishLoadMore(10);
                } else {
                    refreshLayout.setNoMoreData(true);
                }

            }
        });
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The button appears only after the scroll view has scrolled more than 3000 and
                // hides again below that.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });
        // Stores the value "recommended" in ACache under HomeFragment.KENGWEIID each time this
        // screen is created.
        ACache.get(getActivity()).put(HomeFragment.KENGWEIID, "recommended");
    }


    /**
     * 相似商品列表
     */
    void listRecommendedProduct(String catalogId, String picUrl) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("catalogId", catalogId);
        params.put("picUrl", picUrl);
        // countPage is always "1", while pageNum carries the current page.
        params.put("countPage", "1");
        params.put("pageNum", currentPage);
        isShowDialog = true;
        // Request id 15 is what onSuccess matches, and GoodLikeData is the type the result is
        // parsed into.
        post(15, URLConfig.listRecommendedProduct, params, GoodLikeData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 15) {
            mXskdData = (GoodLikeData) result.getDataFormat();
            if (mXskdData != null && mXskdData.getData() != null && mXskdData.getData().getList() != null) {
                // Items are appended, never replaced, so the list builds up over pages. An empty
                // page after earlier data leaves the views as they are, while an empty first page
                // shows the no-list view.
                if (mXskdData.getData().getList().size() > 0) {
                    for (GoodLikeData.DataBean.ListBean listBean : mXskdData.getData().getList()) {
                        mListData.add(listBean);
                    }
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    ll_no_list.setVisibility(View.GONE);
                } else if (mListData.isEmpty()) {
                    ll_no_list.setVisibility(View.VISIBLE);
                    mPullToRefreshView.setVisibility(View.GONE);
                }
            } else {
                // A missing data object or list shows the empty view even if earlier pages had
                // loaded.
                ll_no_list.setVisibility(View.VISIBLE);
                mPullToRefreshView.setVisibility(View.GONE);

            }
            // Built again on each response. Turning off vertical scrolling lets the grid grow to
            // full height inside the outer scroll view.
            RecyclerView.LayoutManager manner = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {//解决recyecleView嵌套  中recyclerView的滑动冲突
                    return false;

                }
            };

            // Auto-measure lets the grid size itself to all its rows, which a non-scrolling grid
            // inside a scroll view needs.
            manner.setAutoMeasureEnabled(true);
            rv_gdlist.setLayoutManager(manner);
            // The new adapter wraps the same mListData list, so it shows the items from every page
            // loaded so far.
            goodLikeAdapter = new GoodLikeAdapter(mListData,this);
            rv_gdlist.setAdapter(goodLikeAdapter);
            goodLikeAdapter.setOnItemsClickListener(new GoodLikeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(GoodLikeActivity.this, GoodDetailActivity.class);
                    // Position indexes mListData, which matches the adapter's list; the item id is
                    // passed as a string.
                    intent.putExtra("productId",mListData.get(position).getItemId()+"");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The base class handles its own clicks first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.goto_top:
                // Making the top image focusable and giving it focus before fullScroll(FOCUS_UP)
                // keeps focus from pulling the scroll back down to a lower view.
                image.setFocusable(true);
                image.setFocusableInTouchMode(true);
                image.requestFocus();
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                // Closes any open refresh header or load footer and hides the button, since the
                // view is now at the top.
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
                break;

        }
    }
}

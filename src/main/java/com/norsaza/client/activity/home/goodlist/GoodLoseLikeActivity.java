/*
 * Shows a cart item's picture, name and price, and under it a two-column grid of recommended
 * products that is loaded page by page from the listRecommendedProduct endpoint. onCreate reads
 * the item from the intent, fills the header views and sends the first request. The refresh and
 * load-more listeners send the same request again after resetting or advancing currentPage. Each
 * response comes back to onSuccess under request id 15, which appends to mListData (the list the
 * adapter also holds) and switches between the grid and the empty view. Tapping a grid cell opens
 * the detail screen, and a back-to-top button appears once the page has been scrolled far enough.
 */
package com.norsaza.client.activity.home.goodlist;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.GoodLikeAdapter;
import com.norsaza.client.activity.home.bean.GoodLikeData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DoubleUtile;

import sylavo.BaseUiActivity;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  猜你喜欢
 */

public class GoodLoseLikeActivity extends BaseUiActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;                      //上拉加载下拉刷新
    /**
     * One-based page number sent as pageNum; it is reset to 1 on refresh and raised by one on each
     * load-more that still has pages left.
     */
    private int currentPage = 1;
    DoubleUtile util = new DoubleUtile();                       //处理金额格式

    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;                                     //推荐数据
    private GoodLikeAdapter goodLikeAdapter = null;

    @BindView(R.id.image)
    ImageView image;                                            //商品图片
    @BindView(R.id.tv_info)
    TextView tv_info;                                           //商品名字
    @BindView(R.id.tv_price)
    TextView tv_price;                                          //促销价格
    @BindView(R.id.tv_nomal_price)
    TextView tv_nomal_price;                                    //正常价格

    /**
     * The same list object is handed to GoodLikeAdapter, so adding to it or clearing it here
     * changes what the grid shows once the adapter is notified.
     */
    private List<GoodLikeData.DataBean.ListBean> mListData = new ArrayList<>();
    /**
     * Holds the latest response; load-more reads its page count to decide whether another request
     * is allowed.
     */
    private GoodLikeData mXskdData;
    /**
     * Comes from the "goodListSearchItemData" intent extra and may be null, so every use below
     * checks it first.
     */
    ShoppingData.DataBean.InvalidListBean.CartItemListBean goodListSearchItemData;
    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;

    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;

    @Override // activity 生命周期
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        ButterKnife.bind(this);

        ListenerHelper.bindOnCLickListener(this, goto_top);//返回顶部

        initToolBar("相似商品");

        //接收的购物车中的数据
        goodListSearchItemData =
                (ShoppingData.DataBean.InvalidListBean.CartItemListBean) getIntent().getSerializableExtra(
                        "goodListSearchItemData");

        // The header views are filled only when the extra is present; otherwise they keep their
        // layout defaults.
        if (goodListSearchItemData != null) {
        Glide.with(this).load(goodListSearchItemData.getPicUrl() + "?x-oss-process=style/productPic_list_hd")
                .error(R.drawable.default_product).placeholder(R.drawable.default_product).into(image);
        tv_info.setText("" + goodListSearchItemData.getProductName());
        tv_price.setText("¥" + util.getTwoDecimal(goodListSearchItemData.getTotalAmount()));
        tv_nomal_price.setText("¥" + util.getTwoDecimal(goodListSearchItemData.getTotalAmount()));
        }
        //  添加中划线
        tv_nomal_price.getPaint().setFlags(tv_nomal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //请求接口，获取推荐信息
        if (goodListSearchItemData != null && goodListSearchItemData.getProductId() != null
                && goodListSearchItemData.getPicUrl() != null) {
            // A request is sent only when both the product id and the picture URL are non-null,
            // because both go into the request parameters.
            listRecommendedProduct(goodListSearchItemData.getProductId(), goodListSearchItemData.getPicUrl());
        }

        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在加载的时候内容能够滚动
        mPullToRefreshView.setEnableOverScrollBounce(true);//是否启用越界弹回

        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the adapter notified before the new request, so old rows
                // are gone before page 1 is appended again.
                mListData.clear();
                if (goodLikeAdapter != null) {
                    goodLikeAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                if (goodListSearchItemData != null && goodListSearchItemData.getProductId() != null
                        && goodListSearchItemData.getPicUrl() != null) {
                    listRecommendedProduct(goodListSearchItemData.getProductId(), goodListSearchItemData.getPicUrl());
                }
                // The refresh indicator closes after a 10 ms delay without waiting for the
                // response, which arrives later in onSuccess.
                refreshlayout.finishRefresh(10);
            }
        });

        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If no response has arrived yet, or it had no data, there is no page count to
                // check, so the footer just closes.
                if (mXskdData == null || mXskdData.getData() == null) {
                    refreshLayout.finishLoadMore(10);
                } else if (currentPage < mXskdData.getData().getPages()) {//总页数
                    currentPage++;
                    if (goodListSearchItemData != null && goodListSearchItemData.getProductId() != null
                            && goodListSearchItemData.getPicUrl() != null) {
                        listRecommendedProduct(goodListSearchItemData.getProductId(),
                                goodListSearchItemData.getPicUrl());
                    }
                    refreshLayout.finishLoadMore(10);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }

        });

        //scrollview 监听
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The button is shown only while the scroll offset is above 3000; scrolling back
                // below that hides it again.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });

    }

    //获取猜你喜欢的数据
    void listRecommendedProduct(String catalogId, String picUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", catalogId);
        params.put("picUrl", picUrl);
        params.put("countPage", "1");
        params.put("pageNum", currentPage);
        isShowDialog = true;
        // The id 15 passed here is the requestId that onSuccess checks to recognise this response.
        post(15, URLConfig.listRecommendedProduct, params, GoodLikeData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);

        if (requestId == 15) {//  猜你喜欢
            mXskdData = (GoodLikeData) result.getDataFormat();
            // A missing body, data or list is treated like an empty page. When no items are loaded,
            // the empty view is shown and the refresh layout is hidden.
            if (mXskdData != null && mXskdData.getData() != null && mXskdData.getData().getList() != null) {
                // A later page that comes back empty leaves the grid as it is; the empty view
                // appears only when nothing has been loaded at all.
                if (mXskdData.getData().getList().size() > 0) {
                    for (GoodLikeData.DataBean.ListBean listBean : mXskdData.getData().getList()) {
                        // Items are appended; a refresh empties the list first.
                        mListData.add(listBean);
                    }
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    ll_no_list.setVisibility(View.GONE);
                } else if (mListData.isEmpty()) {
                    ll_no_list.setVisibility(View.VISIBLE);
                    mPullToRefreshView.setVisibility(View.GONE);
                }

            } else if (mListData.isEmpty()) {
                ll_no_list.setVisibility(View.VISIBLE);
                mPullToRefreshView.setVisibility(View.GONE);
            }

            // A new layout manager is set on every response, with two columns and vertical
            // scrolling turned off so that the outer scroll view scrolls the grid together with
            // the header.
            RecyclerView.LayoutManager manner =
                    new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            // 直接禁止垂直滑动
                            return false;
                        }
                    };
            manner.setAutoMeasureEnabled(true);
            rv_gdlist.setLayoutManager(manner);
            // The adapter is created only on the first response and keeps the list reference;
            // later responses just notify it.
            if (goodLikeAdapter == null) {
                goodLikeAdapter = new GoodLikeAdapter(mListData, this);
                rv_gdlist.setAdapter(goodLikeAdapter);
            } else {
                goodLikeAdapter.notifyDataSetChanged();
            }

            // The listener is set again on every response; it reads the clicked position from
            // mListData and passes the item id as a string extra named "productId".
            goodLikeAdapter.setOnItemsClickListener(new GoodLikeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    Intent intent = new Intent(GoodLoseLikeActivity.this, GoodDetailActivity.class);
                    intent.putExtra("productId", "" + mListData.get(position).getItemId());
                    startActivity(intent);
                }
            });

        }

    }

    @Override //返回顶部
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);

        switch (view.getId()) {
            case R.id.goto_top:
                // The product image is made focusable and given focus before fullScroll(FOCUS_UP)
                // moves the scroll view to its top; then any open header or footer is closed and
                // the button is hidden.
                image.setFocusable(true);
                image.setFocusableInTouchMode(true);
                image.requestFocus();
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);

                break;
            default:
                break;

        }
    }
}

/*
 * Shows the user's browsing-history list of products with paging, pull-to-refresh, multi-select
 * deletion and an add-to-cart flow started from a row. Every server call goes through the
 * inherited post with a numeric request id (15 list, 16 delete, 17 product cart detail, 9 add to
 * cart, 6 cart count). onSuccess dispatches on that same id, so any new request needs its own id
 * handled there. Rows live in mListData, which the adapter is given. List replies are appended to
 * it, so callers clear it before reloading from page 1. pageNum and the last list reply,
 * mXskdData, together decide whether load-more fetches another page.
 */
package com.norsaza.client.activity.person.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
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
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.AddCartData;
import com.norsaza.client.activity.bean.GoodDetailCountCartItemData;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.adapter.FootListAdapter;
import com.norsaza.client.activity.person.bean.FootList;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.person.widget.AddCartPopWindow;
import com.norsaza.client.activity.search.bean.UploadData;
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

public class FootListActivity extends BaseUiActivity {
    /**
     * Handed to the adapter in setView; every change made here is followed by notifyDataSetChanged
     * so the rows redraw.
     */
    private List<FootList.ListBean> mListData = new ArrayList<>();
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
    /**
     * Shown after a successful add-to-cart (request 9) and hidden again by refresh, load-more,
     * scrolling, item clicks, edit toggles, cancel and onResume.
     */
    @BindView(R.id.rl_cart_state)
    RelativeLayout rl_cart_state;
    private FootListAdapter adapter;
    /**
     * Rows per request; together with pageNum it forms the paging parameters sent in loadListData.
     */
    int pageSize = 10;
    /**
     * Current page, 1-based; reset to 1 by refresh and after a delete, and raised by load-more
     * only while it is below the page count of the last reply.
     */
    int pageNum = 1;
    /**
     * Latest list reply (request 15), replaced on every list reply including empty ones; load-more
     * reads its page count.
     */
    private FootList mXskdData;
    /**
     * setView creates the adapter that the edit toggle and onSuccess use, so it runs before the
     * first list and cart-count requests are sent; the page-view timer started here is ended with
     * properties in onPause.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_list_activity);
        NorsaZaApplication.getInstance().addActivity(this);
        // 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        // Must run before initView and setView, which both read the bound views.
        ButterKnife.bind(this);
        initView();
        setView();
        loadListData(pageNum);
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
        loadGoodDetailCountCartItemData();

    }

    /**
     * Sets the title and the right nav button that toggles edit mode: entering it shows the bottom
     * bar with select-all and delete and sets adapter.edit, leaving it hides the bar and clears
     * the flag, then the list redraws.
     */
    public void initView() {
        initToolBar("我的足迹");
        initNavRightTextWithListener("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_cart_state.setVisibility(View.GONE);
                // The label text itself is the mode flag; if onSuccess has blanked it, the
                // comparison fails, the else branch runs and the edit label comes back.
                if (mNavRightTextBtn.getText().equals("编辑")) {
                    initNavRightText("完成");
                    rl_buttom.setVisibility(View.VISIBLE);
                    adapter.edit = true;
                } else {
                    initNavRightText("编辑");
                    rl_buttom.setVisibility(View.GONE);
                    adapter.edit = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
        tv_no_data.setText("您还没留下任何足迹~");
    }


    /**
     * Wires the refresh layout, scroll tracking, adapter and all button handlers; it must run once
     * before any list reply is handled because it creates adapter.
     */
    public void setView() {
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在全部加载结束之后Footer跟随内容
        mPullToRefreshView.setEnableOverScrollBounce(true);//是否开启越界回弹功能
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rl_cart_state.setVisibility(View.GONE);
                // Clearing first matters because onSuccess appends list replies; without it page 1
                // would be added after the old rows. Select-all is unchecked because no selected
                // rows remain.
                mListData.clear();
                adapter.notifyDataSetChanged();
                if (cb_select.isChecked()) {
                    cb_select.setChecked(false);
                }
                pageNum = 1;
                loadListData(pageNum);
                // Ends the header after a 10 ms delay rather than when the reply arrives.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                rl_cart_state.setVisibility(View.GONE);
                try {
                    // Example: if the last reply reports 3 pages, load-more fetches pages 2 and 3;
                    // on page 3 the check 3 < 3 fails and the footer switches to no-more-data. If
                    // no list reply has arrived yet, mXskdData is null and the exception is caught
                    // and printed.
                    if (mXskdData.getData() != null && pageNum < mXskdData.getData().getPages()) {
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
                // Example: at scrollY 3200 the back-to-top button appears; scrolling back to 3000
                // or less hides it.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });
        rv_gdlist.setLayoutManager(new LinearLayoutManager(this));
        rv_gdlist.setEnableScale(false);
        adapter = new FootListAdapter(this, mListData);
        rv_gdlist.setAdapter(adapter);
        // Two callbacks: onItemClick(type, position) reports row taps and selection changes, and
        // onItemClick(listBean) starts the add-to-cart flow for that row's item and shop.
        adapter.setOnItemsClickListener(new FootListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                rl_cart_state.setVisibility(View.GONE);
                // Type 1 logs a click event, then opens the product page for the tapped row with
                // its item id passed as a string extra.
                if (type == 1) {
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "linkProductDetail");
                        propertiesArgs.put("buttonID", "linkProductDetail");
                        propertiesArgs.put("buttonName", "跳转商品页");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(FootListActivity.this, GoodDetailActivity.class);
                    intent.putExtra("productId", "" + mListData.get(position).getItemId());
                    startActivity(intent);
                } else if (type == 2) {
                    // For type 2 the position argument is compared with the row count: equal means
                    // every row is selected, so select-all is checked, otherwise it is unchecked.
                    if (position == adapter.list.size()) {
                        cb_select.setChecked(true);
                    } else {
                        cb_select.setChecked(false);
                    }
                }
            }

            @Override
            public void onItemClick(FootList.ListBean listBean) {
                rl_cart_state.setVisibility(View.GONE);
                // Starts the cart chain: request 17 fetches product options, onSuccess shows
                // AddCartPopWindow, its selection calls addCartItem (request 9), and success there
                // reloads the badge through request 6.
                loadGoodDetailCartData(listBean.getItemId(), listBean.getShopId());
            }
        });
        goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_cart_state.setVisibility(View.GONE);
                // Scrolls the outer scroll view to the top and collapses any open header or footer
                // before hiding the button.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
            }
        });

        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adapter.count is compared with the row count to decide direction: with 10 rows
                // and 10 selected a tap clears all; with 7 selected it selects all.
                if (adapter.count == adapter.list.size()) {
                    cb_select.setChecked(false);
                    adapter.setSelectAll(false);
                } else {
                    cb_select.setChecked(true);
                    adapter.setSelectAll(true);
                }
            }
        });

        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDeleteList is evaluated here to refuse an empty delete and again on confirm,
                // so the ids sent are the selection at confirm time.
                if (getDeleteList().size() == 0) {
                    toast("请选择要删除的商品");
                } else {
                    OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定要删除吗？");
                    dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "delectHistoryByList");
                                propertiesArgs.put("buttonID", "delectHistoryByList");
                                propertiesArgs.put("buttonName", "删除足迹");
                                properties.put("args", propertiesArgs.toString());
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            deleteFootPrint(getDeleteList());
                        }
                    });
                    dialog.show();
                }
            }
        });
        tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_cart_state.setVisibility(View.GONE);
                // Leaves edit mode the same way as the else branch of the nav toggle.
                initNavRightText("编辑");
                rl_buttom.setVisibility(View.GONE);
                adapter.edit = false;
                adapter.notifyDataSetChanged();
            }
        });

        tv_goto_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen with togo=home and finishes this screen.
                Intent intent = new Intent(FootListActivity.this, MainActivity.class);
                intent.putExtra("togo", "home");
                startActivity(intent);
                finish();
            }
        });
        goto_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FootListActivity.this, CartActivity.class);
                intent.putExtra("selectType", 9);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends pageSize and the given page as request 15; the parameter shadows the field, and every
     * caller passes the field. The reply is appended in onSuccess.
     */
    void loadListData(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        post(15, URLConfig.listFootPrint, params, FootList.class);
    }

    /**
     * Sends all selected item ids as one list parameter under request 16; on success the whole
     * list is reloaded from page 1.
     */
    void deleteFootPrint(List list) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemIds", list);
        post(16, URLConfig.deleteFootPrint, params, UploadData.class);
    }

    // 获取选中删除的数组
    private List getDeleteList() {
        // Collects the item id of each selected row in list order; the result is empty when
        // nothing is selected.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mListData.size(); i++) {
            if (mListData.get(i).isSelect()) {
                list.add(mListData.get(i).getItemId());
            }
        }
        return list;
    }

    /**
     * 功能：刷新数据
     */
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        // Dispatches each reply by request id after the base handling; any exception in a branch,
        // such as a null code or an unexpected reply type, is caught and printed.
        super.onSuccess(requestId, result);
        try {
            //　足迹列表获取
            if (requestId == 15) {
                mXskdData = (FootList) result.getDataFormat();
                // Code 10007 opens the login screen; code 200 with rows appends them and hides the
                // empty view; anything else, including 200 with no rows, shows the empty view.
                if (mXskdData != null && mXskdData.getCode().equals("10007")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (mXskdData != null && mXskdData.getCode().equals("200") && mXskdData.getData().getList() != null && mXskdData.getData().getList().size() > 0) {
                    ll_no_list.setVisibility(View.GONE);
                    mListData.addAll(mXskdData.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // Edit mode is dismantled only when the first page came back empty with
                    // nothing loaded: the nav label is blanked so no edit is offered, the bottom
                    // bar is hidden and adapter.edit is cleared.
                    if (pageNum == 1 && mListData.size() <= 0) {
                        initNavRightText("");
                        rl_buttom.setVisibility(View.GONE);
                        adapter.edit = false;
                    }
                    ll_no_list.setVisibility(View.VISIBLE);
                }
                //删除足迹信息
            } else if (requestId == 16) {
                UploadData data = (UploadData) result.getDataFormat();
                if (data != null && data.getCode().equals("200")) {
                    // Only when select-all was checked is edit mode left after the delete; with a
                    // partial selection the screen stays in edit mode.
                    if (cb_select.isChecked()) {
                        cb_select.setChecked(false);
                        rl_buttom.setVisibility(View.GONE);
                        adapter.edit = false;
                        initNavRightText("编辑");

                    }
                    toast("删除成功");
                    // Rows and the selection count of the adapter are reset before page 1 reloads,
                    // since the reply is appended and a stale count would skew the select-all
                    // comparison.
                    mListData.clear();
                    adapter.count = 0;
                    adapter.notifyDataSetChanged();
                    pageNum = 1;
                    loadListData(pageNum);
                }
            } else if (requestId == 17) {
                GoodDetailGridData mGoodDetailGridData = (GoodDetailGridData) result.getDataFormat();
                // With code 200 and data, the option popup opens and its selection is forwarded to
                // addCartItem; otherwise the detail message from the server is shown.
                if (mGoodDetailGridData.getCode().equals("200") && mGoodDetailGridData.getData() != null) {
                    AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                    popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                        @Override
                        public void onSelect(String productId, String shopId, List cartItemList) {
                            addCartItem(productId, shopId, cartItemList);

                        }
                    });
                    popWindow.showPopupWindow();
                } else {
                    toast(mGoodDetailGridData.getDetailMessage());
                }
                //添加购物车
            } else if (requestId == 9) {
                AddCartData mAddCartData = (AddCartData) result.getDataFormat();
                if (mAddCartData.getCode().equals("200")) {
                    rl_cart_state.setVisibility(View.VISIBLE);
                    toast("已加入进货车");
                    // Sends a local broadcast on action "jhccount" with jhccountchange=yes for
                    // listeners elsewhere, then reloads this screen's badge through request 6.
                    Intent intent = new Intent("jhccount");
                    intent.putExtra("jhccountchange", "yes");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    loadGoodDetailCountCartItemData();
                } else {
                    toast(mAddCartData.getDetailMessage());
                }
                //商品详情统计购物车商品
            } else if (requestId == 6) {
                GoodDetailCountCartItemData mData = (GoodDetailCountCartItemData) result.getDataFormat();
                // The badge shows for a positive count and caps its text: 42 shows as "42", 150 as
                // "99+"; a zero count or missing data hides it.
                if (mData.getData() != null && mData.getData().getItemCount() > 0) {
                    pro_details_period_bid.setVisibility(View.VISIBLE);
                    if (mData.getData().getItemCount() > 99) {
                        pro_details_period_bid.setText("99+");
                    } else {
                        pro_details_period_bid.setText("" + mData.getData().getItemCount());
                    }
                } else {
                    pro_details_period_bid.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  功能：刷新数据错误
    @Override
    public void onFail(int requestId, Result result) {
        // For failed list requests the base handling is skipped and only the no-more-data flag is
        // reset so load-more stays usable; other ids fall back to the base class.
        if (requestId == 15) {
            mPullToRefreshView.setNoMoreData(false);
        } else {
            super.onFail(requestId, result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any cart-state view left from an earlier add and restarts the page-view timer that
        // onPause ends.
        rl_cart_state.setVisibility(View.GONE);
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-view timer with page name, platform, client and device identifiers; when
        // user data is present it adds user id and phone, and a non-empty cached
        // HomeFragment.KENGWEIID value is sent as spm. A JSON failure skips the event.
        try {
            JSONObject properties = new JSONObject();
            // 页面名称
            properties.put("page_name", "userHistory");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 功能：添加到购物车
     */
    void addCartItem(String productId, String shopId, List cartItemList) {
        // Packs product, shop and the cart items chosen in the popup as request 9.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        params.put("cartItemList", cartItemList);
        post(9, URLConfig.addCartItem, params, AddCartData.class);
    }

    /**
     * 商品详情统计购物车商品数量
     */
    void loadGoodDetailCountCartItemData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Set false for this badge request, unlike loadGoodDetailCartData, which sets it true
        // before its request.
        isShowDialog = false;
        post(6, URLConfig.getGoodDetailCountCartItem, params, GoodDetailCountCartItemData.class);
    }

    /**
     * 商品详情   加入购物车
     */
    void loadGoodDetailCartData(String productId, String shopId) {
        // Set true for this request, which follows a tap on a row; the reply (17) opens the option
        // popup in onSuccess.
        isShowDialog = true;
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        post(17, URLConfig.getGoodDetailCart, params, GoodDetailGridData.class);
    }


}

/*
 * Shows the shopping cart as shops holding cart items that group goods, plus invalid goods, the
 * chosen total and a paged two-column hot-sale grid underneath. Each server call is posted with a
 * numeric request id, and its reply comes back to onSuccess, which switches on that id to fill
 * views or start the next call. Selection is stored on the loaded ShoppingData as states 0
 * (chosen), 1 (not chosen) and 2 (cannot be chosen). allSelect and allUnSelect write these states,
 * and update recomputes prices and counts from them. The application's isEdit flag picks checkout
 * mode (true) or delete mode (false).
 */
package com.norsaza.client.activity.shopping.shopformain;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.norsaza.client.activity.bean.AddCartData;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.DeleteCartItemData;
import com.norsaza.client.activity.bean.ListBannerData;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.bean.ShoppingCountData;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.shopping.CommitOrderActivity;
import com.norsaza.client.activity.shopping.UpdateViewForMainL;
import com.norsaza.client.activity.shopping.adapter.ShopingLoseAdapter;
import com.norsaza.client.activity.shopping.adapter.ShoppingShopNameAdapter;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpdateViewForMainL so the cart adapter has an update callback; each cart load hands
 * the new adapter this fragment through setChangedListener.
 */
public class ShoppingFragmentForMain extends BaseUiFragmentForShop implements UpdateViewForMainL {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.nav_left_text)
    TextView mNavLeftText;
    @BindView(R.id.center_title)
    TextView mCenterTitle;
    /**
     * The text of this view is the fold state itself: onClick reads "折叠" or "展开" from it instead
     * of keeping a separate flag, and onResume and the receiver put it back to "折叠".
     */
    @BindView(R.id.nav_right_text_button)
    TextView mNavRightTextBtn;
    /**
     * Its text doubles as the mode marker: "编辑" in checkout mode and "完成" in delete mode; update
     * reads it to decide whether mBtnBuy may be reset to "结算".
     */
    @BindView(R.id.nav_right_text_edit)
    TextView mNavRightTextEdit;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    /**
     * The settlement click branches on this button's text: text containing "结算" builds an order,
     * and any other text, such as the "删除" set in delete mode, builds a delete request.
     */
    @BindView(R.id.btn_settlement)
    TextView mBtnBuy;
    @BindView(R.id.tv_transport)
    TextView mTvTeansport;
    /**
     * Replaced by a new ShoppingShopNameAdapter on each cart load that has a result list, and
     * still null before the first one, which is why the click handlers check it before use.
     */
    ShoppingShopNameAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.ll_lose)
    LinearLayout ll_lose;
    @BindView(R.id.lv_lose)
    ListView lv_lose;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.view_lose)
    View view_lose;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.ll_sum_layout)
    LinearLayout ll_sum_layout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ll_have)
    LinearLayout ll_have;
    @BindView(R.id.tv_goto)
    TextView tv_goto;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;
    /**
     * Chooses how the next cart load starts: true selects everything through allSelect. A
     * successful delete sets it false, so the reload after a delete starts with nothing selected
     * through allUnSelect, which then sets it back to true.
     */
    boolean isEditForShop = true;
    /**
     * Seeded from the scroll view in initItems, then overwritten with each scrollY that the scroll
     * view's OnScrollListener reports.
     */
    private int mMaxYOverscrollDistance = 100;
    @BindView(R.id.ll_num_info)
    LinearLayout ll_num_info;
    @BindView(R.id.ll_bottom_info)
    LinearLayout ll_bottom_info;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    ShoppingData mData;
    ConfirmOrderData mConfirmOrderData;
    /**
     * Scratch map shared by several loops; each loop assigns a fresh HashMap before filling it, so
     * the maps added to list are distinct objects even though this field points only at the latest
     * one.
     */
    Map<String, Object> param;
    /**
     * Raw list of maps with goodsId, productId, quantity and shopId, one per chosen goods.
     * allSelect, allUnSelect, update and the settlement click each clear and rebuild it. The
     * request 3 reply hands whatever it holds at that moment to CommitOrderActivity, so its
     * content depends on which of these ran last.
     */
    List list = new ArrayList();
    /**
     * Filled either by the delete-mode settlement (shopId and skuId per goods) or by tv_delete
     * (productId and shopId per invalid cart item). The confirm dialogs pass this same list object
     * to the request, so its content is read when the user confirms, not when the dialog opens.
     */
    List deleteList = new ArrayList();
    /**
     * Used only to format the chosen total before it is written to mTvAllMoney.
     */
    DoubleUtile util = new DoubleUtile();
    private SearchItemData mSearchItemData;
    /**
     * 1-based page of the hot-sale grid. loadListBannerData resets it to 1, load-more increments
     * it before requesting, and a reply that arrives while it is 1 clears gridViewData first.
     */
    private int currentPage = 1;
    /**
     * Holds every hot-sale product loaded so far across pages; the grid adapter and its click
     * handler both index into this one list.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in registerReceiver for the actions "shoping" and "youhuiquan", but the branches
     * read only the "change" extra, so the action does not pick the work. A "change" value other
     * than "youhuiquan", "yes" or "no" does nothing.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String change = intent.getStringExtra("change");
            // MainActivity sends the coupon refresh as extra change="youhuiquan"
            String changeyhq = intent.getStringExtra("change");
            // Coupon banner refresh: the cached coupon config is read again and iv_ad is shown and
            // loaded when a button location matches.
            if ("youhuiquan".equals(changeyhq)) {
                // new Handler() binds to the looper of the thread calling onReceive.
                // LocalBroadcastManager delivers on the main thread, so the view work runs in a
                // later main-thread message instead of inside the broadcast dispatch.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is shown unless the cache holds a string under
                        // MainActivity.COUPONCONFIGDATA. getAsObject may still return null, hence
                        // the second check before the button locations are read.
                        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                            CouponConfigData mCouponConfigData = null;
                            mCouponConfigData = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                            if (mCouponConfigData != null && mCouponConfigData.getData() != null && mCouponConfigData.getData().getButtonLocation() != null && mCouponConfigData.getData().getButtonLocation().size() > 0) {
                                for (int i = 0; i < mCouponConfigData.getData().getButtonLocation().size(); i++) {
                                    // contains() matches a substring, so any location entry
                                    // holding the character "5" (the cart) shows the banner, and
                                    // every match reloads the same image.
                                    if (mCouponConfigData.getData().getButtonLocation().get(i).contains("5")) {
                                        // iv_ad's visibility is set only to VISIBLE, here and in
                                        // initItems, so once shown the banner stays for the life
                                        // of the view.
                                        iv_ad.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().glideLoad(getContext(), mCouponConfigData.getData().getContent(), iv_ad, R.drawable.default_product);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // "yes" reloads the cart and its count from the server and resets the header to
            // checkout mode. Setting isShowToast first means the adapter built from that reload
            // receives true.
            if ("yes".equals(change)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        isShowToast = true;
                        // Puts the application back into checkout mode before the reply arrives,
                        // so allSelect on that reply treats stock shortfalls as state 2.
                        NorsaZaApplication.getInstance().setEdit(true);
                        getShoppingData();
                        getShoppingCountData();
                        mNavRightTextBtn.setText("折叠");
                        mNavRightTextEdit.setText("编辑");
                        mNavRightTextBtn.setTextColor(getResources().getColor(R.color.black_000000));
                        mNavRightTextEdit.setTextColor(getResources().getColor(R.color.black_000000));
                        ll_bottom_info.setVisibility(View.VISIBLE);

                    }
                });
            } else if ("no".equals(change)) {
                // "no" keeps the loaded data and only redraws the rows through
                // notifyDataSetChanged, with the same header reset as "yes"; mAdapter must already
                // exist for this branch.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        isShowToast = true;
                        NorsaZaApplication.getInstance().setEdit(true);
                        mAdapter.notifyDataSetChanged();
                        mNavRightTextBtn.setText("折叠");
                        mNavRightTextEdit.setText("编辑");
                        mNavRightTextBtn.setTextColor(getResources().getColor(R.color.black_000000));
                        mNavRightTextEdit.setTextColor(getResources().getColor(R.color.black_000000));
                        ll_bottom_info.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };


    @Override
    public int getLayout() {
        return R.layout.activity_shopping_main;
    }


    /**
     * Handed to the ShoppingShopNameAdapter constructor on each cart load. onResume sets it false
     * and the receiver sets it true, so its value depends on which of them ran last before the
     * reply.
     */
    private boolean isShowToast = false;
    /**
     * Passed as update's isEdit argument by allSelect and allUnSelect. This class never sets it
     * true, so those calls never reach addCartItem, which runs only when a caller passes true
     * together with a list.
     */
    private boolean isEdit = false;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initItems(View view) {
        // Binding must come first, because init, the banner code and the listeners below all touch
        // bound views.
        ButterKnife.bind(this, view);
        // Starts in checkout mode, matching the "编辑" label that onResume also sets.
        NorsaZaApplication.getInstance().setEdit(true);
        RelativeLayout rl_staut = view.findViewById(R.id.status_bar_view);
        // On API 19 and above the status bar placeholder gets a white background; on older
        // versions it is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            rl_staut.setBackgroundResource(R.color.white);

        } else {
            rl_staut.setVisibility(View.GONE);
        }

        mCenterTitle.setText("进货车");
        init();
        //把活动图片显示
        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
            // Reads the cached coupon config once while the view is created. Later changes reach
            // the banner only through the receiver's "youhuiquan" branch, which repeats this same
            // matching loop.
            CouponConfigData mCouponConfigData = null;
            mCouponConfigData = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
            if (mCouponConfigData != null && mCouponConfigData.getData() != null && mCouponConfigData.getData().getButtonLocation() != null && mCouponConfigData.getData().getButtonLocation().size() > 0) {
                for (int i = 0; i < mCouponConfigData.getData().getButtonLocation().size(); i++) {
                    if (mCouponConfigData.getData().getButtonLocation().get(i).contains("5")) {
                        iv_ad.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().glideLoad(this, mCouponConfigData.getData().getContent(), iv_ad, R.drawable.default_product);
                    }
                }
            }

        }
        // Registered after binding because the posted receiver work touches bound views; onDestroy
        // unregisters through the same broadcastManager.
        registerReceiver();
        // Two-column grid with its own vertical scrolling turned off, so the hot-sale grid does
        // not scroll by itself and moves with the surrounding RecycerScrollView; auto-measure lets
        // it size itself to all its rows.
        RecyclerView.LayoutManager manner = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                manner.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner);

        // Pulling down refreshes the whole screen and pulling up pages the hot-sale grid;
        // setEnableScrollContentWhenLoaded scrolls the content to show new rows once loading
        // finishes.
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容

        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Banners are requested because their reply starts page 1 of the hot-sale grid,
                // and loadListBannerData also resets currentPage. The cart and count requests run
                // alongside.
                loadListBannerData();
                getShoppingData();
                getShoppingCountData();
                // The header closes after 10 ms regardless of the replies, which arrive later
                // through onSuccess.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging needs an earlier hot-sale reply to know the page count; without one the
                // footer just closes.
                if (mSearchItemData != null && mSearchItemData.getData() != null) {
                    // Example: with getPages() equal to 3, loads happen while currentPage is 1 and
                    // 2, fetching pages 2 and 3. At 3 the footer is marked as having no more data.
                    if (currentPage < mSearchItemData.getData().getPages()) {
                        currentPage++;
                        isShowDialog = true;
                        // The next page reuses the first hompageHotsale entry of the last banner
                        // reply, as onSuccess does for page 1. Without banners, currentPage still
                        // advances but no request is sent.
                        if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getHompageHotsale() != null && mListBannerData.getData().getHompageHotsale().size() > 0) {
                            loadSearchItemData(mListBannerData.getData().getHompageHotsale().get(0).getLinkUrl(), mListBannerData.getData().getHompageHotsale().get(0).getLinkTypeValue());
                        }

                        // Closes the footer after 10 ms without waiting for the page; the reply
                        // appends to gridViewData in onSuccess.
                        refreshlayout.finishLoadMore(10);
                    } else {
                        refreshlayout.setNoMoreData(true);
                    }
                } else {
                    refreshlayout.finishLoadMore();
                }

            }
        });
        // Starts from the scroll view's own overscroll distance; the OnScrollListener below
        // replaces it with live scroll positions.
        mMaxYOverscrollDistance = scrollView.getmMaxYOverscrollDistance();
        //设置里scrollview  scrollY的返回滑动距离
        scrollView.setScrollViewListener(new RecycerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RecycerScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The back-to-top button appears once the scroll position passes 5000 pixels and
                // hides again below that. Both listeners apply the same rule, so either callback
                // keeps it right.
                if (y > 5000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }

            }
        });
        //设置里scrollview  scrollY的实际滑动距离
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                mMaxYOverscrollDistance = scrollY;
                if (scrollY > 5000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Acts only above API 23. true requests a full-screen layout with dark status bar icons; false
     * resets the system UI flags to SYSTEM_UI_FLAG_VISIBLE.
     */
    private void changeStatusBarTextColor(boolean isBlack) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            if (isBlack) {

                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 广播接收消息
     */
    private void registerReceiver() {
        // The manager is kept in a field so onDestroy can unregister the same receiver; onDestroy
        // depends on this having run.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shoping");
        intentFilter.addAction("youhuiquan");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //最后在Fragment中的onDestroy方法中注销广播接收器
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    public void onResume() {
        // Each return to the screen resets it. Banners (and through them hot-sale page 1), the
        // cart and its count are requested again, the header and bottom bar go back to checkout
        // mode, and a $pageview timer starts that onPause ends.
        super.onResume();
        //请求数据
        isShowToast = false;
        // isShowToast is cleared just above, so the adapter built from this resume's cart reply
        // gets false unless a "yes" or "no" broadcast sets it again first.
        loadListBannerData();//首页活动图片更换请求
        // Action "jhccount" with extra "jhccountchange" = "yes" is sent here, after a successful
        // delete and after a cart update. setShowToast(true) is set on the application alongside
        // it each time.
        Intent intent = new Intent("jhccount");
        NorsaZaApplication.getInstance().setShowToast(true);
        intent.putExtra("jhccountchange", "yes");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        getShoppingData();
        getShoppingCountData();
        NorsaZaApplication.getInstance().setEdit(true);
        mNavRightTextBtn.setText("折叠");
        mNavRightTextEdit.setText("编辑");
        mNavRightTextBtn.setTextColor(getResources().getColor(R.color.black_000000));
        mNavRightTextEdit.setTextColor(getResources().getColor(R.color.black_000000));
        ll_bottom_info.setVisibility(View.VISIBLE);
        // Starts the $pageview timer by name. onPause calls trackTimerEnd with the same name plus
        // the page properties, so each resume/pause pair records one page view.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");


    }

    void init() {

        // Hooks up the views whose ids onClick switches on; the back text gets its own listener
        // below.
        ListenerHelper.bindOnCLickListener(this, mCbSelectAll, mNavRightTextBtn, mNavRightTextEdit, mBtnBuy, tv_goto, tv_delete, goto_top, iv_ad);
        mNavLeftText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The back text closes the hosting activity; setLeftVisible decides whether it can
                // be seen.
                getActivity().finish();
            }
        });
    }

    public void setLeftVisible(boolean leftVisible){
        // INVISIBLE rather than GONE keeps the toolbar layout the same whether or not the back
        // text shows.
        if(leftVisible){
            mNavLeftText.setVisibility(View.VISIBLE);
        }else{
            mNavLeftText.setVisibility(View.INVISIBLE);
        }
    }

    //请求购物车数据
    void getShoppingData(){
        // Sends no parameters. The reply comes to onSuccess as request 1, where the list, the
        // invalid goods and the selection are rebuilt.
        Map<String, Object> params = new HashMap<>();
        post(1, URLConfig.getListCartItem, params, ShoppingData.class);
    }

    //请求购物车数量
    void getShoppingCountData(){
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        post(2, URLConfig.getCountCartItem, params, ShoppingCountData.class);
    }

    //订单确认
    void confirmOrder(List list){
        // Sends the chosen goods maps under "itemList". The reply is request 3, which either
        // reloads the cart (code "89") or opens CommitOrderActivity.
        Map<String, Object> params = new HashMap<>();
        params.put("itemList", list);
        // sourceType is added only when the cached HomeFragment.KENGWEIID value exists and is
        // non-empty; onPause sends the same value as "spm".
        if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
            params.put("sourceType", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
        }
        post(3, URLConfig.confirmOrder, params, ConfirmOrderData.class);
    }
    /**
     * 删除失效商品
     * @param list
     */
    void deleteLoseCartItem(List list){
        Map<String, Object> params = new HashMap<>();
        // Invalid goods are sent under "productIdList" while chosen goods use "skuIdList". Both go
        // to the same endpoint as request 5, so a successful reply refreshes the cart the same
        // way.
        params.put("productIdList", list);
        post(5, URLConfig.deleteCartItem, params, DeleteCartItemData.class);
    }
    /**
     * 删除商品
     */
    void deleteCartItem(List list){
        Map<String, Object> params = new HashMap<>();
        // Each map holds shopId and skuId; the skuId is taken from the goods' goodsId in the
        // delete-mode settlement.
        params.put("skuIdList", list);
        post(5, URLConfig.deleteCartItem, params, DeleteCartItemData.class);
    }


    private SearchItemNewAdapter searchItemAdapter;

    /**
     * 热销爆款了解下。
     */
    void loadSearchItemData(String orderMeetingId, String name) {
        // The request key comes from the caller: onSuccess and load-more pass the hot-sale entry's
        // linkTypeValue as the key and its linkUrl as the value. Page size 8 and the current page
        // number are added, and the reply is request 8.
        Map<String, Object> params = new HashMap<>();
        //listTypeValue使用LinkUrl  listType  使用LinkType
        params.put(name, orderMeetingId);
        params.put("pageSize", "8");
        params.put("pageNum", currentPage);

        isShowDialog = false;
        postByJson(8, URLConfig.mainSearchItem , params, SearchItemData.class);
    }

    private ListBannerData mListBannerData;

    /**
     * 批量查询对应的广告图标
     */

    void loadListBannerData() {
        // the hot-sale grid starts again from its first page
        currentPage = 1;
        // Asks for several banner groups in one call, tagged with endpoint "andApp". Of the reply,
        // only hompageHotsale is used in this class, to start the hot-sale grid.
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        listData.add("homepage-topbanner");
        listData.add("homepage-topbutton");
        listData.add("homepage-focusbanner");
        listData.add("hompageHotsale");
        listData.add("homepageFocusbannerV2");
        listData.add("homepageMainActivity");
        listData.add("nmarketList");
        listData.add("homepageActivityGroup");
        listData.add("homepageSpell");
        listData.add("homepageInexpensive");
        params.put("groupIds", listData);
        params.put("endpoint", "andApp");
        isShowDialog = false;
        postByJson(11, URLConfig.mainListBanner , params, ListBannerData.class);
    }
    @Override
    public void onSuccess(int requestId, Result result) {
        // Base handling runs first, then each request id is handled on its own: 11 banners, 1
        // cart, 2 count, 3 order confirmation, 5 delete, 9 cart update and 8 hot-sale page. Other
        // ids do nothing here.
        super.onSuccess(requestId, result);
        if (requestId == 11) {
            mListBannerData = (ListBannerData) result.getDataFormat();
            // Only the first hompageHotsale entry drives the grid; with none, the grid keeps what
            // it already shows.
            if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getHompageHotsale() != null && mListBannerData.getData().getHompageHotsale().size() > 0) {
                loadSearchItemData(mListBannerData.getData().getHompageHotsale().get(0).getLinkUrl(), mListBannerData.getData().getHompageHotsale().get(0).getLinkTypeValue());
            }
        } else if (requestId == 1) {
            // The field is replaced before the code check, so the selection methods and onClick
            // see this reply even when code "10007" skips all view updates.
            mData = (ShoppingData) result.getDataFormat();
            if (!mData.getCode().equals("10007")) {
                if (mData.getData() != null && mData.getData().getResultList() != null) {
                    // The empty state needs both lists empty. A cart with only invalid goods still
                    // takes the list branch so those goods can be shown and cleared.
                    if (mData.getData().getResultList().size() == 0 && (mData.getData().getInvalidList() == null || mData.getData().getInvalidList().size() == 0)) {
                        mListView.setVisibility(View.GONE);
                        ll_sum_layout.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                        mNavRightTextBtn.setVisibility(View.INVISIBLE);
                        mNavRightTextEdit.setVisibility(View.INVISIBLE);
                        view_line.setVisibility(View.INVISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        ll_lose.setVisibility(View.GONE);
                        view_lose.setVisibility(View.GONE);
                        lv_lose.setVisibility(View.GONE);
                    } else {
                        line2.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        ll_sum_layout.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                        mNavRightTextBtn.setVisibility(View.VISIBLE);
                        mNavRightTextEdit.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        if (mData.getData().getResultList() != null) {
                            // A fresh adapter is built per reply; its rows work on the same
                            // ShoppingData objects that allSelect and update change.
                            mAdapter = new ShoppingShopNameAdapter(getActivity(),getContext(),mData.getData().getResultList(),isShowToast);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setChangedListener(this);
                            try{
                                // Sizes the ListView from its rows. Any exception here is
                                // swallowed, so the rest of the reply is still applied.
                                AdapterUtility.setListViewHeightBasedOnChildren(mListView);
                            }catch (Exception e){

                            }
                        } else {
                            mListView.setVisibility(View.GONE);
                        }
                        // Normal loads select everything. The load right after a successful delete
                        // (isEditForShop false) starts unselected and then restores the default.
                        if (isEditForShop) {
                            allSelect();
                        } else {
                            allUnSelect();
                            isEditForShop = true;
                        }

                        // The invalid-goods section shows only when getInvalidList has entries.
                        // Its rows use a separate ShopingLoseAdapter, and tv_delete clears them.
                        if (mData.getData().getInvalidList() != null && mData.getData().getInvalidList().size() > 0) {
                            ll_lose.setVisibility(View.VISIBLE);
                            view_lose.setVisibility(View.VISIBLE);
                            lv_lose.setVisibility(View.VISIBLE);
                            ShopingLoseAdapter adapterNew = new ShopingLoseAdapter(getContext(), mData.getData().getInvalidList());
                            lv_lose.setAdapter(adapterNew);

                            // The invalid list is sized from its rows, the same way as the main
                            // list.
                            AdapterUtility.setListViewHeightBasedOnChildren(lv_lose);
                            if (mData.getData().getResultList() == null) {
                                mBtnBuy.setBackgroundResource(R.color.gray_666666);
                                mBtnBuy.setClickable(false);
                            } else {
                                mBtnBuy.setBackgroundResource(R.color.red);
                                mBtnBuy.setClickable(true);
                            }
                        } else {
                            ll_lose.setVisibility(View.GONE);
                            view_lose.setVisibility(View.GONE);
                        }

                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                                // the row is a shop: open its first goods
                                intent.putExtra("productId", mData.getData().getResultList().get(position).getCartItemList().get(0).getProductId());
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                } else {
                    // A reply without data or without a result list falls back to the empty state,
                    // the same as an empty cart.
                    mListView.setVisibility(View.GONE);
                    ll_sum_layout.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                    mNavRightTextBtn.setVisibility(View.INVISIBLE);
                    mNavRightTextEdit.setVisibility(View.INVISIBLE);
                    view_line.setVisibility(View.INVISIBLE);
                    ll_lose.setVisibility(View.GONE);
                    view_lose.setVisibility(View.GONE);
                    lv_lose.setVisibility(View.GONE);
                }

            }

        } else if (requestId == 2) {
            ShoppingCountData countData = (ShoppingCountData) result.getDataFormat();
        } else if (requestId == 3) {
            mConfirmOrderData = (ConfirmOrderData) result.getDataFormat();
            // With code "89" the cart and count are reloaded and no order screen opens; any other
            // non-null code opens CommitOrderActivity with this reply and the current list.
            if (mConfirmOrderData.getCode() != null) {
                if (mConfirmOrderData.getCode().equals("89")) {
                    getShoppingData();
                    getShoppingCountData();
                } else {
                    Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("mConfirmOrderData", mConfirmOrderData);
                    intent.putExtras(mBundle);
                    // list is passed as a Serializable extra. It is the shared field, so it holds
                    // what the most recent selection pass built.
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                }

            }
        } else if (requestId == 5) {
            // This local mData shadows the cart field. Only code "200" counts: isEditForShop is
            // set false so the reloaded cart starts unselected, and the count broadcast is sent.
            DeleteCartItemData mData = (DeleteCartItemData) result.getDataFormat();
            if (mData.getCode() != null) {
                if (mData.getCode().equals("200")) {
                    isEditForShop = false;
                    getShoppingData();
                    getShoppingCountData();
                    Intent intent = new Intent("jhccount");
                    NorsaZaApplication.getInstance().setShowToast(true);
                    intent.putExtra("jhccountchange", "yes");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        } else if (requestId == 9) {
            // A cart update reply only triggers the count broadcast; the cart itself is not
            // reloaded here.
            AddCartData mData = (AddCartData) result.getDataFormat();
            Intent intent = new Intent("jhccount");
            NorsaZaApplication.getInstance().setShowToast(true);
            intent.putExtra("jhccountchange", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else if(requestId == 8){
            // The first page replaces gridViewData and later pages are appended; a new adapter is
            // bound over the whole list. Clicks index gridViewData, so positions match what is shown.
            mSearchItemData = (SearchItemData) result.getDataFormat();
            searchItemAdapter = new SearchItemNewAdapter();
            if (currentPage == 1) {
                gridViewData.clear();
            }
            if (mSearchItemData.getData() != null && mSearchItemData.getData().getList() != null && mSearchItemData.getData().getList().size() > 0) {
                for (SearchItemData.DataBean.ListBean obj : mSearchItemData.getData().getList()) {
                    gridViewData.add(obj);
                }
            }
            searchItemAdapter.setmData(gridViewData, getContext());
            gv_rxbk.setAdapter(searchItemAdapter);
            searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("productId", "" + gridViewData.get(position).getProductId());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onFail(int requestId, Result result) {
        // Only the order confirmation (request 3) shows the server's description; other failures
        // get just the base class handling.
        super.onFail(requestId, result);

        if (requestId == 3) {
            toast(result.getDesc());
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Dispatches by view id. Every branch that sends analytics builds the same property set
        // before tracking $pageclick: event type, button id and name, platform, client, IMEI,
        // IMSI, and user id and phone when user data exists.
        switch (v.getId()) {
            case R.id.nav_right_text_button:
                // Going from "折叠" to "展开" tracks UnfoldList and calls dataChange(false); the other
                // direction tracks FoldList and calls dataChange(true). The list height is
                // recomputed each time because the rows the adapter shows change.
                if(mNavRightTextBtn.getText().toString().trim().equals("折叠")){
                    mNavRightTextBtn.setText("展开");
                    mNavRightTextBtn.setTextColor(getResources().getColor(R.color.text_color_login_vercode));
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "UnfoldList");
                        propertiesArgs.put("buttonID", "UnfoldList");
                        propertiesArgs.put("buttonName", "展开列表");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(mAdapter!=null){
                        mAdapter.dataChange(false);
                    }
                    AdapterUtility.setListViewHeightBasedOnChildren(mListView);
                }else{
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "FoldList");
                        propertiesArgs.put("buttonID", "FoldList");
                        propertiesArgs.put("buttonName", "折叠列表");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mNavRightTextBtn.setText("折叠");
                    mNavRightTextBtn.setTextColor(getResources().getColor(R.color.black_000000));
                    if(mAdapter!=null) {
                        mAdapter.dataChange(true);
                    }

                    AdapterUtility.setListViewHeightBasedOnChildren(mListView);
                }
                break;
            case R.id.nav_right_text_edit:
                // "编辑" enters delete mode: the bottom info is hidden, the label becomes "完成", the
                // button becomes "删除", the application edit flag is set false, and every goods is
                // unselected so nothing is deleted by default.
                if(mNavRightTextEdit.getText().toString().trim().equals("编辑")){
                    mNavRightTextEdit.setTextColor(getResources().getColor(R.color.text_color_login_vercode));
                    ll_bottom_info.setVisibility(View.INVISIBLE);
                    mNavRightTextEdit.setText("完成");
                    mBtnBuy.setText("删除");
                    // The flag must be false before allUnSelect runs update, because update marks
                    // shortfalls as 2 and shows ll_num_info only in checkout mode.
                    NorsaZaApplication.getInstance().setEdit(false);
                    allUnSelect();
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "deleteOrderByList");
                        propertiesArgs.put("buttonID", "deleteOrderByList");
                        propertiesArgs.put("buttonName", "批量删除商品");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Leaving delete mode tracks a confirmCart event, restores "编辑" and "结算", and
                    // sets the edit flag back to true. It then reselects everything through
                    // allSelect, which marks stock shortfalls as state 2 again.
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "confirmCart");
                        propertiesArgs.put("buttonID", "confirmCart");
                        propertiesArgs.put("buttonName", "进货车结算");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mNavRightTextEdit.setText("编辑");
                    mNavRightTextEdit.setTextColor(getResources().getColor(R.color.black_000000));
                    ll_bottom_info.setVisibility(View.VISIBLE);
                    mBtnBuy.setText("结算");
                    NorsaZaApplication.getInstance().setEdit(true);
                    allSelect();
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_settlement:
                // Does nothing until a cart with a result list has loaded.
                if (mData != null && mData.getData() != null && mData.getData().getResultList() != null) {
                    if (mBtnBuy.getText().toString().trim().contains("结算")) {
                        // Checkout walks shop, then cart item, then goods, and keeps goods in
                        // state 0 whose cart item quantity reaches its minimum order quantity.
                        // update has set that quantity to the chosen goods' total, so the minimum
                        // is checked against what is chosen. Example: with minimum 10, chosen
                        // goods of 6 and 5 give 11, so both qualify.
                        list.clear();
                        for (int i = 0; i < mData.getData().getResultList().size(); i++) {
                            for(int n=0; n<mData.getData().getResultList().get(i).getCartItemList().size(); n++){
                                for(int j=0; j<mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size() ;j++){
                                    if (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() == 0) {
                                        if (mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity() >= mData.getData().getResultList().get(i).getCartItemList().get(n).getMinOrderQuantity()) {
                                            param = new HashMap<>();
                                            param.put("goodsId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getGoodsId()); //当前商品的的套餐Id
                                            if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getStockCount() < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity()){
                                                //进货车商品数量不可大于商品库存
                                                mAdapter.notifyDataSetChanged();
                                                // A chosen goods with stock below its quantity stops
                                                // the whole checkout. The rows are redrawn and the
                                                // method returns before confirmOrder, leaving list
                                                // with only the maps added so far.
                                                return;
                                            }else{
                                                param.put("productId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getProductId());
                                                param.put("quantity", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity());
                                                param.put("shopId", mData.getData().getResultList().get(i).getShopId());
                                                list.add(param);
                                            }

                                        }

                                    }
                                }

                            }

                        }
                        // If nothing was chosen, a toast appears instead of a request; otherwise
                        // confirmCart is tracked and the order is confirmed as request 3.
                        if (list.size() > 0) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "confirmCart");
                                propertiesArgs.put("buttonID", "confirmCart");
                                propertiesArgs.put("buttonName", "进货车结算");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            confirmOrder(list);
                        } else {
                            toast("请添加商品");
                        }
                    }else{
                        // Delete mode collects every goods in state 0, whatever its minimum order
                        // quantity or stock, keyed by shopId and by the goods' goodsId as skuId.
                        deleteList.clear();
                        for (int i = 0; i < mData.getData().getResultList().size(); i++) {
                            for(int n=0; n<mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                                if (mData.getData().getResultList().get(i).getCartItemList().get(n).isSelected() == 0) {
                                }
                                for(int j=0; j<mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size() ;j++) {
                                    Map<String, Object> parms = new HashMap<>();
                                    if (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() == 0) {
                                        parms.put("shopId", mData.getData().getResultList().get(i).getShopId());
                                        parms.put("skuId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getGoodsId());
                                        deleteList.add(parms);
                                    }
                                }
                            }
                        }
                        // With nothing chosen only a toast appears; otherwise the confirm dialog's
                        // callback tracks the event and sends deleteCartItem.
                        if(deleteList.size()==0){
                            Toast.makeText(getActivity(),"请选择要删除的商品",Toast.LENGTH_SHORT).show();
                        }else{
                            final OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定删除已选商品？");
                            dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                @Override
                                public void onSelect(String str) {
                                    try {
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "delectProduct");
                                        propertiesArgs.put("buttonID", "delectProduct");
                                        propertiesArgs.put("buttonName", "删除商品");
                                        properties.put("args", propertiesArgs.toString());
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                            properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                        }
                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    deleteCartItem(deleteList);
                                }
                            });
                            dialog.show();
                        }
                    }
                }
                break;
            case R.id.iv_ad:
                //优惠券广告的功能实现
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    // The coupon banner reads the cached config again at click time. linkType 1
                    // opens its linkUrl unchanged with from_now set; linkType 0 opens it appended
                    // after a fixed base address and "#"; any other type opens nothing. Whichever
                    // page opens, its URL is also stored through setReturnToCJUrl.
                    CouponConfigData mCouponConfigData = null;
                    mCouponConfigData = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if (mCouponConfigData != null && mCouponConfigData.getData() != null && mCouponConfigData.getData().getButtonLocation() != null && mCouponConfigData.getData().getButtonLocation().size() > 0) {
                        if (mCouponConfigData.getData().getLinkType() == 1) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl(mCouponConfigData.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", mCouponConfigData.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("from_now", true);
                            intent.putExtra("id", "");
                            startActivity(intent);
                        } else if (mCouponConfigData.getData().getLinkType() == 0) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl("https://m.store.example/#" + mCouponConfigData.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", "https://m.store.example/#" + mCouponConfigData.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }
                    }
                    // This event is tracked whenever the cached string exists, even if no page
                    // opened, and carries only event type and args, unlike the other click events.
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "cartCouponCenter");
                        propertiesArgs.put("buttonName", "跳转领券中心");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_goto:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkHomeDefault");
                    propertiesArgs.put("buttonID", "linkHomeDefault");
                    propertiesArgs.put("buttonName", "跳转首页");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty-cart link opens MainActivity with togo "home".
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                intent1.putExtra("togo", "home");
                startActivity(intent1);
                break;
            case R.id.tv_delete:
                // Clearing invalid goods collects every cart item of every invalid shop, keyed by
                // productId and shopId; an empty list opens no dialog.
                deleteList.clear();
                for (int i = 0; i < mData.getData().getInvalidList().size(); i++) {
                    for(int j=0; j<mData.getData().getInvalidList().get(i).getCartItemList().size(); j++){
                        Map<String, Object> parms = new HashMap<>();
                        parms.put("productId", mData.getData().getInvalidList().get(i).getCartItemList().get(j).getProductId());
                        parms.put("shopId", mData.getData().getInvalidList().get(i).getShopId());
                        deleteList.add(parms);
                    }
                }
                if (deleteList.size() > 0) {
                    final OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定清空失效商品吗?");
                    dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String str) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "deleteInvalidProduct");
                                propertiesArgs.put("buttonID", "deleteInvalidProduct");
                                propertiesArgs.put("buttonName", "清空失效商品");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            deleteLoseCartItem(deleteList);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.goto_top:
                // Scrolls the outer scroll view to the top and closes any open refresh header or
                // footer.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                break;
            case R.id.cb_select_all:
                // selectAll reads the checkbox after the click has already toggled it.
                selectAll();
                break;
        }
    }


    private void selectAll() {
        // Checked selects everything allowed in the current mode and unchecked clears all; the
        // rows are then redrawn.
        if (mCbSelectAll.isChecked()) {
            allSelect();
        } else {
            allUnSelect();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects everything that may be ordered. A cart item is treated as orderable when its
     * quantity total reaches its minimum order quantity. In checkout mode (isEdit()
     * true), goods with zero stock or stock below quantity become 2, and a cart item whose goods
     * are all 2, or that misses the minimum, becomes 2 as well. In delete mode everything becomes
     * 0. Ends with update(true, ...), which checks the select-all box.
     */
    private void allSelect() {
        // jj and ks count chosen pieces and cart items as goods are selected; the counts that are
        // shown are worked out again in update.
        int jj = 0;
        int ks = 0;
        // The list is rebuilt with the goods chosen here. update, called at the end, clears it and
        // rebuilds it again from the final states.
        list.clear();
        if (mData != null && mData.getData() != null && mData.getData().getResultList() != null) {
            for (int i = 0; i < mData.getData().getResultList().size(); i++) {
                // gCount counts this shop's cart items that end up in state 2. If that covers all
                // of them, the whole shop becomes 2 in checkout mode.
                int gCount = 0;
                int ccCoun = 0;
                int ccJJ = 0;
                for (int n = 0; n < mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                    ks++;
                    // counted per cart item
                    ccCoun = 0;
                    ccJJ = 0;
                    // ccJJ adds up the quantities of goods that could still be chosen, meaning the
                    // shop, the cart item and the goods are all not already 2.
                    for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                        if(mData.getData().getResultList().get(i).getCartItemList().get(n).isSelected()!=2){
                            if(mData.getData().getResultList().get(i).isSelected()!=2){
                                if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() !=2){
                                    ccJJ+=mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity();
                                }
                            }
                        }
                    }
                    // Example with minimum 10: goods of 4 and 5 sum to 9, so in checkout mode the
                    // cart item and both goods go to state 2 below. Goods of 4 and 6 sum to 10 and
                    // are chosen.
                    if(ccJJ>=mData.getData().getResultList().get(i).getCartItemList().get(n).getMinOrderQuantity()){
                        for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                            if(mData.getData().getResultList().get(i).getCartItemList().get(n).isSelected()!=2){
                                if(mData.getData().getResultList().get(i).isSelected()!=2){
                                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() !=2){
                                        jj += mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity();
                                        // Written 0 first, then possibly overwritten below by the
                                        // stock check in checkout mode. The map added to list just
                                        // after stays there, but update rebuilds list from the
                                        // final states.
                                        mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(0);
                                        param = new HashMap<>();
                                        param.put("goodsId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getGoodsId());
                                        param.put("productId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getProductId());
                                        param.put("quantity", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity());
                                        param.put("shopId", mData.getData().getResultList().get(i).getShopId());
                                        list.add(param);
                                    }
                                }
                            }
                            //编辑状态下库存不足的商品标记为不可选
                            if(NorsaZaApplication.getInstance().isEdit()){
                                // Zero stock, or stock below the quantity, makes the goods state 2
                                // and counts it in ccCoun; any other goods is set 0.
                                if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getStockCount()==0){
                                    mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(2);
                                    ccCoun++;
                                }else if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getStockCount()<mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity()){
                                    mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(2);
                                    ccCoun++;
                                }else{
                                    mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(0);
                                }
                            }else{
                                mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(0);
                            }
                        }
                        if(NorsaZaApplication.getInstance().isEdit()){
                            // A cart item whose every goods fell short on stock becomes 2, counts
                            // toward gCount, and shows the shortage line.
                            if (ccCoun == mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size()) {
                                gCount++;
                                mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(2);
                                ll_num_info.setVisibility(View.VISIBLE);
                            }else{
                                mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(0);
                            }
                        }else{
                            mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(0);
                        }

                    }else{
                        //未达到起订量的部分
                        if(NorsaZaApplication.getInstance().isEdit()){
                            // Below the minimum in checkout mode, the cart item and all its goods
                            // become 2 whatever their stock, and the cart item counts toward
                            // gCount.
                            gCount++;
                            ll_num_info.setVisibility(View.VISIBLE);
                            mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(2);
                            for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                                if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getStockCount()==0){
                                    mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(2);
                                    ccCoun++;
                                }else if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getStockCount()<mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity()){
                                    mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(2);
                                    ccCoun++;
                                }else{
                                    mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(2);
                                }
                            }
                        }else{
                            // In delete mode nothing is blocked: the cart item and its goods all
                            // become 0, so they can be chosen for deletion.
                            mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(0);
                            for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                                mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(0);
                            }
                        }
                    }
                }
                // A shop whose every cart item counted in gCount becomes 2 in checkout mode, and
                // tv_num shows that count until update overwrites it.
                if (gCount == mData.getData().getResultList().get(i).getCartItemList().size()) {
                    if(NorsaZaApplication.getInstance().isEdit()){
                        mData.getData().getResultList().get(i).setSelected(2);
                        ll_num_info.setVisibility(View.VISIBLE);
                        tv_num.setText(""+gCount);
                    }else{
                        mData.getData().getResultList().get(i).setSelected(0);
                    }
                } else {
                    mData.getData().getResultList().get(i).setSelected(0);
                }

            }
            update(true, "", "", isEdit, null);
        }
    }

    private void allUnSelect() {
        // Clears every selection: shops, cart items and goods become state 1, the shortage line is
        // hidden, and update then runs with the select-all box unchecked.
        list.clear();
        boolean isAll = false;
        ll_num_info.setVisibility(View.GONE);
        if (mData != null && mData.getData() != null && mData.getData().getResultList() != null) {
            for (int i = 0; i < mData.getData().getResultList().size(); i++) {
                mData.getData().getResultList().get(i).setSelected(1);
                for (int n = 0; n < mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity()>=mData.getData().getResultList().get(i).getCartItemList().get(n).getMinOrderQuantity()){
                        mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(1);
                    }else{
                        if(NorsaZaApplication.getInstance().isEdit()){
                            mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(1);
                        }else{
                            mData.getData().getResultList().get(i).getCartItemList().get(n).setSelected(1);
                        }
                    }
                    for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                        if(mData.getData().getResultList().get(i).getCartItemList().get(n).isSelected()==2){
                            if(NorsaZaApplication.getInstance().isEdit()){
                                mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(1);
                            }else{
                                mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(1);
                            }

                        }else{
                            // Each goods here is added to list even though it is now state 1.
                            // update, called next, clears list and rebuilds it from state-0 goods
                            // only, which leaves it empty.
                            mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setSelected(1);
                            param = new HashMap<>();
                            param.put("goodsId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getGoodsId());
                            param.put("productId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getProductId());
                            param.put("quantity", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity());
                            param.put("shopId", mData.getData().getResultList().get(i).getShopId());
                            list.add(param);
                        }
                    }
                }
                // The shared count text is reset for each shop. update then writes the real text,
                // which with nothing chosen is "共0款(0件)" because zero pieces force zero kinds.
                NorsaZaApplication.getInstance().setShoppingText("共0款(0件)");
            }
            update(isAll, "", "", isEdit, null);
        }
    }

    /**
     * Recomputes everything derived from the current states: step prices, the total, list,
     * shortage states, the count text and the shortage count, then forwards an edit to
     * addCartItem. It is called by allSelect and allUnSelect and is the UpdateViewForMainL
     * callback handed to the adapter.
     */
    @Override
    public void update(boolean isSelected, String count, String price, boolean isEdit, List mList) {
        // The button keeps "删除" while the edit label reads "完成"; in every other case it is reset
        // to "结算".
        if(!mNavRightTextEdit.getText().toString().trim().equals("完成")){
            mBtnBuy.setText("结算");
        }
        double mPrice = 0;
        list.clear();
        // isSelected only sets the select-all box; the states themselves are not changed by it.
        mCbSelectAll.setChecked(isSelected);
        // Goods in state 0 are the chosen ones; states 1 and 2 are left out of every total below.
        for (int i = 0; i < mData.getData().getResultList().size(); i++) {
            for(int n=0; n<mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                int jtjCount = 0;
                for(int j=0; j<mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++){
                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected()==0) {
                        jtjCount += mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity();
                    }
                }
                // the cart item's quantity is what is chosen of it now (the step price and the checkout's minimum read it)
                mData.getData().getResultList().get(i).getCartItemList().get(n).setQuantity(jtjCount);
            }
        }
        //按阶梯价计算已选商品的总价
        for (int i = 0; i < mData.getData().getResultList().size(); i++) {
            // Example: tiers (min 0, max 9, 5.0), (10, 49, 4.5) and (50, 0, 4.0), and a chosen
            // total of 12 for the cart item. The first tier fails 12 ≤ 9, the second matches 10 ≤
            // 12 ≤ 49 and sets 4.5, and the third fails 12 ≥ 50. A chosen goods of quantity 5 then
            // adds 22.5 to mPrice.
            for(int n=0; n<mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                for(int j=0; j<mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++){
                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected()==0) {
                        if(mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice()!=null && mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().size()>0){
                            for(int u=0; u<mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().size();u++){
                                // A tier with min 0 and max above 0 is an upper bound only; min
                                // above 0 with max 0 is a lower bound only; any other tier needs
                                // min ≤ quantity ≤ max. A later matching tier overwrites an
                                // earlier one, and with no match the goods keeps its previous
                                // price.
                                if(mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMaxQuantity()>0 && mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMinQuantity()==0){
                                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity()<=mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMaxQuantity()){
                                        mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setPrice(mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getPrice());
                                    }
                                }else if(mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMinQuantity()>0 && mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMaxQuantity()==0){
                                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity()>=mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMinQuantity()){
                                        mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setPrice(mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getPrice());
                                    }
                                }else{
                                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity()>=mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMinQuantity()
                                        && mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity()<=mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getMaxQuantity()){
                                        mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).setPrice(mData.getData().getResultList().get(i).getCartItemList().get(n).getStepPrice().get(u).getPrice());
                                    }
                                }
                            }
                        }

                        // Adds price times the goods' own quantity. The tier was chosen by the
                        // cart item's chosen total, so all goods of one cart item share one tier.
                        double d = mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity();
                        mPrice += (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getPrice() * d);
                        param = new HashMap<>();
                        param.put("goodsId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getGoodsId());
                        param.put("productId", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getProductId());
                        param.put("quantity", mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity());
                        param.put("shopId",mData.getData().getResultList().get(i).getShopId());
                        list.add(param);
                    }
                }
            }
        }

        // Shortage pass: in checkout mode a cart item becomes 2 when every one of its goods asks
        // for more than its stock, and a shop becomes 2 when all its cart items are 2.
        int jj = 0;
        int ks = 0;
        int stCount = 0;
        for (int q = 0; q < mData.getData().getResultList().size(); q++) {
            int parCount = 0;
            for(int i=0; i<mData.getData().getResultList().get(q).getCartItemList().size(); i++){
                stCount = 0;
                for(int j=0; j<mData.getData().getResultList().get(q).getCartItemList().get(i).getGoodsList().size(); j++){
                    if(mData.getData().getResultList().get(q).getCartItemList().get(i).getGoodsList().get(j).getQuantity()>mData.getData().getResultList().get(q).getCartItemList().get(i).getGoodsList().get(j).getStockCount()){
                        stCount++;
                    }
                }
                // Outside checkout mode this pass changes nothing, so stock shortfalls never block
                // goods chosen for deletion.
                if(NorsaZaApplication.getInstance().isEdit()){
                    if(stCount==mData.getData().getResultList().get(q).getCartItemList().get(i).getGoodsList().size()){
                        mData.getData().getResultList().get(q).getCartItemList().get(i).setSelected(2);
                    }
                    if(mData.getData().getResultList().get(q).getCartItemList().get(i).isSelected()==2){
                        parCount++;
                    }
                }
            }
            if(NorsaZaApplication.getInstance().isEdit()){
                if(parCount==mData.getData().getResultList().get(q).getCartItemList().size()){
                    mData.getData().getResultList().get(q).setSelected(2);
                }
            }
        }

        // Count pass: ks counts cart items contributing chosen goods and jj sums those goods'
        // quantities. Example: a cart item in state 0 with chosen goods of 3 and 2 adds 1 to ks
        // and 5 to jj.
        for (int i = 0; i < mData.getData().getResultList().size(); i++) {
            for(int n=0; n<mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                int ccCount = 0;
                if(mData.getData().getResultList().get(i).getCartItemList().get(n).isSelected()==0) {
                    ks++;
                    for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                        if (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() == 0) {
                            jj += mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity();
                        }
                    }
                }else{
                    // A cart item not in state 0 still counts when its quantity reaches its
                    // minimum and at least one of its goods is 0; all its chosen goods add to jj.
                    if(mData.getData().getResultList().get(i).getCartItemList().get(n).getQuantity()>=mData.getData().getResultList().get(i).getCartItemList().get(n).getMinOrderQuantity()) {
                        for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                            if (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() == 0) {
                               ccCount++;
                                jj += mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity();
                            }
                        }
                        if (ccCount > 0) {
                            ks++;
                        }
                    }
                }
            }
        }
        // Zero pieces means zero kinds, so the text never shows kinds without pieces.
        if(jj==0){
            ks=0;
        }
        // The text is stored on the application and shown in mTvTeansport; two counted cart items
        // with 7 chosen pieces give "共2款(7件)".
        NorsaZaApplication.getInstance().setShoppingText("共" + ks + "款(" + jj + "件)");
        mTvTeansport.setText(NorsaZaApplication.getInstance().getShoppingText());
        // loCount counts goods that cannot go through: state 2, or chosen with a quantity above
        // stock. It drives tv_num and, only in checkout mode, the visibility of ll_num_info.
        int loCount = 0;
        for (int i = 0; i < mData.getData().getResultList().size(); i++) {
            for(int n=0; n<mData.getData().getResultList().get(i).getCartItemList().size(); n++) {
                for (int j = 0; j < mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().size(); j++) {
                    if (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() == 2) {
                        loCount++;
                    } else if (mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).isSelected() == 0) {
                        if(mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getQuantity()>mData.getData().getResultList().get(i).getCartItemList().get(n).getGoodsList().get(j).getStockCount()){
                            loCount++;
                        }
                    }
                }
            }
        }
        if(NorsaZaApplication.getInstance().isEdit()){
            if(loCount==0){
                ll_num_info.setVisibility(View.GONE);
            }else{
                ll_num_info.setVisibility(View.VISIBLE);
            }
        }else{
            ll_num_info.setVisibility(View.GONE);
        }
        tv_num.setText(loCount+"");
        // The total is shown after util.getTwoDecimal; for example, 4.5 × 5 plus 3.0 × 2 gives
        // 28.5 before formatting.
        mTvAllMoney.setText(""+util.getTwoDecimal(mPrice));
        // Only callers passing isEdit true and a non-null list reach the server; the count and
        // price arguments are forwarded as productId and shopId.
        if (isEdit && mList != null) {
            addCartItem(count, price, mList);
        }
    }

    void addCartItem(String productId, String shopId, List list) {
        // Sends the whole cartItemList for one product and shop, with itemEdit "false". The reply
        // is request 9, which sends the count broadcast.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        params.put("cartItemList", list);
        params.put("itemEdit", "false");
        post(9, URLConfig.updateCartItem, params, AddCartData.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Ends the $pageview timer started in onResume, tagged with page name cartList, device
            // and user fields, and "spm" taken from the cached HomeFragment.KENGWEIID when it is
            // non-empty.
            JSONObject properties = new JSONObject();

            properties.put("page_name", "cartList");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
            }
            if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

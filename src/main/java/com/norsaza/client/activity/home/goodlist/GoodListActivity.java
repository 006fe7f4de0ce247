/*
 * Shows the product list for one order meeting, whose id arrives as the "appLinkTypeValue" extra,
 * with sorting, a filter drawer of categories and price ranges, and a fallback hot-sale grid.
 * onCreate sends three requests through the inherited post, and onSuccess routes each response by
 * its request id: 1 is the paged main list, 2 the meeting header, 4 the drawer categories, 8 the
 * hot-sale grid and 22 the add-favorite result. The click handlers change shared filter state
 * (currentPage, sortName, sortValue, minPrice, maxPrice, priceType, categoryId, isNoLoadMore) and
 * then call loadSearchItemData. Its response either replaces mListData or appends to it. A
 * receiver registered in onCreate and unregistered in onDestroy keeps the hot-sale items'
 * collected flags in step with favorite changes broadcast from elsewhere.
 */
package com.norsaza.client.activity.home.goodlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.norsaza.client.activity.bean.CollectionCommData;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.GoodListInfoData;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.bean.ListActivityCategoryData;
import com.norsaza.client.activity.bean.ListBannerData;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.GoodListAdapter;
import com.norsaza.client.activity.home.adapter.GoodListDrawLayoutAdapter;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.collection.FootListActivity;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.view.FlexiScrollView;
import com.norsaza.client.web.CommonWebViewActivityForKF;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */

public class GoodListActivity extends BaseHttpActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.refreshLayoutDown)
    SmartRefreshLayout mPullToRefreshViewDown;
    @BindView(R.id.scrollViewDown)
    RecycerScrollView scrollViewDown;
    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;
    @BindView(R.id.brand_gv)
    RecyclerView brand_gv;
    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;
    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.tv_pifajia)
    TextView tv_pifajia;
    @BindView(R.id.tv_shuaixuan)
    TextView tv_shuaixuan;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.nav_left_text)
    ImageView nav_left_text;
    @BindView(R.id.nav_right_text_edit)
    ImageView nav_right_text_edit;
    @BindView(R.id.nav_right_text_button)
    ImageView nav_right_text_button;
    @BindView(R.id.ll_spfl)
    LinearLayout ll_spfl;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;
    @BindView(R.id.ll_bktj)
    LinearLayout ll_bktj;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.ll_slide_view)
    RelativeLayout ll_slide_view;
    @BindView(R.id.slide_view)
    FlexiScrollView slideView;
    @BindView(R.id.iv_up_down)
    ImageView iv_up_down;
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroup_gender;
    @BindView(R.id.rb_price_one)
    RadioButton rb_price_one;
    @BindView(R.id.rb_price_two)
    RadioButton rb_price_two;
    @BindView(R.id.rb_price_three)
    RadioButton rb_price_three;
    @BindView(R.id.minPrice_et)
    EditText minPrice_et;
    @BindView(R.id.maxPrice_et)
    EditText maxPrice_et;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.rl_up_down)
    RelativeLayout rl_up_down;
    @BindView(R.id.iv_shop_vectoring)
    ImageView iv_shop_vectoring;
    @BindView(R.id.iv_footlist)
    ImageView iv_footlist;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * Order-meeting id read from the launching intent. onCreate also stores it in the application
     * singleton, and loadSearchItemData reads that stored copy back for its request.
     */
    private String appLinkTypeValue = "";
    private GoodListInfoData goodListInfoData = null;
    private GoodListSearchItemData goodListSearchItemData = null;
    private GoodListAdapter goodListAdapter = null;
    /**
     * Rows behind the main grid. The code only clears and appends to this one list object and then
     * notifies the adapter built from it. If it were reassigned instead, the adapter would stop
     * matching it.
     */
    private List<GoodListSearchItemData.DataBean.ListBean> mListData = new ArrayList<>();
    /**
     * Categories from request 4, shown in the drawer. Each entry carries a checked flag. The
     * drawer click handler keeps at most one entry checked, and tv_sale_num, tv_pifajia and
     * tv_reset uncheck every entry.
     */
    private List<ListActivityCategoryData.DataBean> mListForDrawLayout = new ArrayList<>();
    private GoodListDrawLayoutAdapter goodListDrawLayoutAdapter;
    private String CategoryName = "";
    /**
     * 0 means no preset range is selected. onCheckedChanged sets the value, the price watchers
     * reset it to 0, and only the tv_sub case reads it.
     */
    private int priceType = 0; //1:0-70;2:70-150;3:>150
    private String categoryId = "";
    /**
     * Toggled between "desc" and "asc" by repeated taps on the price header. It decides whether
     * the next price request asks for ascending or descending order.
     */
    private String sortMode = "desc";
    /**
     * Header button used last: "2" after price or filter, "10" after sales, and "1" before any
     * tap. The sales and price cases use it to decide between a fresh sort and a toggle.
     */
    private String sortType = "1";
    boolean goodFirst = false;
    boolean upState = true;
    /**
     * 1-based page number of the main list. It goes back to 1 on every sort, filter or
     * pull-to-refresh, and only the upper load-more handler raises it.
     */
    private int currentPage = 1;
    /**
     * Page number of the hot-sale grid, which pages in steps of 8. Only the lower load-more
     * handler raises it, and nothing here resets it.
     */
    private int currentPageBk = 1;
    /**
     * These four strings record the filter last applied to the main list. The upper load-more
     * handler passes them back in, so the next page is fetched with the same query. An empty
     * string means the filter is not set.
     */
    String maxPrice = "";
    String minPrice = "";
    String salesCount = "";
    String sortName = "";
    String sortValue = "";
    private SearchItemNewAdapter searchItemAdapter;
    /**
     * When true, the next request-1 response replaces mListData. When false, the response is
     * appended. Load-more sets it to false, and every sort or filter action sets it back to true.
     */
    private boolean isNoLoadMore = true;
    private SearchItemData mSearchItemData;
    /**
     * Hot-sale items gathered across all request-8 responses. Nothing here clears the list, so
     * each page of 8 adds to the grid.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();
    /**
     * Starts as the "productName" intent extra and is replaced by the name of the category picked
     * in the drawer. tv_sub only tests it in its last branch, when neither a typed nor a preset
     * price range is set.
     */
    private String brand_gvChiose = "";//商品名称
    /**
     * Id of the most recent add-favorite request. A "10007" reply to request 22 uses it to find
     * the row whose optimistic collected mark must be undone.
     */
    private String favoriteProductId = "";
    PopupWindow mPopWindow;

    private boolean isLongClick = false;
    /**
     * Broadcast action that NotificationBroadcast listens for, with "isCollected" and "productId"
     * extras.
     */
    public static final String REFRESH_FAVORITE = "refresh_favorite";
    public static final int MSG_REFRESH = 0x000258;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. The two calls must stay
     * paired.
     */
    protected NotificationBroadcast refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of steps matters here. ButterKnife.bind has to run before anything touches the
        // bound views, and the meeting id has to be stored in the application before
        // loadSearchItemData runs, because that method reads the stored value.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gooddetial_list);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(GoodListActivity.this);
        StatusBarUtil.statusBarLightMode(GoodListActivity.this);
        StatusBarUtil.statusBarLightMode(GoodListActivity.this, 1);
        ButterKnife.bind(this);
        // Every view passed here has a matching case in onClick. A new clickable view needs an
        // entry in both places.
        ListenerHelper.bindOnCLickListener(this, goto_top, iv_ad, tv_pifajia, tv_sale_num, tv_shuaixuan, tv_sub, tv_reset, nav_left_text, nav_right_text_button, nav_right_text_edit, rl_up_down, iv_footlist);
        initView();
        // Shows the floating ad when the cached coupon config lists a button location containing
        // "3". contains is a substring test, and the loop does not stop at the first match, so
        // each matching entry loads the image again.
        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
            CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
            if (null != data && null != data.getData() && null != data.getData().getButtonLocation() && data.getData().getButtonLocation().size() > 0) {
                for (int i = 0; i < data.getData().getButtonLocation().size(); i++) {
                    if (data.getData().getButtonLocation().get(i).contains("3")) {
                        iv_ad.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().glideLoad(GoodListActivity.this, data.getData().getContent(), iv_ad, R.drawable.default_product);
                    }
                }
            }
        }
        // If the extra is missing this is null. It is stored as null in the application, and
        // loadSearchItemData then sends an empty orderMeetingId.
        appLinkTypeValue = getIntent().getStringExtra("appLinkTypeValue");
        brand_gvChiose = getIntent().getStringExtra("productName");
        NorsaZaApplication.getInstance().setAppLinkTypeValue(appLinkTypeValue);
        // Sends the three first-load requests: header (2), main list page 1 with no filters (1)
        // and categories (4). Their responses may arrive in any order, and onSuccess handles each
        // one separately.
        loadGoodListData(appLinkTypeValue);
        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "", "", "");
        listActivityCategory(appLinkTypeValue);
        int i =(int)Math.ceil(20 * getResources().getDisplayMetrics().density);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The lower refresh layout, around the hot-sale area. Pulling it down reloads only the
        // meeting header, and loading more pages the hot-sale grid.
        mPullToRefreshViewDown.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshViewDown.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshViewDown.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshViewDown.setEnableOverScrollBounce(true);//是否启用越界回弹
        mPullToRefreshViewDown.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadGoodListData(appLinkTypeValue);
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshViewDown.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no hot-sale response yet there is nothing to page, so the footer is just
                // finished. For example, with pages 3 and currentPageBk 1, page 2 is requested.
                // Once currentPageBk reaches 3, no-more-data is shown.
                if (null == mSearchItemData || null == mSearchItemData.getData()) {
                    refreshLayout.finishLoadMore(10);
                } else if (currentPageBk < mSearchItemData.getData().getPages()) {
                    currentPageBk++;
                    if (null != NorsaZaApplication.getInstance().getmListBannerData() && null != NorsaZaApplication.getInstance().getmListBannerData().getData() && null != NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                        // The request uses the first home-page hot-sale banner from the
                        // application singleton. The banner's linkTypeValue becomes the request
                        // field name and its linkUrl the value.
                        loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                    }
                    refreshLayout.finishLoadMore(10);
                } else {
                    refreshLayout.setNoMoreData(true);//无更多数据
                }
            }
        });
        // The upper refresh layout, around the main list. Pulling it down resets paging and the
        // price and sort filters, while load-more fetches the next page with the saved filters.
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setEnableOverScrollBounce(true);//是否启用越界回弹
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadGoodListData(appLinkTypeValue);
                // The list is cleared here directly, because isNoLoadMore may still be false after
                // an earlier load-more. Without this, the refreshed page 1 would be appended after
                // the old pages.
                mListData.clear();
                if (null != goodListAdapter) {
                    goodListAdapter.notifyDataSetChanged();
                }
                // categoryId and priceType are not reset, so a category chosen in the drawer still
                // filters the refreshed list, since loadSearchItemData reads categoryId from the
                // field.
                currentPage = 1;
                maxPrice = "";
                minPrice = "";
                sortName = "";
                sortValue = "";
                loadSearchItemData(currentPage, appLinkTypeValue, "", "", "", "", "");
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pages 5 and currentPage 2, page 3 is requested with the saved
                // maxPrice, minPrice, sortName and sortValue. isNoLoadMore becomes false, so that
                // response is appended rather than replacing the list.
                if (null != goodListSearchItemData && null != goodListSearchItemData.getData()) {
                    if (currentPage < goodListSearchItemData.getData().getPages()) {
                        currentPage++;
                        isNoLoadMore = false;
                        loadSearchItemData(currentPage, appLinkTypeValue, maxPrice, minPrice, "", sortName, sortValue);
                        refreshLayout.finishLoadMore(10);
                    } else {
                        refreshLayout.setNoMoreData(true);//无更多数据
                    }
                } else {
                    refreshLayout.finishLoadMore(10);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears only after the outer scroll view has moved more
                // than 3000 pixels down.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
                // While isLongClick is set, any scroll clears every row's checked state and then
                // clears the flag, so the overlay shown on a checked row disappears.
                if (isLongClick) {
                    for (int i = 0; i < mListData.size(); i++) {
                        mListData.get(i).setChecked(false);
                    }
                    if (null != goodListAdapter) {
                        goodListAdapter.notifyDataSetChanged();
                    }
                    isLongClick = false;
                }
            }
        });
        // A 2-column grid whose own vertical scrolling is turned off. It lays out all of its rows
        // inside the outer scroll view, which does the scrolling.
        RecyclerView.LayoutManager manner = new GridLayoutManager(GoodListActivity.this, 2, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner);
        radioGroup_gender.setOnCheckedChangeListener(this);
        minPrice_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank custom price clears the preset radio, so a typed range and a preset
                // are never both active. The clearCheck call reaches onCheckedChanged with -1,
                // which also sets priceType to 0.
                if (!s.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });
        maxPrice_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the minimum-price watcher. Clearing the field to blank leaves the
                // preset radio untouched, which is what lets onCheckedChanged empty both fields
                // without unchecking itself.
                if (!s.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });

        /**
         * 初始化广播对象和设置广播过滤器
         */
        refreshReceiver = new NotificationBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_FAVORITE);
        // Registration needs a matching unregisterReceiver, which onDestroy performs.
        this.registerReceiver(refreshReceiver, filter);

    }

    void initView() {
        // The guide image stays visible only while the stored "goodFirst" flag is false. Tapping it
        // hides it and writes true.
        goodFirst = NorsaZaApplication.getInstance().preferences.getBoolean("goodFirst", false);
        if (goodFirst) {
            iv_shop_vectoring.setVisibility(View.GONE);
        }
        iv_shop_vectoring.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                iv_shop_vectoring.setVisibility(View.GONE);
                SharedPreferences.Editor editor = NorsaZaApplication.getInstance().preferences.edit();
                editor.putBoolean("goodFirst", true);
                editor.commit();
            }
        });
    }

    //产品分类
    void listActivityCategory(String orderMeetingId) {
        // Sends request 4. Its branch in onSuccess fills the drawer's category grid.
        Map<String, Object> params = new HashMap<>();
        params.put("orderMeetingId", orderMeetingId);
        post(4, URLConfig.listActivityCategory, params, ListActivityCategoryData.class);
    }

    //快速列表
    void loadSearchItemData(int currentPage, String orderMeetingId, String maxPrice, String minPrice, String salesCount, String sortName, String sortValue) {
        // The orderMeetingId sent is the value stored in the application singleton, which falls
        // back to an empty string when it is null. maxPrice, minPrice, sortName and sortValue must
        // not be null, because equals is called on them. Every caller passes literals or fields
        // that start as empty strings.
        Map<String, Object> params = new HashMap<>();
        if (NorsaZaApplication.getInstance().getAppLinkTypeValue() != null) {
            params.put("orderMeetingId", NorsaZaApplication.getInstance().getAppLinkTypeValue());
        } else {
            params.put("orderMeetingId", "");
        }
        Map<String, Object> itemSortParams = new HashMap<>();
        List itemSort = new ArrayList<>();
        // A sort is sent only when both name and value are set. It goes out as a one-element list
        // holding a {name, value} map, for example itemSort = [{name: "minPrice", value: "ASC"}].
        if (!sortName.equals("") && !sortValue.equals("")) {
            itemSortParams.put("name", sortName);
            itemSortParams.put("value", sortValue);
            itemSort.add(itemSortParams);
            params.put("itemSort", itemSort);
        }
        // The category filter comes from the categoryId field, not from a parameter. Whatever the
        // drawer last picked applies to every list request until something resets the field to an
        // empty string.
        if (categoryId != null && !categoryId.equals("")) {
            params.put("categoryId", categoryId);
        }
        // Either branch sends the given string, so an unset bound goes out as an empty string
        // rather than being left out.
        if (maxPrice.equals("")) {
            params.put("maxPrice", "");
        } else {
            params.put("maxPrice", maxPrice);
        }
        if (minPrice.equals("")) {
            params.put("minPrice", "");
        } else {
            params.put("minPrice", minPrice);
        }
        // Main list pages are 20 rows, and pageNum is the 1-based page being asked for. The reply
        // is handled as request 1.
        params.put("pageNum", currentPage);
        params.put("pageSize", "20");
        post(1, URLConfig.mainSearchItem, params, GoodListSearchItemData.class);
    }

    //展会信息
    void loadGoodListData(String orderMeetingId) {
        // Sends request 2. Its reply sets the title and banner image at the top of the screen.
        Map<String, Object> params = new HashMap<>();
        params.put("orderMeetingId", orderMeetingId);
        post(2, URLConfig.goodListActivity, params, GoodListInfoData.class);
    }

    //热销爆款
    void loadSearchItemData(String orderMeetingId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put(name, orderMeetingId);
        params.put("pageSize", "8");
        params.put("pageNum", currentPageBk);
        isShowDialog = false;
        post(8, URLConfig.mainSearchItem, params, SearchItemData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        // The base class handles the response first. Each branch below then reads
        // result.getDataFormat() as the class that was passed to post for that request id.
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            goodListSearchItemData = (GoodListSearchItemData) result.getDataFormat();
            if (null != goodListSearchItemData && null != goodListSearchItemData.getData() && null != goodListSearchItemData.getData().getList()) {

                // A new non-scrolling 2-column layout manager is installed on each successful list
                // response, so the grid always measures to its full height inside the outer scroll
                // view.
                RecyclerView.LayoutManager manner = new GridLayoutManager(GoodListActivity.this, 2, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                manner.setAutoMeasureEnabled(true);
                rv_gdlist.setLayoutManager(manner);
                // 去除闪烁
                ((DefaultItemAnimator) rv_gdlist.getItemAnimator()).setSupportsChangeAnimations(false);

                if (goodListSearchItemData.getData().getList().size() > 0) {
                    ll_no_list.setVisibility(View.GONE);
                    rv_gdlist.setVisibility(View.VISIBLE);
                    ll_slide_view.setVisibility(View.VISIBLE);
                    rl_info.setVisibility(View.VISIBLE);
                    mPullToRefreshView.closeHeaderOrFooter();
                    // With isNoLoadMore true, the response replaces the rows. With it false, the
                    // rows are appended. For example, page 1 gives 20 rows, a load-more adds page
                    // 2 and mListData holds 40 rows.
                    if (isNoLoadMore) {
                        mListData.clear();
                    }
                    for (GoodListSearchItemData.DataBean.ListBean listBean : goodListSearchItemData.getData().getList()) {
                        mListData.add(listBean);
                    }
                    // The adapter is created only on the first non-empty response. Later responses
                    // just notify it, because it was built from the same mListData list.
                    if (null == goodListAdapter) {
                        goodListAdapter = new GoodListAdapter(mListData, NorsaZaApplication.getContext());
                        goodListAdapter.setHasStableIds(true);
                        rv_gdlist.setAdapter(goodListAdapter);
                    } else {
                        goodListAdapter.notifyDataSetChanged();
                    }
                    // While the grid is moving, the adapter is told it is scrolling. When the grid
                    // comes to rest, it is told to stop and is redrawn.
                    rv_gdlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                      @Override
                                                      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                              goodListAdapter.setScrolling(false);
                                                              if (null != goodListAdapter) {
                                                                  goodListAdapter.notifyDataSetChanged();
                                                              }
                                                          } else {
                                                              goodListAdapter.setScrolling(true);

                                                          }
                                                          super.onScrollStateChanged(recyclerView, newState);
                                                      }
                                                  }

                    );
                    // Find-similar button on a row: it tracks a click event, then opens
                    // GoodLikeActivity with the whole row passed as a Serializable extra, and
                    // unchecks the row.
                    goodListAdapter.setOnItemXSClickListener(new GoodListAdapter.OnItemXSClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "clickButton");
                                propertiesArgs.put("buttonID", "findSimilar");
                                propertiesArgs.put("buttonName", "找相似");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                            intent.putExtra("goodListSearchItemData", (Serializable) mListData.get(position));
                            startActivity(intent);
                            mListData.get(position).setChecked(false);
                            goodListAdapter.notifyDataSetChanged();
                        }
                    });

                    goodListAdapter.setOnItemsClickListener(new GoodListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The first tap on a checked row only unchecks it, which hides its
                            // overlay. A tap on an unchecked row opens the product detail, with
                            // productId passed as a string.
                            if (mListData.get(position).isChecked()) {
                                mListData.get(position).setChecked(false);
                                goodListAdapter.notifyDataSetChanged();
                            } else {
                                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                                intent.putExtra("productId", "" + mListData.get(position).getProductId());
                                startActivity(intent);
                            }
                        }
                    });
                    goodListAdapter.setOnItemSCClickListener(new GoodListAdapter.OnItemSCClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "clickButton");
                                propertiesArgs.put("buttonID", "getCollectionByList");
                                propertiesArgs.put("buttonName", "收藏");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The row is marked collected before the server answers, so the icon
                            // changes at once. If request 22 answers "10007", that branch reverses
                            // the mark. A row that is already collected only gets a toast.
                            if (!mListData.get(position).isCollected()) {
                                loadGoodDetailAddFavoriteData("" + mListData.get(position).getProductId());
                                mListData.get(position).setCollected(true);
                            } else {
                                CustomToast.makeText(GoodListActivity.this, "已收藏",  0).show();
                            }
                            mListData.get(position).setChecked(false);
                            goodListAdapter.notifyDataSetChanged();
                        }
                    });
                    // A long press does the same as the find-similar button: it tracks the event,
                    // opens GoodLikeActivity with the row and unchecks the row.
                    goodListAdapter.setOnItemsLongClickListener(new GoodListAdapter.OnItemLongClickListtener() {
                        @Override
                        public void onItemLongClick(View v, int position) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "clickButton");
                                propertiesArgs.put("buttonID", "findSimilar");
                                propertiesArgs.put("buttonName", "找相似");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                            intent.putExtra("goodListSearchItemData", (Serializable) mListData.get(position));
                            startActivity(intent);
                            mListData.get(position).setChecked(false);
                            goodListAdapter.notifyDataSetChanged();
                        }
                    });

                } else if (0 == goodListSearchItemData.getData().getList().size()) {
                    // An empty page hides the grid and the filter drawer content and shows the
                    // empty-list view. mListData is left untouched in this case.
                    ll_slide_view.setVisibility(View.GONE);
                    rv_gdlist.setVisibility(View.GONE);
                    ll_no_list.setVisibility(View.VISIBLE);
                }
            } else {
                // When the response has no data or no list, the hot-sale grid is loaded instead,
                // using the first home-page hot-sale banner held by the application. Without that
                // banner nothing is requested.
                if (null != NorsaZaApplication.getInstance().getmListBannerData() && null != NorsaZaApplication.getInstance().getmListBannerData().getData() && null != NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                    loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                }
            }
        } else if (requestId == 2) {
            // Meeting header. The title is set from activityName, and the banner URL is given an
            // image-processing style query before it is loaded into the header image.
            goodListInfoData = (GoodListInfoData) result.getDataFormat();
            if (null != goodListInfoData && null != goodListInfoData.getData()) {
                if (null != goodListInfoData.getData().getMeetingDescribe() && !goodListInfoData.getData().getMeetingDescribe().trim().equals("")) {
                    tv_info.setVisibility(View.GONE);
                    tv_info.setText(goodListInfoData.getData().getMeetingDescribe());
                } else {
                    tv_info.setVisibility(View.GONE);
                }
                center_title.setText(goodListInfoData.getData().getActivityName());
                GlideLoadUtils.getInstance().glideLoad(GoodListActivity.this, goodListInfoData.getData().getIndexAdUrl() + "?x-oss-process=style/commonBanner_full", image, R.drawable.default_product);
            }
        } else if (requestId == 22) {
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            // Code "200" is success. "10007" unmarks the item and sends the user to the login
            // screen, and any other code is ignored.
            if (mData.getCode().equals("200")) {
                toast("添加收藏成功");
            } else if (mData.getCode().equals("10007")) {
                // Every row whose product id matches the favorite just requested is unmarked,
                // because the mark was set before the server replied. The user is then sent to the
                // login screen.
                for (GoodListSearchItemData.DataBean.ListBean bean : mListData) {
                    if (favoriteProductId.equals(bean.getProductId() + "")) {
                        bean.setCollected(false);
                    }
                }
                if (null != goodListAdapter) {
                    goodListAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (requestId == 4) {
            // Categories are appended to mListForDrawLayout. If there are more than 6, the expand
            // arrow is shown. With none, the category section is hidden, though an adapter is
            // still attached below.
            ListActivityCategoryData listActivityCategoryData = (ListActivityCategoryData) result.getDataFormat();
            if (null != listActivityCategoryData && null != listActivityCategoryData.getData() && listActivityCategoryData.getData().size() > 0) {
                for (int i = 0; i < listActivityCategoryData.getData().size(); i++) {
                    mListForDrawLayout.add(listActivityCategoryData.getData().get(i));
                }
                ll_spfl.setVisibility(View.VISIBLE);
                ll_rv.setVisibility(View.VISIBLE);
                if (mListForDrawLayout.size() > 6) {
                    iv_up_down.setVisibility(View.VISIBLE);
                } else {
                    iv_up_down.setVisibility(View.GONE);
                }
            } else {
                ll_spfl.setVisibility(View.GONE);
                ll_rv.setVisibility(View.GONE);
            }

            // A 3-column grid that does not scroll, for the drawer categories.
            RecyclerView.LayoutManager manner = new GridLayoutManager(GoodListActivity.this, 3, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manner.setAutoMeasureEnabled(true);
            brand_gv.setLayoutManager(manner);
            goodListDrawLayoutAdapter = new GoodListDrawLayoutAdapter(mListForDrawLayout, this);
            brand_gv.setAdapter(goodListDrawLayoutAdapter);
            // upState starts true, so a list of more than 6 categories first shows only 6, which
            // is two rows of three. rl_up_down expands and collapses it.
            if (mListForDrawLayout.size() > 6) {
                changeUpDown(mListForDrawLayout);
            }

            goodListDrawLayoutAdapter.setOnItemsClickListener(new GoodListDrawLayoutAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Single choice: every category is unchecked before the tapped one is checked.
                    // Only categoryId and brand_gvChiose change. Nothing is requested until tv_sub
                    // is tapped.
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    mListForDrawLayout.get(position).setChecked(true);
                    goodListDrawLayoutAdapter.notifyDataSetChanged();
                    appLinkTypeValue = appLinkTypeValue;
                    categoryId = mListForDrawLayout.get(position).getCategoryId();
                    brand_gvChiose = mListForDrawLayout.get(position).getCategoryName();
                }
            });
        } else if (requestId == 8) {
            // A new adapter is made for every hot-sale response, over gridViewData, which keeps
            // growing. After pages 1 and 2 the grid shows 16 items.
            mSearchItemData = (SearchItemData) result.getDataFormat();
            searchItemAdapter = new SearchItemNewAdapter();
            if (null != mSearchItemData.getData() && null != mSearchItemData.getData().getList() && mSearchItemData.getData().getList().size() > 0) {
                for (SearchItemData.DataBean.ListBean listBean : mSearchItemData.getData().getList()) {
                    gridViewData.add(listBean);
                }
            }
            searchItemAdapter.setmData(gridViewData, this);
            gv_rxbk.setAdapter(searchItemAdapter);

            searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Taps open the product detail for the tapped hot-sale item, with its
                    // productId passed as a string.
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("productId", "" + gridViewData.get(position).getProductId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The analytics helper records the click, and the base class's onClick runs before this
        // class's own cases.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.nav_left_text:
                finish();
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.nav_right_text_edit://在线客服
                // Opens the customer-service web page, passing a url, a title and an id extra to
                // the web view.
                Intent intentKf = new Intent(GoodListActivity.this, CommonWebViewActivityForKF.class);
                intentKf.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                intentKf.putExtra("title", "在线客服");
                intentKf.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                startActivity(intentKf);
                break;
            case R.id.nav_right_text_button:
                // The cart needs a non-empty login token in the cache. Without one, the login
                // screen opens instead.
                if (null != ACache.get(GoodListActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) && !ACache.get(GoodListActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    Intent intent2 = new Intent(GoodListActivity.this, CartActivity.class);
                    intent2.putExtra("selectType", 1);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(GoodListActivity.this, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.iv_ad:
                // Ad tap: linkType 1 opens linkUrl as given, with the from_now flag. linkType 0
                // opens the shop's mobile base URL with linkUrl appended after '#'. Any other link
                // type opens nothing. Once the config is cached, the click event is tracked either
                // way.
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if (null != data && null != data.getData() && null != data.getData().getButtonLocation() && data.getData().getButtonLocation().size() > 0) {
                        if (data.getData().getLinkType() == 1) {
                            Intent intent3 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent3.putExtra("url", data.getData().getLinkUrl());
                            intent3.putExtra("title", "");
                            intent3.putExtra("from_now", true);
                            intent3.putExtra("id", "");
                            startActivity(intent3);
                        } else if (data.getData().getLinkType() == 0) {
                            Intent intent3 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent3.putExtra("url", "https://m.shop.example/#" + data.getData().getLinkUrl());
                            intent3.putExtra("title", "");
                            intent3.putExtra("id", "");
                            startActivity(intent3);
                        }
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "activityCouponCenter");
                        propertiesArgs.put("buttonName", "跳转领券中心");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_sale_num:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "salesRanking");
                    propertiesArgs.put("buttonName", "销量排序");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sorting by sales starts again from page 1 and replaces the list. It also clears
                // every drawer choice, the category, the preset and the typed prices. clearCheck
                // reaches onCheckedChanged with -1 and sets priceType to 0.
                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                currentPage = 1;
                mPullToRefreshView.closeHeaderOrFooter();
                if (null != mListForDrawLayout && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    if (goodListDrawLayoutAdapter != null) {
                        goodListDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }
                categoryId = "";
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                // Puts the price header's arrow back to its neutral icon, since sales sorting has
                // no price direction.
                Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_defalut);
                drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);
                // A request is sent only when the previous header was the initial one or
                // price/filter. A second tap in a row on sales finds sortType "10" and sends
                // nothing. The request is always salesCount DESC, even though sortMode flips.
                if ("2".equalsIgnoreCase(sortType) || "1".equalsIgnoreCase(sortType)) {
                    minPrice = "";
                    maxPrice = "";
                    sortName = "itemDTO.salesCount";
                    sortValue = "DESC";
                    loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "itemDTO.salesCount", "DESC");
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        sortMode = "asc";
                        setTvStatus(tv_sale_num, "");
                    } else {
                        sortMode = "desc";
                        setTvStatus(tv_sale_num, "");
                    }
                } else {
                    sortMode = "desc";
                    setTvStatus(tv_sale_num, "");
                }
                sortType = "10";
                break;
            case R.id.tv_pifajia:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "priceRanking");
                    propertiesArgs.put("buttonName", "价格排序");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same reset as the sales case: page 1, replace mode, and all drawer filters
                // cleared before the price sort is sent.
                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                currentPage = 1;
                mPullToRefreshView.closeHeaderOrFooter();
                if (null != mListForDrawLayout && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    if (goodListDrawLayoutAdapter != null) {
                        goodListDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }
                categoryId = "";
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                // Coming from another header, this always starts with minPrice DESC. Repeated taps
                // then alternate, for example DESC, then ASC, then DESC. The filter button also
                // sets sortType to "2", so a price tap after opening the drawer toggles instead of
                // starting at DESC.
                if (!"2".equalsIgnoreCase(sortType)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_right_desc);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                    sortMode = "desc";
                    sortName = "minPrice";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "minPrice", "DESC");
                    setTvStatus(tv_pifajia, "");
                } else {
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        sortMode = "asc";
                        sortName = "minPrice";
                        sortValue = "ASC";
                        minPrice = "";
                        maxPrice = "";
                        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "minPrice", "ASC");
                        setTvStatus(tv_pifajia, "");
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_right_asc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawable, null);

                    } else {
                        sortMode = "desc";
                        sortName = "minPrice";
                        sortValue = "DESC";
                        minPrice = "";
                        maxPrice = "";
                        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "minPrice", "DESC");
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_right_desc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                        setTvStatus(tv_pifajia, "");

                    }
                }
                // Marks price as the last header, so the next price tap toggles the direction. The
                // price bounds are cleared again after the request.
                sortType = "2";
                minPrice = "";
                maxPrice = "";
                break;
            case R.id.tv_shuaixuan:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "selectRanking");
                    propertiesArgs.put("buttonName", "筛选排序");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opening the drawer sends nothing. The filter is applied only when tv_sub is
                // tapped.
                sortType = "2";
                setTvStatus(tv_shuaixuan, "");
                drawerlayout.openDrawer(ll_slide_view);
                break;
            case R.id.goto_top:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "goToTop");
                    propertiesArgs.put("buttonName", "置顶");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scrolls the outer view to the top and hides the button straight away, rather
                // than waiting for the scroll listener to do it.
                scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
                break;
            case R.id.rl_up_down:
                // With 6 or fewer categories there is nothing to collapse, so the tap is ignored.
                // Otherwise upState flips and changeUpDown shows either 6 entries or all of them.
                if (mListForDrawLayout.size() > 6) {
                    if (upState) {
                        upState = false;
                        iv_up_down.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up_category));
                        changeUpDown(mListForDrawLayout);
                    } else {
                        upState = true;
                        iv_up_down.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down_category));
                        changeUpDown(mListForDrawLayout);
                    }
                }
                break;
            case R.id.tv_reset:
                if (null != mListForDrawLayout && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    if (goodListDrawLayoutAdapter != null) {
                        goodListDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }
                categoryId = "";
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                // Reset clears the drawer's choices, its category with them, and sends no request.
                break;
            case R.id.tv_sub:
                // Applying the filter resets paging, closes the drawer and clears any header sort.
                // The first branch that matches wins: both typed bounds, then the minimum alone,
                // then the maximum alone, then preset 1, 2 or 3, then a chosen name.
                isNoLoadMore = true;
                currentPage = 1;
                mPullToRefreshView.setNoMoreData(false);
                drawerlayout.closeDrawer(ll_slide_view);
                // Both prices typed: for min "10" and max "50", the request is sent with maxPrice
                // "50" and minPrice "10". The call takes max before min.
                if (!maxPrice_et.getText().toString().trim().equals("") && !minPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    minPrice = minPrice_et.getText().toString().trim();
                    maxPrice = maxPrice_et.getText().toString().trim();
                    loadSearchItemData(currentPage, appLinkTypeValue, maxPrice_et.getText().toString().trim(), minPrice_et.getText().toString().trim(), "", "", "");
                } else if (!minPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    maxPrice = "";
                    minPrice = minPrice_et.getText().toString().trim();
                    loadSearchItemData(currentPage, appLinkTypeValue, "", minPrice_et.getText().toString().trim(), "", "", "");
                } else if (!maxPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    minPrice = "";
                    maxPrice = maxPrice_et.getText().toString().trim();
                    loadSearchItemData(currentPage, appLinkTypeValue, maxPrice_et.getText().toString().trim(), "", "", "", "");
                } else if (1 == priceType) {
                    // Preset 1 sends 0 to 70, preset 2 sends 70 to 150, and preset 3 sends a
                    // minimum of 150 with no maximum.
                    minPrice = "0";
                    maxPrice = "70";
                    sortName = "";
                    sortValue = "";
                    loadSearchItemData(currentPage, appLinkTypeValue, "70", "0", "", "", "");
                } else if (2 == priceType) {
                    minPrice = "70";
                    maxPrice = "150";
                    sortName = "";
                    sortValue = "";
                    loadSearchItemData(currentPage, appLinkTypeValue, "150", "70", "", "", "");
                } else if (3 == priceType) {
                    minPrice = "150";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    loadSearchItemData(currentPage, categoryId, "", "150", "", "", "");
                } else {
                    // With no typed price and no preset, a request with minimum 0 is sent only
                    // when brand_gvChiose is non-empty. Otherwise the drawer closes and nothing is
                    // requested, though paging has already been reset.
                    if (null != brand_gvChiose && !brand_gvChiose.equals("")) {
                        sortName = "";
                        sortValue = "";
                        minPrice = "0";
                        maxPrice = "";
                        loadSearchItemData(currentPage, categoryId, "", "0", "", "", "");
                    }
                }
                break;
            case R.id.iv_footlist:
                // Opens the browsing-history list.
                intent = new Intent(this, FootListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The analytics helper records the radio change before the price type is updated.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
        switch (i) {
            case R.id.rb_price_one:
                priceType = 1;
                // A preset empties both typed price fields. Those watchers ignore blank text, so
                // they do not clear this radio again.
                minPrice_et.setText("");
                maxPrice_et.setText("");
                break;
            case R.id.rb_price_two:
                priceType = 2;
                minPrice_et.setText("");
                maxPrice_et.setText("");
                break;
            case R.id.rb_price_three:
                priceType = 3;
                minPrice_et.setText("");
                maxPrice_et.setText("");
                break;
            // clearCheck delivers -1, which leaves no preset selected.
            case -1:
                priceType = 0;
                break;
        }
    }

    /**
     * Resets all three header labels to their default text and dark colour, then highlights tv in
     * red with action appended to its label. Every caller passes an empty action. The filter icon
     * switches to its selected form only when tv's label reads 筛选, which is the filter header's
     * own label.
     */
    private void setTvStatus(TextView tv, String action) {
        tv_shuaixuan.setText("筛选");
        tv_pifajia.setText("价格");
        tv_sale_num.setText("综合排列");
        tv_shuaixuan.setTextColor(Color.parseColor("#222222"));
        tv_pifajia.setTextColor(Color.parseColor("#222222"));
        tv_sale_num.setTextColor(Color.parseColor("#222222"));
        if (tv.getText().equals("筛选")) {
            Drawable drawableSale = getResources().getDrawable(R.drawable.icon_search_shaixuan_yes);
            drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
            tv_shuaixuan.setCompoundDrawables(drawableSale, null, null, null);
        } else {
            Drawable drawableSale = getResources().getDrawable(R.drawable.icon_search_shaixuan);
            drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
            tv_shuaixuan.setCompoundDrawables(drawableSale, null, null, null);
        }
        tv.setText(tv.getText().toString() + action);
        tv.setTextColor(Color.parseColor("#FE3A48"));
    }


    /**
     * Records the product id before posting request 22, so that a "10007" reply can find and
     * unmark the matching row.
     */
    void loadGoodDetailAddFavoriteData(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        favoriteProductId = productId;
        post(22, URLConfig.getGoodDetailSaveFavrite, params, CollectionCommData.class);
    }

    /**
     * When collapsed, the adapter gets a new list of the first 6 entries. When expanded, it gets
     * the full list. The list must hold at least 6 entries, and both callers check for more than
     * 6. Checked flags live on the shared entries, so a selection survives collapsing.
     */
    public void changeUpDown(List<ListActivityCategoryData.DataBean> list) {
        if (upState) {
            List<ListActivityCategoryData.DataBean> listData = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                listData.add(list.get(i));
            }
            goodListDrawLayoutAdapter.setmData(listData, this);
        } else {
            goodListDrawLayoutAdapter.setmData(list, this);
        }
        goodListDrawLayoutAdapter.notifyDataSetChanged();
    }

    /**
     * 收藏广播
     */
    public class NotificationBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // If the broadcast arrives before any request-8 response, searchItemAdapter is
                // null. The resulting exception is caught and printed, and nothing changes.
                if (intent.getAction().equals(REFRESH_FAVORITE)) {
                    if (intent.getBooleanExtra("isCollected", false)) {
                        for (int i = 0; i < searchItemAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals(searchItemAdapter.mData.get(i).getProductId())) {
                                searchItemAdapter.mData.get(i).setCollected(true);
                            }
                        }
                    } else {
                        for (int i = 0; i < searchItemAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals(searchItemAdapter.mData.get(i).getProductId())) {
                                searchItemAdapter.mData.get(i).setCollected(false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate after the base class's onDestroy runs.
        unregisterReceiver(refreshReceiver);
    }

}

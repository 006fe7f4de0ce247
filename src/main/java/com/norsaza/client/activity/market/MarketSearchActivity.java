/*
 * Shows a market screen: tabs of markets across a pager of MarketSearchFragment pages, a filter
 * drawer with price and category choices, and a grid of hot-sale goods that can replace the tabs.
 * onCreate starts the market-list request (id 1) and the category request (id 33), and onSuccess
 * routes each response by its request id. The market list builds the fragments and tabs, and the
 * category list fills the drawer grid. Filters held in the fields are turned into
 * MarketSearchFragment.getData calls on the fragment in fragmentOrder. The hot-sale grid pages
 * through results kept in gridViewData.
 */
package com.norsaza.client.activity.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norsaza.client.activity.bean.ListActivityCategoryData;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.category.adapter.GoodCategoryDrawLayoutForMarketAdapter;
import com.norsaza.client.activity.category.bean.CategoryData;
import com.norsaza.client.activity.category.bean.GoodCategoryListData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.market.bean.ListBannerData;
import com.norsaza.client.activity.search.SearchActivity;
import com.norsaza.client.activity.search.TakePhotoActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.view.FlexiScrollView;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the price preset radio group itself and receives callbacks from its fragments: process
 * switches between tab view and grid view, showDraw opens the filter drawer, and reSet clears the
 * filters.
 */
public class MarketSearchActivity extends BaseHttpActivity implements RadioGroup.OnCheckedChangeListener, MarketSearchFragment.FragmentInteraction {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_search_text)
    TextView tv_search_text;
    @BindView(R.id.iv_carmera)
    ImageView iv_carmera;
    @BindView(R.id.tv_market_cart)
    TextView tv_market_cart;
    @BindView(R.id.tab)
    TabLayout tabDown;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The fragment of the page currently shown. It is set in initFragments and on each page
     * change, and the submit button sends its filters here, so it must be set before a submit.
     */
    private MarketSearchFragment fragmentOrder;
    List<Fragment> mFragments;
    @BindView(R.id.ll_viewpage)
    LinearLayout ll_viewpage;
    @BindView(R.id.slide_view)
    FlexiScrollView slideView;
    @BindView(R.id.ll_slide_view)
    RelativeLayout ll_slide_view;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;
    @BindView(R.id.refreshLayout_down)
    SmartRefreshLayout mPullToRefreshDownView;
    @BindView(R.id.maxPrice_et)
    EditText maxPrice_et;
    @BindView(R.id.minPrice_et)
    EditText minPrice_et;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroup_gender;
    @BindView(R.id.rb_price_one)
    RadioButton rb_price_one;
    @BindView(R.id.rb_price_two)
    RadioButton rb_price_two;
    @BindView(R.id.rb_price_three)
    RadioButton rb_price_three;
    @BindView(R.id.brand_gv)
    RecyclerView brand_gv;
    @BindView(R.id.ll_spfl)
    LinearLayout ll_spfl;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;
    @BindView(R.id.ll_bktj)
    LinearLayout ll_bktj;
    @BindView(R.id.rl_up_down)
    RelativeLayout rl_up_down;
    @BindView(R.id.iv_up_down_market)
    ImageView iv_up_down_market;
    /**
     * One entry per market tab, copied from the request-1 response; each tab's position indexes
     * this list and mFragments alike.
     */
    private List<ListBannerData.DataBean.MarketListBean> listDatas = new ArrayList<>();
    /**
     * Collects the goods of every request-11 response without clearing.
     */
    private List<GoodCategoryListData.DataBean.ListBean> mListData = new ArrayList<>();
    private String appLinkTypeValue = "";
    private List listSorts = new ArrayList<>();
    private Map mapSort = new HashMap<>();
    /**
     * The latest hot-sale page response; load-more reads its page count.
     */
    private SearchItemData mSearchItemData;
    /**
     * Holds every hot-sale item loaded so far, across pages, and backs the grid adapter; only
     * onSuccess adds to it.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();
    private SearchItemNewAdapter searchItemAdapter;
    /**
     * Sub-categories of all first-level categories from request 33, flattened in response order;
     * the drawer grid shows either the first six or all of them.
     */
    private List<CategoryData.DataBean.SonCategoryListBean> mListForDrawLayout = new ArrayList<>();
    CategoryData categoryFLdATA;
    private String CategoryName = "";
    private GoodCategoryListData goodListSearchItemData = null;
    /**
     * 0 for no preset, 1 to 3 for the three price radio buttons; set by onCheckedChanged and
     * cleared to 0 when a price is typed.
     */
    private int priceType = 0;
    /**
     * Values the sort fields fall back to on every page change.
     */
    private String sortMode = "desc";
    private String sortType = "1";
    /**
     * Category id sent with every getData call; it starts from the productName extra and is
     * replaced by a drawer category pick or blanked by reset.
     */
    private String brand_gvChiose = "";
    /**
     * The page number passed to the fragment; nothing in this class changes it from 1.
     */
    private int currentPage = 1;
    /**
     * Page number of the hot-sale grid, advanced by load-more and sent as pageNum.
     */
    private int currentPageRXBK = 1;
    String maxPrice;
    String minPrice;
    String salesCount;
    String sortName;
    String sortValue;
    private GoodCategoryDrawLayoutForMarketAdapter goodCategoryDrawLayoutAdapter;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Tab title from the launching intent; initFragments nulls it when no tab carries that text.
     */
    private String title = "";
    private ListBannerData mListBannerData;
    /**
     * True while the drawer category grid is collapsed to six items.
     */
    boolean upState = true;
    /**
     * Id of the selected market, read from the banner data and passed as the last getData
     * argument.
     */
    private String id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both requests go out before the intent extras are read; the responses arrive later
        // through onSuccess, so the extras are in place by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        ButterKnife.bind(this);
        loadBannerListData();
        loadListThreeCategory();
        title = getIntent().getStringExtra("title");
        // setListener sets a camera listener that the one set further down replaces, because a
        // view holds one click listener.
        setListener();
        appLinkTypeValue = getIntent().getStringExtra("appLinkTypeValue");
        brand_gvChiose = getIntent().getStringExtra("productName");
        ListenerHelper.bindOnCLickListener(this, tv_sub, tv_reset, rl_up_down);
        // Two columns that never scroll themselves; auto-measure lets the grid take its full
        // height inside its scrolling parent.
        RecyclerView.LayoutManager manner = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //不滚动
                return false;
            }
        };
        manner.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner);
            // The extra holds either "key=value" or pairs joined by ";". With "a=1;b=2", strs is
            // ["a=1","b=2"] and listActivityCategory gets "1", the value of the first pair. Every
            // pair needs an "="; without one, split returns a single element and the index [1]
            // throws.
            if (appLinkTypeValue != null && !appLinkTypeValue.equals("")) {
                if (appLinkTypeValue.contains(";")) {
                    String[] strs = appLinkTypeValue.split(";");
                    listActivityCategory(strs[0].split("=")[1]);
                    for (int i = 0; i < strs.length; i++) {
                        String[] s = strs[i].split("=");
                        listSorts.add(mapSort.put(s[0], s[1]));
                    }
                } else {
                    String[] strs = appLinkTypeValue.split("=");
                    listActivityCategory(strs[1]);
                    listSorts.add(mapSort.put(strs[0], strs[1]));
                }
            }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double density = dm.density;
        int sc = 20;
        int width = (int) Math.ceil(density * sc);
        WindowManager wm = this.getWindowManager();
        int disW = wm.getDefaultDisplay().getWidth();
        int disH = wm.getDefaultDisplay().getHeight();
        // Typed prices and presets clear each other. Picking a preset empties both boxes, and the
        // empty text is skipped by the watchers below, so the preset survives. Typing a non-blank
        // price clears the radio group, which reports -1 and sets priceType to 0.
        radioGroup_gender.setOnCheckedChangeListener(this);
        minPrice_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });
        maxPrice_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });
        // Pull-down only closes the header after 10 ms and loads nothing; pull-up pages the
        // hot-sale grid.
        mPullToRefreshDownView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshDownView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshDownView.setEnableOverScrollBounce(true);//是否启用越界回弹
        mPullToRefreshDownView.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容

        mPullToRefreshDownView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshDownView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads the next page while the current one is below the page count from the last
                // response. With pages 3 and currentPageRXBK 1, it becomes 2 and a request
                // follows; at 3 it reports no more data. The request uses the first hot-sale entry
                // of the application-wide banner data: its link type value as the parameter name
                // and its link URL as the value. Without that entry the page number still advances
                // but no request is sent.
                if (mSearchItemData != null && mSearchItemData.getData() != null) {
                    if (currentPageRXBK < mSearchItemData.getData().getPages()) {
                        currentPageRXBK++;
                        if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                            loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                        }
                        refreshlayout.finishLoadMore(10);
                    } else {
                        refreshlayout.setNoMoreData(true);
                    }
                }

            }
        });
        // Replaces the camera listener from setListener and wraps the launch in a try so a failing
        // start is only printed.
        iv_carmera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                try {
                    Intent intentSerach = new Intent(MarketSearchActivity.this.getActivity(), TakePhotoActivity.class);
                    startActivity(intentSerach);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Listens for favourite changes so the hot-sale grid can update its collected marks;
        // onDestroy unregisters it.
        refreshReceiver = new NotificationBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_FAVORITE);
        registerReceiver(refreshReceiver, filter);
    }
    /**
     * Requests the first level of categories under a parent id chosen by the app_debug string
     * resource. The loading dialog flag is cleared first, and the answer comes back as request 33.
     */
    void loadListThreeCategory() {
        Map<String, Object> params = new HashMap<>();
        params.put("level", "1");
        if (("true").equals(MarketSearchActivity.this.getResources().getString(R.string.app_debug))) {
            params.put("parentId", "1183084485461148672");
        } else {
            params.put("parentId", "1183204084264538112");
        }
        isShowDialog = false;
        post(33, URLConfig.listFrontCategory, params, CategoryData.class);
    }
    /**
     * The cart needs a login: a cached login token that is non-null and non-empty opens the cart
     * with selectType 1, otherwise the login screen opens. The search text opens the search screen
     * with fromType 4.
     */
    public void setListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MarketSearchActivity.this.finish();
            }
        });
        tv_market_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (ACache.get(MarketSearchActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(MarketSearchActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    Intent intent2 = new Intent(MarketSearchActivity.this, CartActivity.class);
                    intent2.putExtra("selectType", 1);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(MarketSearchActivity.this, LoginActivity.class);
                    startActivity(intent2);
                }
            }
        });
        tv_search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(MarketSearchActivity.this, SearchActivity.class);
                intent.putExtra("fromType", 4);
                startActivity(intent);
            }
        });
        iv_carmera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intentSerach = new Intent(MarketSearchActivity.this, TakePhotoActivity.class);
                startActivity(intentSerach);
            }
        });
    }

    /**
     * Asks for the banner group "marketList" for the mobile endpoint under the same parent id rule
     * as the category request. The answer comes back as request 1 and builds the tabs.
     */
    void loadBannerListData() {
        Map<String, Object> params = new HashMap<>();
        List itemSort = new ArrayList<>();
        itemSort.add("marketList");
        params.put("groupIds", itemSort);
        params.put("endpoint", "mobile");
        if (("true").equals(MarketSearchActivity.this.getResources().getString(R.string.app_debug))) {
            params.put("parentId", "1183084485461148672");
        } else {
            params.put("parentId", "1183204084264538112");
        }
        post(1, URLConfig.mainListBanner, params, ListBannerData.class);
    }

    /**
     * Sends the caller's value under the caller's parameter name, eight items per page at page
     * currentPageRXBK; the answer is request 8. The loading dialog is turned off first.
     */
    void loadSearchItemData(String orderMeetingId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put(name, orderMeetingId);
        params.put("pageSize", "8");
        params.put("pageNum", currentPageRXBK);
        isShowDialog = false;
        post(8, URLConfig.mainSearchItem, params, SearchItemData.class);
    }
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // Replaces listDatas with the new market list and rebuilds all fragments and tabs from it.
        if (requestId == 1) {
            mListBannerData = (ListBannerData) result.getDataFormat();
            if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getMarketList() != null) {
                listDatas.clear();
                for (int i = 0; i < mListBannerData.getData().getMarketList().size(); i++) {
                    listDatas.add(mListBannerData.getData().getMarketList().get(i));
                }
                initFragments();
            }
        } else if (requestId == 11) {
            goodListSearchItemData = (GoodCategoryListData) result.getDataFormat();
            if (goodListSearchItemData != null && goodListSearchItemData.getData() != null && goodListSearchItemData.getData().getList() != null && goodListSearchItemData.getData().getList().size() > 0) {
                for (GoodCategoryListData.DataBean.ListBean listBean : goodListSearchItemData.getData().getList()) {
                    mListData.add(listBean);
                }
            }

        } else if (requestId == 8) {
            // Each page appends to gridViewData and gets a fresh adapter over that same list, so
            // the grid shows every page loaded so far. A click reads the product id at that
            // position from the same list.
            mSearchItemData = (SearchItemData) result.getDataFormat();
            searchItemAdapter = new SearchItemNewAdapter();
            if (mSearchItemData.getData() != null && mSearchItemData.getData().getList() != null && mSearchItemData.getData().getList().size() > 0) {
                for (SearchItemData.DataBean.ListBean listBean : mSearchItemData.getData().getList()) {
                    gridViewData.add(listBean);
                }
            }
            searchItemAdapter.setmData(gridViewData, MarketSearchActivity.this);
            gv_rxbk.setAdapter(searchItemAdapter);
            searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(MarketSearchActivity.this.getActivity(), GoodDetailActivity.class);
                    intent.putExtra("productId", gridViewData.get(position).getProductId() + "");
                    startActivity(intent);
                }
            });
        } else if (requestId == 33) {
            // Flattens every sub-category list into the drawer list. The category section is shown
            // only when some top-level data exists, and the arrow only when there are more than
            // six sub-categories.
            categoryFLdATA = (CategoryData) result.getDataFormat();
            if (categoryFLdATA != null && categoryFLdATA.getData() != null && categoryFLdATA.getData().size() > 0) {
                for (int i = 0; i < categoryFLdATA.getData().size(); i++) {
                    for (CategoryData.DataBean.SonCategoryListBean sonCategoryListBean : categoryFLdATA.getData().get(i).getSonCategoryList()) {
                        mListForDrawLayout.add(sonCategoryListBean);
                    }
                }
                ll_spfl.setVisibility(View.VISIBLE);
                ll_rv.setVisibility(View.VISIBLE);
                if (mListForDrawLayout.size() > 6) {
                    iv_up_down_market.setVisibility(View.VISIBLE);
                } else {
                    iv_up_down_market.setVisibility(View.GONE);
                }

            } else {
                ll_spfl.setVisibility(View.GONE);
                ll_rv.setVisibility(View.GONE);
            }
            // Three columns, not scrolling on their own, for the same reason as the hot-sale grid.
            RecyclerView.LayoutManager manner = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    //不滚动
                    return false;
                }
            };
            manner.setAutoMeasureEnabled(true);
            brand_gv.setLayoutManager(manner);
            goodCategoryDrawLayoutAdapter = new GoodCategoryDrawLayoutForMarketAdapter(mListForDrawLayout, MarketSearchActivity.this);
            brand_gv.setAdapter(goodCategoryDrawLayoutAdapter);
            // upState starts true, so a list of more than six opens collapsed to its first six.
            if(mListForDrawLayout.size() > 6){
                changeUpDown(mListForDrawLayout);
            }
            // Tapping a category only marks it and stores its id; the list reloads on the next
            // submit. Positions of the collapsed view match mListForDrawLayout because the
            // collapsed list is its first six items in the same order.
            goodCategoryDrawLayoutAdapter.setOnItemsClickListener(new GoodCategoryDrawLayoutForMarketAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    mListForDrawLayout.get(position).setChecked(true);
                    goodCategoryDrawLayoutAdapter.notifyDataSetChanged();
                    // Takes the text after "categoryId=" up to the next "&". With
                    // "a=1&categoryId=42&b=2", the split gives ["a=1&","42&b=2"], and the id
                    // becomes "42". With "categoryId=42" alone, it is also "42". If nothing
                    // follows the key, the split leaves one element and the stored id is kept.
                    if (mListForDrawLayout.get(position).getRedirectParams() != null && !mListForDrawLayout.get(position).getRedirectParams().equals("") && mListForDrawLayout.get(position).getRedirectParams().contains("categoryId")) {
                        String[] strs = mListForDrawLayout.get(position).getRedirectParams().split("categoryId=");
                        if (strs.length > 1 && strs[1].contains("&")) {
                            String[] str = strs[1].split("&");
                            brand_gvChiose = str[0];
                        } else if (strs.length > 1) {
                            brand_gvChiose = strs[1];
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one fragment per market, each told the pager and its index, then lets
     * setupWithViewPager create one tab per page from getPageTitle. Then the starting tab is
     * loaded: the title's tab, else the first. The page and tab listeners are set only at the end,
     * so the select() below does not run the page-change reset. The styling that listener would
     * apply is done by hand here instead.
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < listDatas.size(); i++) {
            MarketSearchFragment fragment = new MarketSearchFragment();
            fragment.setViewPage(viewpager, i);
            mFragments.add(fragment);
        }
        // A FragmentStatePagerAdapter can drop and rebuild pages off screen, but getItem returns
        // the same stored fragment objects from mFragments.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(myAdapter);
        tabDown.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabDown.setupWithViewPager(viewpager);
        boolean titleMatched = false;
        // Checks the title against every tab text first, so a title matching no tab falls back to
        // the first tab rather than loading nothing.
        for (int i = 0; i < tabDown.getTabCount(); i++) {
            if (title != null && title.equals(tabDown.getTabAt(i).getText())) {
                titleMatched = true;
            }
        }
        if (!titleMatched) {
            title = null;
        }
        for (int i = 0; i < tabDown.getTabCount(); i++) {
            TabLayout.Tab tab1 = tabDown.getTabAt(i);
            //给每一个tab设置视图内容
            tab1.setCustomView(myAdapter.getTabView(i));
            ((TextView) tab1.getCustomView()).getPaint().setFakeBoldText(true);

            // With a title, only the tab whose text equals it is loaded and selected. If no tab
            // matches, the title is dropped and the first tab is used.
            if (title != null) {
                if (title.equals(tab1.getText())) {
                    {
                        fragmentOrder = (MarketSearchFragment) mFragments.get(i);
                        id = mListBannerData.getData()
                                .getMarketList().get(i).getId();
                        if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getMarketList() != null) {
                            fragmentOrder.getPicUrl(mListBannerData.getData()
                                    .getMarketList().get(i).getPictureUrl());
                        }

                        // Arguments after the market id are six empty filter strings, then the
                        // link value from the intent, the category id and the market id.
                        fragmentOrder.getData(currentPage, listDatas.get(i).getId() + "", "", "", "", "", "", appLinkTypeValue, brand_gvChiose, id);


                        tabDown.getTabAt(i).select();
                        //选中时放大字体,同时加粗
                        View view = tab1.getCustomView();
                        if (view != null && view instanceof TextView) {
                            ((TextView) view).setTextSize(16);
                            ((TextView) view).getPaint().setFakeBoldText(true);//加粗
                            ((TextView) view).setTextColor(ContextCompat.getColor(this, R.color.black_000000));
                        }

                    }
                }
            } else if (i == 0) {
                // With no title, the first market's own link value replaces any value from the
                // intent before loading.
                fragmentOrder = (MarketSearchFragment) mFragments.get(0);
                id = mListBannerData.getData()
                        .getMarketList().get(0).getId();
                appLinkTypeValue = mListBannerData.getData()
                        .getMarketList().get(0).getAppLinkTypeValue();
                fragmentOrder.getData(currentPage, listDatas.get(0).getId() + "", "", "", "", "", "", appLinkTypeValue, brand_gvChiose, id);
                if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getMarketList() != null) {
                    fragmentOrder.getPicUrl(mListBannerData.getData()
                            .getMarketList().get(0).getPictureUrl());
                }
                if (i == 0) {
                    //选中时放大字体,同时加粗
                    View view = tab1.getCustomView();
                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setTextSize(16);
                        ((TextView) view).getPaint().setFakeBoldText(true);//加粗
                        ((TextView) view).setTextColor(ContextCompat.getColor(this, R.color.black_000000));
                    }
                }
            }


        }
        initOnClick();
    }

    private void initOnClick() {
        // Changing page drops all filters except the category choice, then loads the new page's
        // market with its own link value and picture. The link value is joined with "", so a null
        // becomes the text "null".
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                maxPrice = "";
                minPrice = "";
                salesCount = "";
                sortName = "";
                sortValue = "";
                sortMode = "desc";
                sortType = "1";
                fragmentOrder = (MarketSearchFragment) mFragments.get(position);
                if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getMarketList() != null) {
                    id = mListBannerData.getData()
                            .getMarketList().get(position).getId();
                    appLinkTypeValue = mListBannerData.getData()
                            .getMarketList().get(position).getAppLinkTypeValue() + "";
                    fragmentOrder.getData(currentPage, listDatas.get(position).getId() + "", "", "", "", "", "", mListBannerData.getData()
                                    .getMarketList().get(position).getAppLinkTypeValue() + "",
                            brand_gvChiose, id);
                    fragmentOrder.getPicUrl(mListBannerData.getData()
                            .getMarketList().get(position).getPictureUrl());
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        // setOnTabSelectedListener keeps the pager link made by setupWithViewPager, so tab taps
        // still move the pager.
        tabDown.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                // A tab tap moves the pager, whose onPageSelected does the loading and reset. The
                // selected tab is drawn at 16sp bold black, unselected ones at 13sp in the lighter
                // colour.
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextSize(16);
                    ((TextView) view).getPaint().setFakeBoldText(true);//加粗
                    ((TextView) view).setTextColor(ContextCompat.getColor(MarketSearchActivity.this, R.color.black_000000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns a tab to 13sp in the lighter colour, removes any drawables beside its
                // text and sets their padding to 4.
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextSize(13);
                    ((TextView) view).postInvalidate();
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    ((TextView) view).setCompoundDrawablePadding(4);
                    ((TextView) view).setTextColor(ContextCompat.getColor(MarketSearchActivity.this, R.color.black_3333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewpager.setOnPageChangeListener(pageChangeListener);
    }


    /**
     * Called by a fragment. A non-empty string loads a hot-sale page and swaps the pager, tabs and
     * drawer content for the hot-sale section. An empty string swaps them back. Results keep
     * appending to gridViewData, which nothing in this class clears.
     */
    @Override
    public void process(String str) {
        if (!str.equals("")) {
            if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
            }
            ll_bktj.setVisibility(View.VISIBLE);
            ll_viewpage.setVisibility(View.GONE);
            ll_slide_view.setVisibility(View.GONE);
            tabDown.setVisibility(View.GONE);
        } else {
            ll_viewpage.setVisibility(View.VISIBLE);
            ll_bktj.setVisibility(View.GONE);
            ll_slide_view.setVisibility(View.VISIBLE);
            tabDown.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showDraw() {
        drawerlayout.openDrawer(ll_slide_view);
    }

    /**
     * Clears every drawer filter: category marks, stored category id, preset and typed prices.
     * Clearing the radio group sets priceType to 0 through onCheckedChanged. It does not reload
     * the list.
     */
    @Override
    public void reSet() {
        if (mListForDrawLayout != null && mListForDrawLayout.size() > 0) {
            for (int i = 0; i < mListForDrawLayout.size(); i++) {
                mListForDrawLayout.get(i).setChecked(false);
            }
            if (goodCategoryDrawLayoutAdapter != null) {
                goodCategoryDrawLayoutAdapter.notifyDataSetChanged();
            }
        }
        brand_gvChiose = "";
        radioGroup_gender.clearCheck();
        minPrice_et.setText("");
        maxPrice_et.setText("");
    }

    /**
     * Sends the given id as orderMeetingId; the answer arrives as request 4.
     */
    void listActivityCategory(String orderMeetingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderMeetingId", orderMeetingId);
        post(4, URLConfig.listActivityCategory, params, ListActivityCategoryData.class);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);
        switch (view.getId()) {
            // Only lists of more than six toggle. From collapsed, it shows all items with an up
            // arrow; from expanded, it shows the first six again with a down arrow.
            case R.id.rl_up_down:
                if (mListForDrawLayout.size() > 6) {
                    if (upState) {
                        upState = false;
                        iv_up_down_market.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up_category));
                        changeUpDown(mListForDrawLayout);
                    } else {
                        upState = true;
                        iv_up_down_market.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down_category));
                        changeUpDown(mListForDrawLayout);
                    }
                }

                break;
            // Same clearing as reSet, from the drawer's own reset button.
            case R.id.tv_reset:
                if (mListForDrawLayout != null && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    if (goodCategoryDrawLayoutAdapter != null) {
                        goodCategoryDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }
                brand_gvChiose = "";
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                break;
            // Filters apply in this order of precedence: both typed prices, then min only, then
            // max only, then presets 1 to 3, then category alone. getData takes max before min.
            // For example, preset 2 sends max "150" and min "70". If nothing is set, the market's
            // goods are listed unfiltered.
            case R.id.tv_sub:
                // Typed prices go to the fragment as trimmed text with no number check, so a
                // minimum above the maximum is sent as typed. The market id comes from the pager's
                // current position, and the price fields keep the last values sent.
                drawerlayout.closeDrawer(ll_slide_view);
                if (!maxPrice_et.getText().toString().trim().equals("") && !minPrice_et.getText().toString().trim().equals("")) {
                    minPrice = minPrice_et.getText().toString().trim();
                    maxPrice = maxPrice_et.getText().toString().trim();
                    sortName = "";
                    sortValue = "";
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", maxPrice_et.getText().toString().trim(), minPrice_et.getText().toString().trim(), "", "", "", appLinkTypeValue, brand_gvChiose, id);
                } else if (!minPrice_et.getText().toString().trim().equals("")) {
                    minPrice = minPrice_et.getText().toString().trim();
                    sortName = "";
                    sortValue = "";
                    maxPrice = "";
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", "", minPrice_et.getText().toString().trim(), "", "", "", appLinkTypeValue, brand_gvChiose, id);
                } else if (!maxPrice_et.getText().toString().trim().equals("")) {
                    maxPrice = maxPrice_et.getText().toString().trim();
                    sortName = "";
                    sortValue = "";
                    minPrice = "";
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", maxPrice_et.getText().toString().trim(), "", "", "", "", appLinkTypeValue, brand_gvChiose, id);
                } else if (priceType == 1) {
                    minPrice = "0";
                    maxPrice = "70";
                    sortName = "";
                    sortValue = "";
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", "70", "0", "", "", "", appLinkTypeValue, brand_gvChiose, id);
                } else if (priceType == 2) {
                    minPrice = "70";
                    maxPrice = "150";
                    sortName = "";
                    sortValue = "";
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", "150", "70", "", "", "", appLinkTypeValue, brand_gvChiose, id);
                } else if (priceType == 3) {
                    minPrice = "150";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    // Preset 3 has only a lower bound: max is sent empty and min as "150".
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", "", "150", "", "", "", appLinkTypeValue, brand_gvChiose, id);
                } else {
                    fragmentOrder.getData(currentPage, listDatas.get(viewpager.getCurrentItem()).getId() + "", "", "", "", "", "", appLinkTypeValue, brand_gvChiose, id);
                }
                break;

            case R.id.bt_back:
                this.getActivity().finish();
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int i) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, i);
        switch (i) {
            case R.id.rb_price_one:
                priceType = 1;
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
            case -1:
                priceType = 0;
                break;
        }
    }

    /**
     * The receiver is created and registered in onCreate and unregistered in onDestroy.
     */
    protected NotificationBroadcast refreshReceiver;
    public static final String REFRESH_FAVORITE = "refresh_favorite";
    public static final int MSG_REFRESH = 0x258;

    /**
     * Sets the collected flag on every grid item whose product id equals the broadcast's
     * productId, with true or false taken from isCollected. Any exception is caught and printed.
     * This includes a broadcast before the first hot-sale page has created the adapter, or one
     * without a productId.
     */
    public class NotificationBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(REFRESH_FAVORITE)) {
                    if (intent.getBooleanExtra("isCollected", false)) {

                        for (int i = 0; i < searchItemAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals((searchItemAdapter.mData.get(i).getProductId()))) {
                                searchItemAdapter.mData.get(i).setCollected(true);
                            }
                        }

                    } else {
                        for (int i = 0; i < searchItemAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals((searchItemAdapter.mData.get(i).getProductId()))) {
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


    /**
     * Collapsed shows a new list of the first six items; expanded hands the adapter the shared
     * list itself. The list needs at least six items, which the callers ensure by checking for
     * more than six.
     */
    public void changeUpDown(List<CategoryData.DataBean.SonCategoryListBean> list) {
        if (upState) {
            List<CategoryData.DataBean.SonCategoryListBean> listData = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                listData.add(list.get(i));
            }
            goodCategoryDrawLayoutAdapter.setmData(listData, MarketSearchActivity.this);
        } else {
            goodCategoryDrawLayoutAdapter.setmData(list, MarketSearchActivity.this);
        }
        goodCategoryDrawLayoutAdapter.notifyDataSetChanged();
    }

    /**
     * Pages and titles come from mFragments and listDatas, which initFragments builds to the same
     * length.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listDatas.get(position).getTitle();
        }

        /**
         * Inflates the custom tab layout without a parent and sets its text to the market title;
         * initFragments then sets the tab's custom view to this view.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(MarketSearchActivity.this).inflate(R.layout.custom_tab, null);

            TextView tv = (TextView) v.findViewById(R.id.tabText);
            tv.setText(listDatas.get(position).getTitle());
            return v;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page-view timer that onPause ends.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Ends the page-view timer with the page name, platform, client and device
            // identifiers. It adds user id and phone only when user data is loaded, and spm only
            // when a non-empty value is cached under HomeFragment.KENGWEIID.
            JSONObject properties = new JSONObject();
            properties.put("page_name", "market");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
            }
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(refreshReceiver);
    }
}

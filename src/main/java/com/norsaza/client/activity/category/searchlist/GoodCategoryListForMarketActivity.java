/*
 * Shows a two-column product list for one category, sorted from a top bar and filtered from a side
 * drawer, and switches to a hot-sale grid when a query returns no products. Every list query goes
 * through loadGoodListData. It builds its parameters from the caller's price and sort values plus
 * the fields appLinkTypeValue, productName and currentPageList, then posts request 1. onSuccess
 * routes each reply by request id: 1 for the category list, 8 for the hot-sale grid, 22 for a
 * favorite and 33 for the category tree. The stored minPrice, maxPrice, sortName and sortValue are
 * replayed by refresh, load-more and onResume, and isNoLoadMore decides whether a reply replaces
 * or extends mListData. A drawer category pick only changes categoryId and productName; the list
 * reloads when tv_sub is pressed.
 */
package com.norsaza.client.activity.category.searchlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.category.adapter.GoodCategoryAdapter;
import com.norsaza.client.activity.category.adapter.GoodCategoryDrawLayoutForMarketAdapter;
import com.norsaza.client.activity.category.bean.CategoryData;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodLikeActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.SearchActivity;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.view.FlexiScrollView;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseUiActivity;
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
 * Activity that owns both refresh layouts, the filter drawer and every network reply. It also
 * listens to the price radio group, so that picking a preset band clears the typed limits and
 * typing a limit clears the band.
 */
public class GoodCategoryListForMarketActivity extends BaseUiActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.brand_gv)
    RecyclerView brand_gv;
    @BindView(R.id.iv_up_down)
    ImageView iv_up_down;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.tv_pifajia)
    TextView tv_pifajia;
    @BindView(R.id.tv_shuaixuan)
    TextView tv_shuaixuan;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.slide_view)
    FlexiScrollView slideView;

    @BindView(R.id.scrollView_down)
    RecycerScrollView scrollDownView;
    @BindView(R.id.refreshLayout_down)
    SmartRefreshLayout mPullToRefreshDownView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.et_recommend)
    EditText et_recommend;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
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
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.bt_back)
    ImageView bt_back;
    @BindView(R.id.rl_up_down)
    RelativeLayout rl_up_down;
    @BindView(R.id.ll_spfl)
    LinearLayout ll_spfl;
    /**
     * Category sent with each list query. It starts from the intent extra and is replaced when the
     * user taps a drawer entry whose redirect parameters carry a categoryId.
     */
    private String categoryId = "";
    CategoryData categoryFLdATA;
    private GoodListInfoData goodListInfoData = null;
    private GoodListSearchItemData goodListSearchItemData = null;
    /**
     * Direction state for the sales and price buttons, "desc" or "asc". The price button reads it
     * to choose the next direction.
     */
    private String sortMode = "desc";
    /**
     * Records which top-bar button acted last: "1" at start, "2" after the price or filter button,
     * "10" after the sales button. The sales and price handlers branch on it, so a second sales
     * tap in a row sends no new query.
     */
    private String sortType = "1";
    private GoodCategoryAdapter goodCategoryAdapter = null;
    /**
     * Products bound to goodCategoryAdapter, built up across pages of request 1. It is cleared on
     * pull-to-refresh, and also when a reply arrives while isNoLoadMore is true.
     */
    private List<GoodListSearchItemData.DataBean.ListBean> mListData = new ArrayList<GoodListSearchItemData.DataBean.ListBean>();
    /**
     * Flattened child categories of every top category from request 33. It backs the drawer grid
     * and is the index base for its clicks.
     */
    private List<CategoryData.DataBean.SonCategoryListBean> mListForDrawLayout = new ArrayList<CategoryData.DataBean.SonCategoryListBean>();
    private String CategoryName = "";
    private String productName = "";//搜索的时候需要传参  存在就瞎传
    private boolean isHome = false;//是否是首页跳转过来的   是 分类里的  2级分类传商品名称以及categoryId  其他的 授产categortId
    private int priceType = 0;//1  0 -70    2    70-150    3  150 以上
    private GoodCategoryDrawLayoutForMarketAdapter goodCategoryDrawLayoutAdapter;
    PopupWindow mPopWindow;
    boolean upState = true;//是否是向上收起   正常size超过6  向上展示变向下展示  默认是true
    /**
     * maxPrice, minPrice, sortName and sortValue hold the last applied filter and sort.
     * Pull-to-refresh, load-more and onResume send them again, so each handler that starts a new
     * query overwrites them first.
     */
    String maxPrice = "";
    String minPrice = "";
    String salesCount = "";
    String sortName = "";
    String sortValue = "";
    /**
     * One-based page of the hot-sale grid. Only the lower layout's load-more advances it.
     */
    private int currentPage = 1;
    private SearchItemData mSearchItemData;
    /**
     * Rows of the hot-sale grid, accumulated across hot-sale pages and cleared when page 1
     * arrives.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();
    private SearchItemNewAdapter searchItemAdapter;
    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;
    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;
    @BindView(R.id.ll_bktj)
    LinearLayout ll_bktj;
    @BindView(R.id.ll_slide_view)
    RelativeLayout ll_slide_view;
    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;

    /**
     * Order matters here. Views are bound before listeners are attached, and the intent extras are
     * read before the first loadGoodListData call, because that call reads appLinkTypeValue and
     * productName from fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_category_list);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        ButterKnife.bind(this);
        // Routes these views' clicks to onClick below, where each case is keyed by view id.
        ListenerHelper.bindOnCLickListener(this, goto_top, iv_ad, tv_pifajia, tv_sale_num, tv_shuaixuan, tv_sub, tv_reset, bt_back,rl_up_down);
        tv_sale_num.setText("综合排列");
        // Shows the coupon entry image when the cached coupon config lists a button location
        // containing "2". With no cached string, no config or no locations, the image keeps the
        // visibility set by the layout.
        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
            CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
            if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                for (int i = 0; i < data.getData().getButtonLocation().size(); i++) {
                    if (data.getData().getButtonLocation().get(i).contains("2")) {
                        iv_ad.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().glideLoad(this, data.getData().getContent(), iv_ad, R.drawable.default_product);
                    }
                }
            }
        }
        appLinkTypeValue = getIntent().getStringExtra("appLinkTypeValue");//二级页面跳转   首页分类展示
        // isHome defaults to false. When it is true, a drawer pick also replaces productName with
        // the picked category's name.
        isHome = getIntent().getBooleanExtra("isHome", false);
        CategoryName = getIntent().getStringExtra("CategoryName");
        categoryId = getIntent().getStringExtra("categoryId");
        productName = getIntent().getStringExtra("productName");
        isCategory = getIntent().getBooleanExtra("isCategory", true);
        // Two-column grid for the hot-sale block. Vertical scrolling is turned off so that the
        // outer scroll view does the scrolling, and auto-measure lets the grid take its full
        // content height.
        RecyclerView.LayoutManager manner2 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner2.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner2);
        // First category query, with no price range and no sort. currentPageList is still 1 at
        // this point.
        loadGoodListData(categoryId, "", "", "DESC", "", "");
        // Provisional two-column layout for the drawer grid. The category-tree reply swaps in a
        // three-column one.
        RecyclerView.LayoutManager manner3 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner3.setAutoMeasureEnabled(true);
        brand_gv.setLayoutManager(manner3);
        // The lower refresh layout wraps the hot-sale section. Its pull-to-refresh only closes the
        // header after 10 ms and reloads nothing.
        mPullToRefreshDownView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshDownView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshDownView.setEnableOverScrollBounce(true);
        mPullToRefreshDownView.setEnableScrollContentWhenLoaded(true);//是否在全部加载结束之后Scroll页面
        mPullToRefreshDownView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(10);
            }
        });
        // Estimated status bar height: 20 dp rounded up to whole pixels, which is 60 px at density
        // 3.
        final double statusBarHeight = Math.ceil(20 * getResources().getDisplayMetrics().density);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The drawer panel is sized from the reported display: width minus 140 px, and height
        // minus the estimate above. For example, a 1080 by 2340 display at density 3 gives 940 by
        // 2280.
        ViewGroup.LayoutParams para = ll_slide_view.getLayoutParams();
        para.width = width - 140;
        para.height = height - (int) statusBarHeight;
        ll_slide_view.setLayoutParams(para);
        mPullToRefreshDownView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The limit here is the page count of the last hot-sale response, whose request
                // the page counter belongs to.
                if (mSearchItemData == null || mSearchItemData.getData() == null) {
                    refreshlayout.finishLoadMore(10);
                } else if (currentPage < mSearchItemData.getData().getPages()) {
                    // The page is advanced before the request because loadSearchItemData reads
                    // currentPage as pageNum, and the reply appends rather than replaces whenever
                    // the page is above 1.
                    currentPage++;
                    // The hot-sale query reuses the first homepage hot-sale entry from the
                    // application-wide banner data. Its link type value becomes the parameter name
                    // and its link URL becomes the value. Without that entry nothing is requested,
                    // but the footer still closes.
                    if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                        loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                    }
                    refreshlayout.finishLoadMore(10);
                } else {
                    refreshlayout.setNoMoreData(true);
                }
            }
        });
        // The upper refresh layout wraps the category list and drives its paging.
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在全部加载结束之后Scroll页面
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh empties the list at once and reloads page 1 with the stored
                // filter and sort, so the reply fills an empty list.
                mListData.clear();
                if (goodCategoryAdapter != null) {
                    goodCategoryAdapter.notifyDataSetChanged();
                }
                currentPageList = 1;
                loadGoodListData(categoryId, maxPrice, minPrice, "DESC", sortName, sortValue);
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more compares the page counter with the page count of the latest category
                // reply.
                if (currentPageList < goodListSearchItemData.getData().getPages()) {
                    currentPageList++;
                    loadGoodListData(categoryId, maxPrice, minPrice, "DESC", sortName, sortValue);
                    // Cleared so that the reply appends to mListData, and so that onResume stops
                    // re-requesting the stored page.
                    isNoLoadMore = false;
                    refreshlayout.finishLoadMore(10);
                } else {
                    refreshlayout.setNoMoreData(true);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // The back-to-top button appears once the list is scrolled more than 3000 px down,
                // and hides again above that point.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
                // When isLongClick is set, the next scroll clears every item's checked state and
                // resets the flag.
                if (isLongClick) {
                    isLongClick = false;
                    for (int i = 0; i < mListData.size(); i++) {
                        mListData.get(i).setChecked(false);
                    }
                    if (goodCategoryAdapter != null) {
                        goodCategoryAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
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
                // Typing any non-empty price drops the preset band. priceType is zeroed before
                // clearCheck. clearCheck reports id -1, which onCheckedChanged also treats as no band.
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
                // Same rule as for the minimum field. Setting either field to empty text, as
                // onCheckedChanged does when a band is picked, skips this block, so the band just
                // chosen is kept.
                if (!s.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });
        // setView reads appLinkTypeValue and productName, both set above. The category tree
        // request runs last and fills the drawer when its reply arrives.
        setView();
        loadListThreeCategory();

    }

    /**
     * Resets all three top-bar labels to their default text and dark colour, then highlights tv in
     * red with action appended. The filter icon switches to its active form only when tv is the
     * filter label, because the text check runs after the reset texts are in place.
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
        // Each call in this activity passes an empty action, so the highlighted label keeps its
        // reset text.
        tv.setText(tv.getText().toString() + action);
        tv.setTextColor(Color.parseColor("#FE3A48"));
    }

    /**
     * A non-empty appLinkTypeValue shows the read-only search label; otherwise the editable field
     * shows productName. Every search entry opens SearchActivity rather than searching on this
     * screen.
     */
    public void setView() {
        if(appLinkTypeValue!=null && !appLinkTypeValue.equals("")) {
            et_recommend.setVisibility(View.GONE);
            tv_recommend.setVisibility(View.VISIBLE);
        }else {
            et_recommend.setVisibility(View.VISIBLE);
            tv_recommend.setVisibility(View.GONE);
            et_recommend.setText(productName);
        }
        // The bar and the label pass fromType 3 to SearchActivity, while the edit field's click
        // passes no fromType. Only the label's click also finishes this screen.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                et_recommend.setVisibility(View.GONE);
                tv_recommend.setVisibility(View.VISIBLE);
                Intent intent=new Intent(GoodCategoryListForMarketActivity.this,SearchActivity.class);
                intent.putExtra("fromType",3);
                startActivity(intent);
            }
        });
        et_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                et_recommend.setVisibility(View.GONE);
                tv_recommend.setVisibility(View.VISIBLE);
                Intent intent=new Intent(GoodCategoryListForMarketActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });
        tv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(GoodCategoryListForMarketActivity.this, SearchActivity.class);
                intent.putExtra("fromType",3);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 加载分类树结构
     */
    void loadListThreeCategory() {
        // Asks for the level 1 category tree under a fixed parent id, chosen by the string
        // resource app_debug. The reply comes back as request 33.
        Map<String, Object> params = new HashMap<>();
        params.put("level", "1");//没有传  要加入level  为1即可
        if (getResources().getString(R.string.app_debug).equals("true")) {
            params.put("parentId", "1183084485461148672");//使用测试Id
        } else {
            params.put("parentId", "1183204084264538112");//使用线上id
        }
        isShowDialog = false;
        post(33, URLConfig.listFrontCategory, params, CategoryData.class);
    }

    /**
     * 首页返回     搜索热销
     *
     * @param orderMeetingId
     */
    void loadSearchItemData(String orderMeetingId, String name) {
        // The parameter name comes from the caller, with orderMeetingId as its value. Both callers
        // pass a hot-sale entry's link type value as the name and its link URL as the value. Each
        // page holds eight rows, the page number comes from currentPage, and the reply arrives as
        // request 8.
        Map<String, Object> params = new HashMap<>();
        params.put(name, orderMeetingId);
        params.put("pageSize", "8");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        post(8, URLConfig.mainSearchItem, params, SearchItemData.class);
    }

    /**
     * 加载可筛选产品数据
     *
     * @param categoryId
     */
    void loadGoodListData(String categoryId, String maxPrice, String minPrice, String salesCount, String sortName, String sortValue) {
        // The parameters shadow the fields of the same names, so prices and sort come from the
        // caller. The page number, productName and appLinkTypeValue are read from fields.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> mapSortParams = new HashMap<>();
        List<Map<String, Object>> listSorts = new ArrayList<>();
        // When appLinkTypeValue is set, its pairs become parameters. For example,
        // "brandId=5;tag=new" yields brandId 5 and tag new, and "brandId=5" yields only brandId.
        // Prices are then sent only when non-empty.
        if(appLinkTypeValue!=null && !appLinkTypeValue.equals("")) {
            if (appLinkTypeValue.contains(";")) {
                String[] strs = appLinkTypeValue.split(";");
                for (int i = 0; i < strs.length; i++) {
                    String[] s = strs[i].split("=");
                    params.put(s[0], s[1]);
                }
            } else {
                String[] strs = appLinkTypeValue.split("=");
                params.put(strs[0], strs[1]);
            }
            if (categoryId != null && !categoryId.equals("")) {
                params.put("categoryId", categoryId);
            }
            if (!maxPrice.equals("")) {
                params.put("maxPrice", maxPrice);
            }
            if (!minPrice.equals("")) {
                params.put("minPrice", minPrice);
            }
        }else {
        // Without link pairs, maxPrice and minPrice are always sent, as empty strings when unset.
        if (categoryId != null && !categoryId.equals("")) {
            params.put("categoryId", categoryId);
        }
        if (maxPrice.equals("")) {
            params.put("maxPrice", "");
        } else {
            params.put("maxPrice", maxPrice);
        }
        if (minPrice.equals("")) {
            params.put("minPrice", "");
        } else {
            params.put("minPrice", minPrice);
        }}
        // A sort is sent only when both name and value are set, as a one-element itemSort list of
        // name and value. For example, the sales button sends name itemDTO.salesCount with value
        // DESC.
        if (!sortName.equals("")&&!sortValue.equals("")) {
            mapSortParams.put("name", sortName);
            mapSortParams.put("value", sortValue);
            listSorts.add(mapSortParams);
            params.put("itemSort", listSorts);
        }
        // Twenty items per page, with the page taken from currentPageList. productName is always
        // present and is empty when unset. The reply arrives as request 1.
        params.put("pageNum", currentPageList);
        params.put("pageSize", "20");
        if(productName!=null && !productName.equals("")){
            params.put("productName",productName);
        }else {
            params.put("productName","");
        }
        post(1, URLConfig.categoryGoodList, params, GoodListSearchItemData.class);
    }

    /**
     * One-based page of the category list. Sort, filter and refresh reset it to 1, and load-more
     * advances it before requesting.
     */
    private int currentPageList = 1;

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            // A fresh two-column layout manager is installed on every list reply. Vertical
            // scrolling is off so that the outer scroll view moves the list.
            RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setAutoMeasureEnabled(true);
            rv_gdlist.setLayoutManager(manager);
            goodListSearchItemData = (GoodListSearchItemData) result.getDataFormat();
            if (goodListSearchItemData != null && goodListSearchItemData.getData() != null && goodListSearchItemData.getData().getList() != null) {
                if (goodListSearchItemData.getData().getList().size() > 0) {
                    // isNoLoadMore is true when this reply starts a new query, so the reply
                    // replaces the list. After load-more it is false and the page is appended.
                    if (isNoLoadMore) {
                        mListData.clear();
                    }
                    ll_bktj.setVisibility(View.GONE);
                    ll_slide_view.setVisibility(View.VISIBLE);
                    rl_info.setVisibility(View.VISIBLE);
                    for (GoodListSearchItemData.DataBean.ListBean listBean : goodListSearchItemData.getData().getList()) {
                        mListData.add(listBean);
                    }
                }else if(goodListSearchItemData.getData().getList().size()==0){
                    // An empty page swaps the list area for the hot-sale block. If a homepage
                    // hot-sale entry exists, it also asks for hot-sale page currentPage.
                    ll_bktj.setVisibility(View.VISIBLE);
                    ll_slide_view.setVisibility(View.GONE);
                    rl_info.setVisibility(View.GONE);
                    if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                        loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                    }
                }
            }

            // The adapter is built once on mListData, and later replies only notify it, because
            // the list is changed in place.
            if (goodCategoryAdapter == null) {
                goodCategoryAdapter = new GoodCategoryAdapter(mListData, this);
                rv_gdlist.setAdapter(goodCategoryAdapter);
            } else {
                goodCategoryAdapter.notifyDataSetChanged();
            }
            // These listeners are set again on every list reply, and each one reads mListData at
            // the tapped position. This one logs a find-similar tap, opens GoodLikeActivity with
            // the item, and clears the item's checked state.
            goodCategoryAdapter.setOnItemXSClickListener(new GoodCategoryAdapter.OnItemXSClickListener() {
                @Override
                public void onItemClick(final int position) {
                    try {
                        // Tracking payload: args is the nested JSON object converted to a string,
                        // and the user id and phone are added only when user data is loaded. The
                        // same payload shape is built for each tracked button in this activity
                        // except the coupon image.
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
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            });
            goodCategoryAdapter.setOnItemsClickListener(new GoodCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // A plain tap on a checked item only unchecks it. Otherwise it opens
                    // GoodDetailActivity with the product id as a string.
                    if (mListData.get(position).isChecked()) {
                        mListData.get(position).setChecked(false);
                        goodCategoryAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("productId", "" + mListData.get(position).getProductId());
                        startActivity(intent);
                    }
                }
            });
            // Collect button: logs the tap, then sends a favorite request unless the item is
            // already collected. The item is unchecked in either case.
            goodCategoryAdapter.setOnItemSCClickListener(new GoodCategoryAdapter.OnItemSCClickListener() {
                @Override
                public void onItemClick(final int position) {
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "getCollectionByList");
                        propertiesArgs.put("buttonName", "收藏");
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
                    // The item is marked collected only once the server confirms it. A tap on a
                    // collected item only shows 已收藏.
                    if (!mListData.get(position).isCollected()) {
                        loadGoodDetailAddFavoriteData("" + mListData.get(position).getProductId());
                    } else {
                        CustomToast.makeText(GoodCategoryListForMarketActivity.this, "已收藏", 0).show();
                    }
                    mListData.get(position).setChecked(false);
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            });
            // A long press does the same as the find-similar button, tracking included.
            goodCategoryAdapter.setOnItemsLongClickListener(new GoodCategoryAdapter.OnItemLongClickListtener() {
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
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            });

        } else if (requestId == 8) {
            // Hot-sale reply. The adapter is created only once, but it receives the data and is
            // set on the grid on every reply.
            mSearchItemData = (SearchItemData) result.getDataFormat();
            if (searchItemAdapter == null) {
                searchItemAdapter = new SearchItemNewAdapter();
            }
            // A first page replaces the hot-sale results (onCreate and onResume both ask for it);
            // later pages are appended.
            if (currentPage == 1) {
                gridViewData.clear();
            }
            if (mSearchItemData.getData() != null && mSearchItemData.getData().getList() != null && mSearchItemData.getData().getList().size() > 0) {
                for (SearchItemData.DataBean.ListBean listBean : mSearchItemData.getData().getList()) {
                    gridViewData.add(listBean);
                }
            }
            searchItemAdapter.setmData(gridViewData, this);
            gv_rxbk.setAdapter(searchItemAdapter);
            searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Clicks index gridViewData, the same list handed to the adapter.
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("productId", "" + gridViewData.get(position).getProductId());
                    startActivity(intent);
                }
            });
        } else if (requestId == 22) {
            // Favorite reply. Code 200 marks every list item whose product id, as a string, equals
            // pendingFavoriteId. Code 10007 opens LoginActivity. Any other code changes nothing.
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            if (mData.getCode().equals("200")) {
                toast("添加收藏成功");
                for (GoodListSearchItemData.DataBean.ListBean listBean : mListData) {
                    if (("" + listBean.getProductId()).equals(pendingFavoriteId)) {
                        listBean.setCollected(true);
                    }
                }
                if (goodCategoryAdapter != null) {
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            } else if (mData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (requestId == 33) {
            // Category tree reply: the children of every top category are appended in order. When
            // at least one top category arrives, the category section and its grid are shown; an
            // empty or missing tree hides both.
            categoryFLdATA = (CategoryData) result.getDataFormat();
            if (categoryFLdATA != null && categoryFLdATA.getData() != null && categoryFLdATA.getData().size() > 0) {
                for (int i = 0; i < categoryFLdATA.getData().size(); i++) {
                    for (CategoryData.DataBean.SonCategoryListBean sonCategoryListBean : categoryFLdATA.getData().get(i).getSonCategoryList()) {
                        mListForDrawLayout.add(sonCategoryListBean);
                    }
                }
                // The expand arrow appears only when there are more than six children.
                if (mListForDrawLayout.size() > 6) {
                    iv_up_down.setVisibility(View.VISIBLE);
                } else {
                    iv_up_down.setVisibility(View.GONE);
                }
                ll_spfl.setVisibility(View.VISIBLE);
                ll_rv.setVisibility(View.VISIBLE);
            }else {
                ll_spfl.setVisibility(View.GONE);
                ll_rv.setVisibility(View.GONE);
            }
            // Three columns replace the provisional two. The adapter gets the full list, and
            // changeUpDown then trims what is shown to six entries, because upState is still true
            // at this point.
            RecyclerView.LayoutManager manner4 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manner4.setAutoMeasureEnabled(true);
            brand_gv.setLayoutManager(manner4);
            goodCategoryDrawLayoutAdapter = new GoodCategoryDrawLayoutForMarketAdapter(mListForDrawLayout, this);
            brand_gv.setAdapter(goodCategoryDrawLayoutAdapter);
            if (mListForDrawLayout.size() > 6) {
                changeUpDown(mListForDrawLayout);
            }
            // Positions match mListForDrawLayout because the collapsed grid shows its first six
            // entries in the same order. A tap makes the tapped entry the only checked one.
            goodCategoryDrawLayoutAdapter.setOnItemsClickListener(new GoodCategoryDrawLayoutForMarketAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    mListForDrawLayout.get(position).setChecked(true);
                    if (isHome) {
                        productName = mListForDrawLayout.get(position).getCategoryName();
                    }
                    // Takes categoryId from the redirect parameters. For "a=1&categoryId=42&b=2",
                    // splitting on "categoryId=" leaves "42&b=2", which is cut at "&" to give
                    // "42". "categoryId=42" gives "42" directly.
                    if(mListForDrawLayout.get(position).getRedirectParams() != null && !mListForDrawLayout.get(position).getRedirectParams().equals("")&& mListForDrawLayout.get(position).getRedirectParams().contains("categoryId")) {
                        String[] strs = mListForDrawLayout.get(position).getRedirectParams().split("categoryId=");
                        if(strs.length > 1 && strs[1].contains("&")){
                            String[] str = strs[1].split("&");
                            categoryId=str[0];
                        }else if (strs.length > 1) {
                            categoryId=strs[1];
                        }
                    }
                    // Only the drawer grid redraws here. The new category takes effect with the
                    // next query, such as the one tv_sub sends.
                    goodCategoryDrawLayoutAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Handles top-bar, drawer, ad, back-to-top and back clicks after the base class has handled
     * the view. Every case except reset, submit, expand and back first logs a tracking event.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sale_num: {//默认展示综合排列
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "salesRanking");
                    propertiesArgs.put("buttonName", "销量排序");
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
                // Before a sales sort, every filter is dropped. The page goes back to 1, load-more
                // is re-enabled, isNoLoadMore makes the reply replace the list, and the band and
                // typed limits are cleared. Clearing the band makes onCheckedChanged set priceType
                // to 0.
                currentPageList = 1;
                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                for (int i = 0; i < mListData.size(); i++) {
                    mListData.get(i).setChecked(false);
                }
                if (goodCategoryAdapter != null)
                    goodCategoryAdapter.notifyDataSetChanged();
                Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_defalut);
                drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);
                // The list reloads only when the previous button was the start state, price or
                // filter. For example, the first sales tap (sortType "1") loads by sales
                // descending, while a second tap in a row (sortType "10") only resets labels.
                // sortMode flips, but the request is DESC in both branches.
                if ("2".equalsIgnoreCase(sortType) || "1".equalsIgnoreCase(sortType)) {
                    minPrice = "";
                    maxPrice = "";
                    sortName = "itemDTO.salesCount";
                    sortValue = "DESC";
                    loadGoodListData(categoryId, "", "", "DESC","itemDTO.salesCount", "DESC");
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        sortMode = "asc";
                        setTvStatus(tv_sale_num,"");
                    } else {
                        sortMode = "desc";
                        setTvStatus(tv_sale_num,"");
                    }
                } else {
                    sortMode = "desc";
                    setTvStatus(tv_sale_num,"");
                }
                sortType = "10";
                break;
            }
            case R.id.tv_pifajia://默认展示价格 点击按照asc  desc排序  asc=升序   desc=降序
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "priceRanking");
                    propertiesArgs.put("buttonName", "价格排序");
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
                // Same reset as for the sales button, done before the price sort.
                currentPageList = 1;

                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                for (int i = 0; i < mListData.size(); i++) {
                    mListData.get(i).setChecked(false);
                }
                if (goodCategoryAdapter != null)
                    goodCategoryAdapter.notifyDataSetChanged();
                // The direction alternates only while the previous button was price or filter:
                // from sortMode desc it sorts ascending, otherwise descending. From the start
                // state or after the sales button, the first price tap sorts descending. Three
                // price taps in a row therefore sort DESC, ASC, DESC, each by minPrice.
                if ("2".equalsIgnoreCase(sortType)) {
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        sortName = "minPrice";
                        sortValue = "ASC";
                        minPrice = "";
                        maxPrice = "";
                        loadGoodListData(categoryId, "", "", "DESC", "minPrice","ASC");
                        sortMode = "asc";
                        setTvStatus(tv_pifajia,"");
                        Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_asc);
                        drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);
                    } else {
                        sortName = "minPrice";
                        sortValue = "DESC";
                        minPrice = "";
                        maxPrice = "";
                        loadGoodListData(categoryId, "", "", "DESC","minPrice", "DESC");
                        Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_desc);
                        drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);
                        sortMode = "desc";
                        setTvStatus(tv_pifajia,"");
                    }
                } else {
                    sortName = "minPrice";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_desc);
                    drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                    tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);
                    sortMode = "desc";
                    loadGoodListData(categoryId, "", "", "DESC","minPrice", "DESC");
                    setTvStatus(tv_pifajia,"");
                }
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
                // Opening the filter only sets sortType, which makes the next price tap alternate.
                // The query waits for tv_sub.
                sortType = "2";//表示筛选  等于价格
                setTvStatus(tv_shuaixuan,"");
                drawerlayout.openDrawer(ll_slide_view);
                break;
            case R.id.goto_top://置顶按钮
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "goToTop");
                    propertiesArgs.put("buttonName", "置顶");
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
                // Jumps the outer scroll view to the top and hides the button straight away,
                // without waiting for the scroll listener.
                scrollView.fullScroll(View.FOCUS_UP);
                goto_top.setVisibility(View.GONE);
                break;
            case R.id.rl_up_down://是否向上展示
                // Toggling needs at least six categories, because changeUpDown copies six entries
                // when collapsing. upState false means the grid is expanded.
                if (mListForDrawLayout.size() >= 6) {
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
                // Clears only the form; the stored prices and the current list stay until tv_sub.
                // clearCheck sets priceType to 0 through onCheckedChanged.
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                break;
            case R.id.tv_sub:
                // Submitting starts a new query: the reply replaces the list from page 1,
                // load-more is re-enabled, and the drawer closes. The query also uses any
                // categoryId picked in the drawer.
                isNoLoadMore = true;
                currentPageList = 1;
                mPullToRefreshView.setNoMoreData(false);
                drawerlayout.closeDrawer(ll_slide_view);
                // The first matching rule wins: both typed limits, then min only, then max only,
                // then preset band 1, 2 or 3. If none match, the list reloads with no price range
                // and no sort. loadGoodListData takes max
                // before min, so band 2 is passed as ("150", "70"). Applying a price filter clears
                // any sort. The stored min and max are reused by refresh and load-more.
                if (!maxPrice_et.getText().toString().trim().equals("") && !minPrice_et.getText().toString().trim().equals("")) {
                    minPrice = minPrice_et.getText().toString().trim();
                    maxPrice = maxPrice_et.getText().toString().trim();
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, maxPrice_et.getText().toString().trim(), minPrice_et.getText().toString().trim(), "", "","");
                } else if (!minPrice_et.getText().toString().trim().equals("")) {
                    minPrice = minPrice_et.getText().toString().trim();
                    sortName = "";
                    sortValue = "";
                    maxPrice = "";
                    loadGoodListData(categoryId, "", minPrice_et.getText().toString().trim(), "", "","");
                } else if (!maxPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    minPrice = "";
                    maxPrice = maxPrice_et.getText().toString().trim();
                    loadGoodListData(categoryId, maxPrice_et.getText().toString().trim(), "", "", "","");
                } else if (priceType == 1) {
                    minPrice = "0";
                    maxPrice = "70";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "70", "0", "", "","");
                } else if (priceType == 2) {
                    minPrice = "70";
                    maxPrice = "150";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "150", "70", "", "","");
                } else if (priceType == 3) {
                    minPrice = "150";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "", "150", "", "","");
                }else {
                    minPrice = "";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "", "", "", "","");
                }
                break;
            case R.id.iv_ad:
                // The image opens the cached coupon link in CommonWebViewActivityForMain. Link
                // type 1 uses the URL as given and adds from_now, and link type 0 prefixes a fixed
                // site address. The same URL is stored on the application as its return URL, and
                // any other link type opens nothing.
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                        if (data.getData().getLinkType() == 1) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl(data.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", data.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("from_now", true);
                            intent.putExtra("id", "");
                            startActivity(intent);
                        } else if (data.getData().getLinkType() == 0) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl("https://m.shop.example/#" + data.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", "https://m.shop.example/#" + data.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }
                    }
                    // The coupon tap is logged whenever the cached config string exists, even when
                    // no page was opened. This payload leaves out the device and user fields sent
                    // by the other buttons.
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "searchCouponCenter");
                        propertiesArgs.put("buttonName", "跳转领券中心");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.bt_back:
                finish();
                break;

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing a band clears both typed limits. The text watchers ignore empty text, so
        // priceType keeps the band. Id -1 arrives from clearCheck and means no band.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        switch (checkedId) {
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
     * Shows a popup the size of v at v's top-left corner on screen, with gravity 0 and a
     * transparent background. Both actions read the item at position from the latest category
     * reply, then dismiss the popup.
     */
    private void showPopWindows(View v, int position) {
        View mPopView = LayoutInflater.from(this).inflate(R.layout.menu_copy_popup_window, null);
        mPopWindow = new PopupWindow(mPopView, v.getMeasuredWidth(), v.getMeasuredHeight(), true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopView.getMeasuredWidth();
        mPopView.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mPopWindow.showAtLocation(v, 0, location[0], location[1]);
        mPopView.findViewById(R.id.ll_xs).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(GoodCategoryListForMarketActivity.this, GoodLikeActivity.class);
                intent.putExtra("goodListSearchItemData", (Serializable) goodListSearchItemData.getData().getList().get(position));
                startActivity(intent);
                if (mPopWindow != null)
                    mPopWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                loadGoodDetailAddFavoriteData("" + goodListSearchItemData.getData().getList().get(position).getProductId());

                if (mPopWindow != null)
                    mPopWindow.dismiss();
            }
        });
    }

    /**
     * 收藏
     *
     * @param productId
     */
    void loadGoodDetailAddFavoriteData(String productId) {
        // The id is stored before posting so that the favorite reply can find the items to mark.
        // Only the latest pending id is kept.
        pendingFavoriteId = productId;
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        post(22, URLConfig.getGoodDetailSaveFavrite, params, CollectionCommData.class);
    }

    /**
     * 展开     缩进shape
     */
    public void changeUpDown(List<CategoryData.DataBean.SonCategoryListBean> listBeanList) {
        // When collapsed, the adapter gets a new list of the first six entries; when expanded, it
        // gets the full list. Callers ensure there are at least six entries.
        if (upState) {
            List<CategoryData.DataBean.SonCategoryListBean> listData = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                listData.add(listBeanList.get(i));
            }
            goodCategoryDrawLayoutAdapter.setmData(listData, this);
        } else {
            goodCategoryDrawLayoutAdapter.setmData(listBeanList, this);
        }
        goodCategoryDrawLayoutAdapter.notifyDataSetChanged();
    }

    /**
     * Taken from the intent extra, defaulting to true.
     */
    private boolean isCategory = true;
    /**
     * Query pairs from the intent, written as key=value entries joined by semicolons. A non-empty
     * value changes both the search bar and how loadGoodListData builds its parameters.
     */
    private String appLinkTypeValue = "";
    /**
     * True while the next category reply should replace mListData. Load-more clears it, and a sort
     * or filter sets it again.
     */
    private boolean isNoLoadMore = true;
    private boolean isLongClick = false;
    /**
     * Product id of the last favorite request, compared as a string with list items when the reply
     * arrives.
     */
    private String pendingFavoriteId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including right after onCreate. It asks for the
        // current page with the price range and sort the labels show, unless load-more has added
        // pages to the list, which would then hold that page twice.
        if (isNoLoadMore)
            loadGoodListData(categoryId, maxPrice, minPrice, "DESC", sortName, sortValue);
    }
}

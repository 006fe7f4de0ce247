/*
 * Shows the goods of one category as a paged two-column grid, with sales and price sorting, a side
 * drawer for price filters and a hot-sale grid fed from the banner data held by the application
 * object. onCreate wires the views and listeners and starts the first requests. loadGoodListData,
 * loadSearchItemData and loadGoodDetailAddFavoriteData post requests 1, 8 and 22 through the base
 * activity, and onSuccess handles each reply by its request id. The click handlers set the sort
 * and range fields before requesting, and pull-to-refresh and load-more reuse those fields, so
 * later pages keep the same sort and price range. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, updates collected flags when another screen changes a favorite.
 */
package com.norsaza.client.activity.category.searchlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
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
import com.norsaza.client.activity.bean.CollectionCommData;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.GoodListInfoData;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.category.adapter.GoodCategoryAdapter;
import com.norsaza.client.activity.category.adapter.GoodCategoryDrawLayoutAdapter;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodLikeActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.search.SearchActivity;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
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

/*
 *商品分类列表
 */
public class GoodCategoryListActivity extends BaseUiActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Hot-sale grid. onSuccess fills it from request 8 replies, and pages are appended as the
     * lower refresh layout loads more.
     */
    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;

    /**
     * Drawer grid. Its only entry is the category name passed in the intent.
     */
    @BindView(R.id.brand_gv)
    RecyclerView brand_gv;

    /**
     * Wraps the category result list. A refresh reloads page one with the saved sort and range,
     * and a load-more appends the next page.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;

    /**
     * Wraps the hot-sale section. A refresh here only closes the header, and a load-more requests
     * the next hot-sale page.
     */
    @BindView(R.id.refreshLayout_down)
    SmartRefreshLayout mPullToRefreshDownView;

    /**
     * Result grid. onSuccess gives it a new non-scrolling layout manager on each request 1 reply.
     */
    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;

    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;

    @BindView(R.id.tv_shuaixuan)
    TextView tv_shuaixuan;

    @BindView(R.id.tv_pifajia)
    TextView tv_pifajia;

    @BindView(R.id.scrollView_down)
    RecycerScrollView scrollDownView;

    /**
     * Outer scroll view. Its vertical offset decides whether goto_top is shown, and any scroll
     * clears item check marks while isLongClick is set.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.goto_top)
    ImageView goto_top;

    PopupWindow mPopWindow;

    @BindView(R.id.slide_view)
    FlexiScrollView slideView;

    /**
     * Drawer panel that tv_shuaixuan opens and tv_sub closes. onSuccess also hides it when a
     * result page comes back empty.
     */
    @BindView(R.id.ll_slide_view)
    RelativeLayout ll_slide_view;

    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    @BindView(R.id.tv_sub)
    TextView tv_sub;

    @BindView(R.id.rb_price_one)
    RadioButton rb_price_one;

    @BindView(R.id.rb_price_two)
    RadioButton rb_price_two;

    @BindView(R.id.rb_price_three)
    RadioButton rb_price_three;

    /**
     * Holds the three price-tier buttons. Checking one sets priceType through onCheckedChanged,
     * and clearCheck resets priceType to 0.
     */
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroup_gender;

    @BindView(R.id.minPrice_et)
    EditText minPrice_et;

    @BindView(R.id.maxPrice_et)
    EditText maxPrice_et;

    @BindView(R.id.tv_reset)
    TextView tv_reset;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * Shown only when a category result page comes back empty. In that case the drawer and rl_info
     * are hidden.
     */
    @BindView(R.id.ll_bktj)
    LinearLayout ll_bktj;

    @BindView(R.id.tv_recommend)
    TextView tv_recommend;

    /**
     * Shows the category name. A tap hides it, shows tv_recommend and opens the search screen.
     */
    @BindView(R.id.et_recommend)
    EditText et_recommend;

    @BindView(R.id.rl_info)
    RelativeLayout rl_info;

    @BindView(R.id.bt_back)
    ImageView bt_back;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;



    /**
     * Category sent with every request 1. onCreate overwrites it with the intent extra.
     */
    private String categoryId = "";
    /**
     * Direction flag that price taps toggle between "desc" and "asc". It decides which way the
     * next price tap sorts once sortType is already "2".
     */
    private String sortMode = "desc";
    /**
     * "1" is the initial state and is set again by a filter submit, "2" is set after a price tap,
     * "10" after a sales tap.
     */
    private String sortType = "1";
    private GoodListInfoData goodListInfoData = null;
    /**
     * Last request 1 reply. Load-more reads its page count to decide whether another page exists.
     */
    private GoodListSearchItemData goodListSearchItemData = null;
    private GoodCategoryAdapter goodCategoryAdapter = null;
    /**
     * List shared with goodCategoryAdapter. It is changed in place and then the adapter is
     * notified, so it must never be replaced by a new list.
     */
    private List<GoodListSearchItemData.DataBean.ListBean> mListData = new ArrayList<>();
    /**
     * Holds only the category name, added once in onCreate.
     */
    private List<String> mListForDrawLayout = new ArrayList<>();
    private GoodCategoryDrawLayoutAdapter goodCategoryDrawLayoutAdapter;
    private String CategoryName = "";
    private String productName = "";
    /**
     * Selected price tier: 0 for none, 1 to 3 for the radio buttons. tv_sub turns it into a price
     * range only when both price fields are blank.
     */
    private int priceType = 0;
    /**
     * Hot-sale page number. Sent as pageNum by loadSearchItemData and advanced only by the lower
     * layout's load-more.
     */
    private int currentPage = 1;
    /**
     * Result page number. Sent as pageNum by loadGoodListData; sort, filter and refresh reset it
     * to 1, and load-more advances it.
     */
    private int currentPageList = 1;

    /**
     * Price range in force for the result list, as text. An empty string means no bound, and
     * refresh and load-more resend these values.
     */
    String maxPrice = "";
    String minPrice = "";
    String salesCount = "";
    /**
     * Sort in force. loadGoodListData adds an itemSort entry only when both sortName and sortValue
     * are non-empty.
     */
    String sortName = "";
    String sortValue = "";

    private SearchItemNewAdapter searchItemAdapter;
    /**
     * Last hot-sale reply. Load-more on the lower layout compares currentPage against its page
     * count.
     */
    private SearchItemData mSearchItemData;
    /**
     * Hot-sale items gathered across pages. Each request 8 reply appends its page, and the whole
     * list is handed to the adapter again.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();

    /**
     * When true, the next request 1 reply replaces mListData. Load-more sets it to false so the
     * reply is appended, and sort and filter actions set it back to true.
     */
    private boolean isNoLoadMore = true;
    /**
     * While true, the next scroll unchecks every result item and resets this flag.
     */
    private boolean isLongClick = false;
    /**
     * Product id of the latest favorite request. A successful request 22 marks every result item
     * with this id as collected, and a newer request overwrites it.
     */
    private String pendingFavoriteId = "";
    protected NotificationBroadcast refreshReceiver;
    public static final int MSG_REFRESH = 600;
    /**
     * Action the receiver listens for. The intent carries a productId string and an isCollected
     * boolean extra.
     */
    public static final String REFRESH_FAVORITE = "refresh_favorite";


    /**
     * Sets up the screen in a fixed order. The layout is set and views are bound before listeners
     * are attached, and the intent extras are read before the first category request uses
     * categoryId and productName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_category_list);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this,1);
        ButterKnife.bind(this);
        // Taps on these views are handled by the switch in onClick below.
        ListenerHelper.bindOnCLickListener(this,goto_top,iv_ad,tv_pifajia,tv_sale_num,tv_shuaixuan,tv_sub,tv_reset,bt_back);
        // Default label of the sales sort button. setTvStatus writes the same text back whenever
        // it resets the labels.
        tv_sale_num.setText("综合排列");
        CategoryName = getIntent().getStringExtra("CategoryName");
        categoryId = getIntent().getStringExtra("categoryId");
        productName = getIntent().getStringExtra("productName");

        float density = this.getResources().getDisplayMetrics().density;
        float height = 20 * density;
        int heights = (int) Math.ceil(height);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int heightA = wm.getDefaultDisplay().getHeight();

        //热销榜单
        RecyclerView.LayoutManager manner = new GridLayoutManager(GoodCategoryListActivity.this, 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner);
        // First category request: page 1, no price range and no itemSort, because sortName and
        // sortValue are empty.
        loadGoodListData(categoryId, "", "", "DESC", "", "");




        //右侧一级分类
        RecyclerView.LayoutManager manner1 = new GridLayoutManager(GoodCategoryListActivity.this, 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner1.setAutoMeasureEnabled(true);
        brand_gv.setLayoutManager(manner1);
        // The category name must be added before the adapter is built, since the adapter is
        // created around this list.
        mListForDrawLayout.add(CategoryName);
        goodCategoryDrawLayoutAdapter = new GoodCategoryDrawLayoutAdapter(mListForDrawLayout, GoodCategoryListActivity.this);
        brand_gv.setAdapter(goodCategoryDrawLayoutAdapter);


        //滚动分页加载数据
        mPullToRefreshDownView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshDownView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshDownView.setEnableOverScrollBounce(true);
        mPullToRefreshDownView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshDownView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No reload here: the header is only closed after 10 ms.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshDownView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more here advances currentPage and requests that hot-sale page. It is
                // bounded by the page count of the last hot-sale response. At the last page,
                // setNoMoreData(true) stops further load-more.
                if (mSearchItemData != null && mSearchItemData.getData() != null) {
                    if (currentPage < mSearchItemData.getData().getPages()) {
                        currentPage += 1;
                        // Requests a page only when the banner data has at least one hot-sale
                        // entry. The first entry's link value is sent under the parameter name
                        // given by its link type value.
                        if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
                            loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                        }
                        // The footer closes right after the request is posted, without waiting for
                        // the reply.
                        refreshlayout.finishLoadMore(10);
                    }else {
                        refreshlayout.setNoMoreData(true);
                    }
                }else {
                    // No hot-sale reply has arrived yet, so there is no page count to check and
                    // the footer simply closes.
                    refreshlayout.finishLoadMore(10);
                }

            }
        });


        //搜索结果滚动分页加载数据
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page one. The list is cleared and the adapter notified
                // first, so old rows vanish before the reply arrives.
                currentPageList = 1;
                mListData.clear();
                if (goodCategoryAdapter != null) {
                    goodCategoryAdapter.notifyDataSetChanged();
                }
                // Reuses the saved range and sort, so a refresh keeps the last filter or sort the
                // user chose.
                loadGoodListData(categoryId, maxPrice, minPrice, "DESC", sortName, sortValue);
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with 3 pages reported, pulls move currentPageList from 1 to 2 and then
                // to 3, and the next pull hits the else branch and marks no more data. Sort and
                // filter actions clear that mark with setNoMoreData(false).
                if (goodListSearchItemData != null && goodListSearchItemData.getData() != null) {
                    if (currentPageList < goodListSearchItemData.getData().getPages()) {
                        currentPageList += 1;
                        // Makes onSuccess append this page to mListData instead of replacing it.
                        isNoLoadMore = false;
                        loadGoodListData(categoryId, maxPrice, minPrice, "DESC", sortName, sortValue);
                        refreshlayout.finishLoadMore(10);
                    }else {
                        refreshlayout.setNoMoreData(true);
                    }
                }else {
                    refreshlayout.finishLoadMore(10);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The jump-to-top button appears once the page has scrolled more than 3000 pixels
                // and hides again below that.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }

                // Any scroll drops check marks left on items while isLongClick is set, then resets
                // the flag so this runs only once.
                if (isLongClick) {
                    for (int i = 0; i < mListData.size(); i++) {
                        mListData.get(i).setChecked(false);
                    }
                    if (goodCategoryAdapter != null) {
                        goodCategoryAdapter.notifyDataSetChanged();
                    }
                    isLongClick = false;
                }

            }
        });


        setView();

        // Must be registered after binding. Typing in either price field and choosing a tier each
        // clear the other choice.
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
                // Only non-blank input counts. Typing a bound clears the tier, so typed prices
                // override priceType in tv_sub. The setText("") calls from tier selection leave
                // the tier in place because the text is blank.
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
                // Same rule for the maximum field: a typed value drops the selected tier.
                if (!s.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });


        // First hot-sale request, sent with currentPage still at 1.
        if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
            loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
        }

        // Registered once here and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        refreshReceiver = new NotificationBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_FAVORITE);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Resets all three sort labels to their default text and dark color, then highlights tv in red
     * with action appended. The filter icon is chosen after the reset, so it shows the selected
     * icon only when tv is the filter label. Every call in this class passes "" as action, so the
     * highlighted label keeps its default text.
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


        // setCompoundDrawables above touches only the filter label, so an arrow that onClick
        // places on the price label before or after this call stays in place.
        tv.setText(tv.getText().toString() + action);
        tv.setTextColor(Color.parseColor("#FE3A48"));
    }


    /**
     * Shows the category name in the search field and sends each of the three search entry points
     * to SearchActivity. ll_search and tv_recommend pass fromType 3, and et_recommend passes no
     * extra.
     */
    public void setView(){
        et_recommend.setText(CategoryName);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Before the search screen opens, the editable field is swapped for the plain
                // label.
                et_recommend.setVisibility(View.GONE);
                tv_recommend.setVisibility(View.VISIBLE);
                Intent intent = new Intent(GoodCategoryListActivity.this, SearchActivity.class);
                intent.putExtra("fromType",3);
                startActivity(intent);
            }
        });
        et_recommend.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                et_recommend.setVisibility(View.GONE);
                tv_recommend.setVisibility(View.VISIBLE);
                Intent intent = new Intent(GoodCategoryListActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        tv_recommend.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(GoodCategoryListActivity.this, SearchActivity.class);
                intent.putExtra("fromType",3);
                startActivity(intent);
            }
        });
    }


    /**
     * The second argument is used as the parameter key and the first as its value. Pages hold 8
     * items, numbered by currentPage, and the reply arrives in onSuccess as request 8.
     */
    void loadSearchItemData(String orderMeetingId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put(name, orderMeetingId);
        params.put("pageSize", "8");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        post(8, URLConfig.mainSearchItem, params, SearchItemData.class);
    }


    /**
     * Builds the request 1 map. All four string arguments must be non-null, because equals is
     * called on them. Example: the first price tap gives itemSort [{name: minPrice, value: DESC}],
     * empty minPrice and maxPrice, pageNum 1 and pageSize 20.
     */
    void loadGoodListData(String categoryId, String maxPrice, String minPrice, String salesCount, String sortName, String sortValue) {
        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, Object> itemSortParams = new HashMap<String, Object>();
        List itemSort = new ArrayList();
        // Both parts must be non-empty. Otherwise the itemSort key is left out of the map
        // entirely.
        if (!sortName.equals("") && !sortValue.equals("")) {
            itemSortParams.put("name", sortName);
            itemSortParams.put("value", sortValue);
            itemSort.add(itemSortParams);
            params.put("itemSort", itemSort);
        }

        params.put("categoryId", categoryId);
        // An empty bound is sent as an empty string rather than being left out.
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

        // The page number comes from the field, not from an argument, so callers must set
        // currentPageList before calling.
        params.put("pageNum", currentPageList);
        params.put("pageSize", "20");
        // A null product name from the intent is sent as an empty string.
        if (productName == null || productName.equals("")) {
            params.put("productName", "");
        } else {
            params.put("productName", productName);
        }
        post(1, URLConfig.categoryGoodList, params, GoodListSearchItemData.class);
    }


    /**
     * Handles replies by request id: 1 fills the result grid, 8 appends hot-sale items and 22
     * handles adding a favorite. Other ids reach only the base class.
     */
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // A new layout manager is attached on every result reply, with scrolling turned off so the
        // outer scroll view scrolls.
        if (requestId == 1) {
            //网格展示最新搜索结果
            RecyclerView.LayoutManager manner = new GridLayoutManager(GoodCategoryListActivity.this, 2, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manner.setAutoMeasureEnabled(true);
            rv_gdlist.setLayoutManager(manner);
            goodListSearchItemData = (GoodListSearchItemData) result.getDataFormat();
            if (goodListSearchItemData != null && goodListSearchItemData.getData() != null && goodListSearchItemData.getData().getList() != null) {
                if (goodListSearchItemData.getData().getList().size() > 0) {
                    // A page from refresh, sort or filter replaces the list, and a load-more page
                    // is appended after the existing rows.
                    if (isNoLoadMore) {
                        mListData.clear();
                    }
                    ll_bktj.setVisibility(View.GONE);
                    ll_slide_view.setVisibility(View.VISIBLE);
                    rl_info.setVisibility(View.VISIBLE);
                    for (GoodListSearchItemData.DataBean.ListBean listBean : goodListSearchItemData.getData().getList()) {
                        mListData.add(listBean);
                    }
                } else if (goodListSearchItemData.getData().getList().size() == 0) {
                    ll_bktj.setVisibility(View.VISIBLE);
                    ll_slide_view.setVisibility(View.GONE);
                    rl_info.setVisibility(View.GONE);
                }

            }
            // The adapter is built once around mListData, and later replies only notify it because
            // it already shares that list.
            if (goodCategoryAdapter == null) {
                goodCategoryAdapter = new GoodCategoryAdapter(mListData, GoodCategoryListActivity.this);
                rv_gdlist.setAdapter(goodCategoryAdapter);
            } else {
                goodCategoryAdapter.notifyDataSetChanged();
            }
            // The item listeners are set again on every result reply. Each looks its item up in
            // mListData by adapter position.
            goodCategoryAdapter.setOnItemXSClickListener(new GoodCategoryAdapter.OnItemXSClickListener() {
                @Override
                public void onItemClick(int pos) {
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "findSimilar");
                        propertiesArgs.put("buttonName", "找相似");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        // Each analytics event carries the platform and client tags, the device
                        // identifiers, and the user id and phone when a user is logged in.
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
                    // The whole list item is passed as a Serializable extra. It is then unchecked
                    // so its overlay closes on return.
                    intent.putExtra("goodListSearchItemData", (Serializable) mListData.get(pos));
                    startActivity(intent);
                    mListData.get(pos).setChecked(false);
                    goodCategoryAdapter.notifyDataSetChanged();

                }
            });
            goodCategoryAdapter.setOnItemsClickListener(new GoodCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // A tap on a checked item only unchecks it. A tap on an unchecked item opens
                    // its detail page with the product id as a string.
                    if (mListData.get(pos).isChecked()) {
                        mListData.get(pos).setChecked(false);
                        goodCategoryAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("productId", "" + mListData.get(pos).getProductId());
                        startActivity(intent);
                    }
                }
            });
            goodCategoryAdapter.setOnItemSCClickListener(new GoodCategoryAdapter.OnItemSCClickListener() {
                @Override
                public void onItemClick(int pos) {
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

                    // The item is marked collected locally only once request 22 reports success.
                    // A tap on a collected item shows the "已收藏" toast.
                    if (mListData.get(pos).isCollected()) {
                        CustomToast.makeText(GoodCategoryListActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        loadGoodDetailAddFavoriteData("" + mListData.get(pos).getProductId());
                    }
                    mListData.get(pos).setChecked(false);
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            });
            goodCategoryAdapter.setOnItemsLongClickListener(new GoodCategoryAdapter.OnItemLongClickListtener() {
                @Override
                public void onItemLongClick(View view, int pos) {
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

                    // A long press opens the find-similar screen just like its button, and it
                    // sends the same analytics event.
                    Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                    intent.putExtra("goodListSearchItemData", (Serializable) mListData.get(pos));
                    startActivity(intent);
                    mListData.get(pos).setChecked(false);
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            });
        } else if (requestId == 8) {

            // Stored so the lower layout's load-more can read the page count.
            mSearchItemData = (SearchItemData) result.getDataFormat();
            if (searchItemAdapter == null) {
                searchItemAdapter = new SearchItemNewAdapter();
            }
            // Only a non-empty page is appended. The adapter still gets the whole gathered list
            // and is set on the grid again.
            if (mSearchItemData.getData() != null && mSearchItemData.getData().getList() != null && mSearchItemData.getData().getList().size() > 0) {
                for (SearchItemData.DataBean.ListBean listBean : mSearchItemData.getData().getList()) {
                    gridViewData.add(listBean);
                }
            }
            searchItemAdapter.setmData(gridViewData, GoodCategoryListActivity.this);
            gv_rxbk.setAdapter(searchItemAdapter);
            searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    // Uses gridViewData by position, the same list handed to the adapter.
                    intent.putExtra("productId", "" + gridViewData.get(pos).getProductId());
                    startActivity(intent);
                }
            });
        } else if (requestId == 22) {
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            // Code "200" marks collected every result item whose product id, as a string, equals
            // pendingFavoriteId. Code "10007" opens login. Any other code does nothing.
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
                Intent intent = new Intent(GoodCategoryListActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * One switch handles every tap bound in onCreate. Each sort or filter action resets paging and
     * the no-more-data mark before requesting, so the new list starts again at page one.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            // Clears typed prices and the tier, and resets the price arrow. If the last sort was
            // the initial or price sort, it loads by sales count descending and saves that sort
            // for refresh and load-more. A repeated sales tap, with sortType already "10", only
            // relabels and loads nothing.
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

                mPullToRefreshView.setNoMoreData(false);

                isNoLoadMore = true;
                currentPageList = 1;
                minPrice_et.setText("");
                maxPrice_et.setText("");

                // clearCheck fires onCheckedChanged with -1, which also sets priceType back to 0.
                radioGroup_gender.clearCheck();
                Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_defalut);
                drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);


                if ("2".equalsIgnoreCase(sortType) || "1".equalsIgnoreCase(sortType)) {
                    minPrice = "";
                    maxPrice = "";

                    sortName = "itemDTO.salesCount";
                    sortValue = "DESC";
                    loadGoodListData(categoryId, "", "", "DESC", "itemDTO.salesCount", "DESC");

                    // Only sortMode flips here. The request above always asks for sales in
                    // descending order.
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
            // Sorts by the minPrice field. The first price tap from any other sort sends DESC.
            // Later taps alternate by sortMode: DESC with sortMode desc gives ASC next, then DESC
            // again. Example: tap one sends DESC, tap two ASC, tap three DESC, and the arrow icon
            // follows each time.
            case R.id.tv_pifajia:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "priceRanking");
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

                isNoLoadMore = true;
                mPullToRefreshView.setNoMoreData(false);
                currentPageList = 1;
                minPrice_et.setText("");
                maxPrice_et.setText("");

                radioGroup_gender.clearCheck();
                if ("2".equalsIgnoreCase(sortType)) {
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        sortName = "minPrice";
                        sortValue = "ASC";
                        minPrice = "";
                        maxPrice = "";
                        loadGoodListData(categoryId, "", "", "DESC", "minPrice", "ASC");
                        sortMode = "asc";
                        setTvStatus(tv_pifajia, "");
                        Drawable drawableASC = getResources().getDrawable(R.drawable.btn_right_asc);
                        drawableASC.setBounds(0, 0, drawableASC.getMinimumWidth(), drawableASC.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawableASC, null);


                    } else {
                        sortName = "minPrice";
                        sortValue = "DESC";
                        minPrice = "";
                        maxPrice = "";
                        loadGoodListData(categoryId, "", "", "DESC", "minPrice", "DESC");
                        Drawable drawableDESC = getResources().getDrawable(R.drawable.btn_right_desc);
                        drawableDESC.setBounds(0, 0, drawableDESC.getMinimumWidth(), drawableDESC.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawableDESC, null);
                        sortMode = "desc";
                        setTvStatus(tv_pifajia, "");
                    }
                } else {
                    sortName = "minPrice";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    Drawable drawableDESC = getResources().getDrawable(R.drawable.btn_right_desc);
                    drawableDESC.setBounds(0, 0, drawableDESC.getMinimumWidth(), drawableDESC.getMinimumHeight());
                    tv_pifajia.setCompoundDrawables(null, null, drawableDESC, null);
                    sortMode = "desc";
                    loadGoodListData(categoryId, "", "", "DESC", "minPrice", "DESC");
                    setTvStatus(tv_pifajia, "");
                }
                sortType = "2";
                break;
            // Only highlights the filter label and opens the drawer. Nothing loads until tv_sub.
            case R.id.tv_shuaixuan:
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "selectRanking");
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

                // Scrolls the outer view, closes any open header or footer, and hides the button
                // until the scroll offset passes 3000 again.
                scrollView.fullScroll(33);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
                break;
            // Only clears the drawer inputs and priceType; nothing reloads until tv_sub.
            case R.id.tv_reset:
                radioGroup_gender.clearCheck();
                priceType = 0;
                minPrice_et.setText("");
                maxPrice_et.setText("");

                break;

            case R.id.tv_sub:
                // Order of precedence: both typed values, then min only, then max only, then the
                // tier in priceType. Tier 1 is 0–70, tier 2 is 70–150 and tier 3 is 150 and up. If
                // nothing is typed and priceType is 0, the list reloads with no price range. Every
                // branch clears sortName and sortValue.
                isNoLoadMore = true;
                currentPageList = 1;
                sortType = "1";
                mPullToRefreshView.setNoMoreData(false);
                // The drawer closes before the request is sent, and the reply replaces the list
                // because isNoLoadMore is true.
                drawerlayout.closeDrawer(ll_slide_view);

                //按输入的价格区间或选中的价格档位筛选
                if (!maxPrice_et.getText().toString().trim().equals("") && !minPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    minPrice = minPrice_et.getText().toString().trim();
                    maxPrice = maxPrice_et.getText().toString().trim();
                    loadGoodListData(categoryId, maxPrice_et.getText().toString().trim(), minPrice_et.getText().toString().trim(), "", "", "");
                } else if (!minPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    maxPrice = "";
                    minPrice = minPrice_et.getText().toString().trim();
                    loadGoodListData(categoryId, "", minPrice_et.getText().toString().trim(), "", "", "");
                } else if (!maxPrice_et.getText().toString().trim().equals("")) {
                    sortName = "";
                    sortValue = "";
                    minPrice = "";
                    maxPrice = maxPrice_et.getText().toString().trim();
                    loadGoodListData(categoryId, maxPrice_et.getText().toString().trim(), "", "", "", "");
                } else if (priceType == 1) {
                    minPrice = "0";
                    maxPrice = "70";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "70", "0", "", "", "");
                } else if (priceType == 2) {
                    minPrice = "70";
                    maxPrice = "150";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "150", "70", "", "", "");
                } else if (priceType == 3) {
                    minPrice = "150";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "", "150", "", "", "");
                } else {
                    minPrice = "";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    loadGoodListData(categoryId, "", "", "", "", "");
                }
                break;

            // Acts only when cached coupon config exists and has at least one button location.
            // Link type 1 opens the link as given, with from_now set. Link type 0 opens the link
            // as a hash route under the shop's base address. Both save the same address through
            // setReturnToCJUrl before opening it, and any other link type does nothing.
            case R.id.iv_ad:
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                        if (data.getData().getLinkType() == 1) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl(data.getData().getLinkUrl());
                            Intent mIntent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            mIntent.putExtra("url", data.getData().getLinkUrl());
                            mIntent.putExtra("title", "");
                            mIntent.putExtra("from_now", true);
                            mIntent.putExtra("id", "");
                            startActivity(mIntent);
                        } else if (data.getData().getLinkType() == 0) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl("https://m.shop.example/#" + data.getData().getLinkUrl());
                            Intent mIntent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            mIntent.putExtra("url", "https://m.shop.example/#" + data.getData().getLinkUrl());
                            mIntent.putExtra("title", "");
                            mIntent.putExtra("id", "");
                            startActivity(mIntent);
                        }
                    }
                }

                break;
            // Returns to the main screen with togo set to "fl", then finishes this activity.
            case R.id.bt_back:
                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("togo","fl");
                startActivity(intent);
                finish();
                break;

        }
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        // Each tier empties both price fields, and the TextWatchers see blank text, so this
        // selection stays. clearCheck reports checkedId -1, which sets priceType to 0.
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
     * The id is stored before posting so the request 22 reply knows which items to mark. A second
     * favorite tap before that reply replaces the stored id.
     */
    void loadGoodDetailAddFavoriteData(String productId) {
        pendingFavoriteId = productId;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        post(22, URLConfig.getGoodDetailSaveFavrite, params, CollectionCommData.class);
    }

    /**
     * Applies a favorite change sent from another screen to both the hot-sale and the result
     * lists, matching by product id. isCollected defaults to false, so a broadcast without it
     * clears the flag. Any exception during matching is caught and printed, so it is not rethrown.
     */
    public class NotificationBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(REFRESH_FAVORITE)) {
                    if (intent.getBooleanExtra("isCollected", false)) {
                        // The null check sits in the loop condition, so an adapter that was never
                        // built just skips this loop.
                        for (int i = 0; searchItemAdapter != null && i < searchItemAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals(searchItemAdapter.mData.get(i).getProductId())) {
                                searchItemAdapter.mData.get(i).setCollected(true);
                            }
                        }
                        for (int i = 0; i < goodCategoryAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals(goodCategoryAdapter.mData.get(i).getProductId())) {
                                goodCategoryAdapter.mData.get(i).setCollected(true);
                            }
                        }
                    } else {
                        for (int i = 0; searchItemAdapter != null && i < searchItemAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals(searchItemAdapter.mData.get(i).getProductId())) {
                                searchItemAdapter.mData.get(i).setCollected(false);
                            }
                        }
                        for (int i = 0; i < goodCategoryAdapter.mData.size(); i++) {
                            if (intent.getStringExtra("productId").equals(goodCategoryAdapter.mData.get(i).getProductId())) {
                                goodCategoryAdapter.mData.get(i).setCollected(false);
                            }
                        }
                    }
                    // Both adapters are notified after the flags change so the collected icons
                    // redraw.
                    if (searchItemAdapter != null) {
                        searchItemAdapter.notifyDataSetChanged();
                    }
                    goodCategoryAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters the receiver that onCreate registered, so each registration has one matching
     * removal.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }
}

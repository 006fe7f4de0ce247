/*
 * Shows a paged two-column product grid for one promotional activity, picked by the
 * appLinkTypeValue intent extra, along with its banner, description, a category filter drawer and
 * a hot-sale recommendation grid. onCreate stores that id in the application and fires four
 * requests through the base class's post method. Each reply comes back in onSuccess, dispatched by
 * request id: 1 for product search, 2 for activity info, 4 for categories, 8 for recommendations
 * and 22 for adding a favorite. Sort tabs, price presets, typed prices and the chosen category
 * live in fields that loadSearchItemData and the load-more handler reuse, so later pages keep the
 * same filter. Two SmartRefreshLayouts page the main grid and the recommendation grid on their own
 * counters.
 */
package com.norsaza.client.activity.home.goodlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CollectionCommData;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.GoodListInfoData;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.bean.ListActivityCategoryData;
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

public class GoodListForAdActivity extends BaseHttpActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.nav_left_text)
    ImageView nav_left_text;

    @BindView(R.id.nav_right_text_edit)
    ImageView nav_right_text_edit;
    @BindView(R.id.nav_right_text_button)
    ImageView nav_right_text_button;
    @BindView(R.id.center_title)
    TextView center_title
            ;
    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;

    /**
     * Activity id from the intent. onCreate also copies it into the application, and
     * loadSearchItemData reads it from there rather than from this field or its own argument.
     */
    private String appLinkTypeValue = "";
    private GoodListInfoData goodListInfoData = null;
    /**
     * Last product-search reply (request 1). Its page count bounds the main load-more handler.
     * Until the first reply arrives it is null, and load-more then only closes the footer.
     */
    private GoodListSearchItemData goodListSearchItemData = null;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    @BindView(R.id.iv_shop_vectoring)
    ImageView iv_shop_vectoring;

    @BindView(R.id.iv_footlist)
    ImageView iv_footlist;

    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.ll_slide_view)
    RelativeLayout ll_slide_view;
    @BindView(R.id.slide_view)
    FlexiScrollView slideView;
    @BindView(R.id.ll_bktj)
    LinearLayout ll_bktj;
    @BindView(R.id.ll_spfl)
    LinearLayout ll_spfl;
    @BindView(R.id.iv_up_down)
    ImageView iv_up_down;

    @BindView(R.id.ll_rv)
    LinearLayout ll_rv;

    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.tv_pifajia)
    TextView tv_pifajia;
    @BindView(R.id.tv_shuaixuan)
    TextView tv_shuaixuan;
    @BindView(R.id.scrollViewDown)
    RecycerScrollView scrollViewDown;

    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.minPrice_et)
    EditText minPrice_et;
    @BindView(R.id.maxPrice_et)
    EditText maxPrice_et;
    @BindView(R.id.brand_gv)
    RecyclerView brand_gv;
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroup_gender;
    @BindView(R.id.rb_price_one)
    RadioButton rb_price_one;
    @BindView(R.id.rb_price_two)
    RadioButton rb_price_two;
    @BindView(R.id.rb_price_three)
    RadioButton rb_price_three;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView
            ;
    @BindView(R.id.refreshLayoutDown)
    SmartRefreshLayout mPullToRefreshViewDown;
    private GoodListAdapter goodListAdapter = null;


    /**
     * Rows shown by goodListAdapter, built up across pages. Code here only changes this list in
     * place and then calls notifyDataSetChanged on the adapter it was given to. Click handlers
     * index into it by adapter position.
     */
    private List<GoodListSearchItemData.DataBean.ListBean> mListData = new ArrayList<>();
    /**
     * Categories from request 4, appended on each reply. Their checked flags mark the drawer
     * selection, and changeUpDown may give the adapter a six-item view of them.
     */
    private List<ListActivityCategoryData.DataBean> mListForDrawLayout = new ArrayList<>();
    private GoodListDrawLayoutAdapter goodListDrawLayoutAdapter;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    @BindView(R.id.rl_up_down)
    RelativeLayout rl_up_down;


    private String CategoryName = "";
    private int priceType = 0; //1:0-70,2:70-150,3:>150
    /**
     * Selected category. loadSearchItemData adds it to every search request while it is non-empty,
     * so a chosen category stays on through paging and sorting until a sort tap or reset clears
     * it.
     */
    private String categoryId = "";
    /**
     * Direction toggle for the current sort tab. After each price tap it flips while sortType is
     * 2; the sales tab also flips it without changing what is sent.
     */
    private String sortMode = "desc";
    /**
     * Which sort tab was used last. It starts at 1; the sales tab sets it to 10, and the price and
     * filter tabs set it to 2. It decides whether a price tap toggles direction or starts with
     * DESC.
     */
    private String sortType = "1";
    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;
    boolean goodFirst = false;
    /**
     * True means the category grid is collapsed to its first six entries; tapping rl_up_down flips
     * it.
     */
    boolean upState = true;
    /**
     * One-based page of the main product grid. It goes back to 1 whenever a sort, filter submit or
     * pull-to-refresh starts a new result set.
     */
    private int currentPage = 1;

    /**
     * Page of the hot-sale recommendation grid. Only the lower refresh layout advances it, and
     * loadSearchItemData's two-argument form reads it.
     */
    private int currentPageBk = 1;

    /**
     * Price bounds and sort key of the active query. They are kept so load-more asks for the next
     * page with the same criteria; an empty string means the bound or sort is left out.
     */
    String maxPrice = "";
    String minPrice = "";
    String salesCount = "";
    String sortName = "";
    String sortValue = "";
    /**
     * True when the next request-1 reply should replace mListData, false when it should be
     * appended. Load-more sets it false; the sort tabs and the filter submit set it back to true.
     */
    private boolean isNoLoadMore = true;
    /**
     * Recommendation rows, appended per page by request 8 and read by position in that grid's
     * click handler.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();
    private SearchItemNewAdapter searchItemAdapter;

    /**
     * Name of the category picked in the drawer, seeded from the productName extra, so it may be
     * null. On submit with no price given, a non-empty value still runs a search.
     */
    private String brand_gvChiose = "";
    /**
     * Last recommendation reply. Its page count bounds the lower load-more handler, and it is null
     * before the first reply.
     */
    private SearchItemData mSearchItemData;
    PopupWindow mPopWindow;
    private boolean isLongClick = false;
    /**
     * Product id of the latest favorite request, used to undo the early collected flag if the
     * server answers with code 10007. Only one id is held, so when requests overlap only the last
     * one is reverted.
     */
    private String favoriteProductId = "";
    @BindView(R.id.goto_top)
    ImageView goto_top;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gooddetial_list);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        ButterKnife.bind(this);
        // Sends taps on these views to onClick below.
        ListenerHelper.bindOnCLickListener(this, goto_top, iv_ad, tv_pifajia, tv_sale_num, tv_shuaixuan, tv_sub, tv_reset, nav_left_text, nav_right_text_button, nav_right_text_edit, rl_up_down, iv_footlist);

        initView();

        // The floating ad shows only when the cached coupon config lists a button location
        // containing "3". The string lookup guards the object read, and the ad image comes from
        // the config's content field, with a default product drawable as fallback.
        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
            CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
            if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                for (int i = 0; i < data.getData().getButtonLocation().size(); i++) {
                    if (data.getData().getButtonLocation().get(i).contains("3")) {
                        iv_ad.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().glideLoad(GoodListForAdActivity.this, data.getData().getContent(), iv_ad, R.drawable.default_product);
                    }
                }

            }
        }
        // Both extras may be null. A null productName leaves brand_gvChiose null, which the submit
        // branch checks before using it.
        appLinkTypeValue = getIntent().getStringExtra("appLinkTypeValue");
        brand_gvChiose = getIntent().getStringExtra("productName");
        // This must run before loadSearchItemData below, because that method takes the activity id
        // from the application rather than from its argument.
        NorsaZaApplication.getInstance().setAppLinkTypeValue(appLinkTypeValue);
        // These three calls are separate requests. Their replies reach onSuccess as ids 2, 1 and
        // 4, in whatever order the network returns them.
        loadGoodListData(appLinkTypeValue);
        loadSearchItemData(currentPage, appLinkTypeValue
                , "", "", "", "", "");
        listActivityCategory(appLinkTypeValue);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        double x = Math.ceil(dm.density * 20);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The lower refresh layout pages the hot-sale recommendations. Pulling it down reloads
        // only the activity header, not the recommendations.
        mPullToRefreshViewDown.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshViewDown.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshViewDown.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshViewDown.setEnableOverScrollBounce(true);

        mPullToRefreshViewDown.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadGoodListData(appLinkTypeValue);
                // Closes the refresh indicator after a 10 ms delay instead of waiting for the
                // reply.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshViewDown.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Until the first recommendation reply arrives there is no page count, so the
                // footer simply closes.
                if (mSearchItemData == null || mSearchItemData.getData() == null) {
                    refreshLayout.finishLoadMore();
                } else if (currentPageBk < mSearchItemData.getData().getPages()) {
                    currentPageBk++;

                    // This needs the home banner data held in the application. Without a hot-sale
                    // entry the page counter still advances, but no request is sent.
                    if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null
                            && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {

                        // Passes the first hot-sale entry's link URL as the value and its link
                        // type value as the parameter name.
                        loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());
                    }

                    refreshLayout.finishLoadMore(10);

                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        });


        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setEnableOverScrollBounce(true);

        // A full reset of the main grid. It clears the rows and the stored price and sort, then
        // requests page 1. categoryId is left as it is, so a chosen category still applies.
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadGoodListData(appLinkTypeValue);
                // Cleared before the new page arrives, so the reply fills an empty list whatever
                // isNoLoadMore holds.
                mListData.clear();
                if (goodListAdapter != null) {
                    goodListAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                maxPrice = "";
                minPrice = "";
                sortName = "";
                sortValue = "";
                loadSearchItemData(1, appLinkTypeValue, "", "", "", "", "");
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages = 5 and currentPage = 2, this requests page 3 with the
                // remembered price and sort. Once currentPage reaches 5, the footer shows no more
                // data.
                if (goodListSearchItemData != null && goodListSearchItemData.getData() != null) {
                    if (currentPage < goodListSearchItemData.getData().getPages()) {
                        currentPage++;
                        // Makes the request-1 handler append this page instead of replacing the
                        // list.
                        isNoLoadMore = false;
                        loadSearchItemData(currentPage, appLinkTypeValue, maxPrice, minPrice, "", sortName, sortValue);
                        refreshLayout.finishLoadMore(10);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The back-to-top button appears once the page is scrolled more than 3000 pixels,
                // and hides again at or below that.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
                if (isLongClick) {
                    for (int i = 0; i < mListData.size(); i++) {
                        mListData.get(i).setChecked(false);
                    }
                    if (goodListAdapter != null)
                        goodListAdapter.notifyDataSetChanged();
                    isLongClick = false;
                }
            }
        });

        // Recommendation grid with two columns. Its own vertical scrolling is off and auto-measure
        // is on, so it takes the height of all its rows and moves with the surrounding page.
        RecyclerView.LayoutManager manner = new GridLayoutManager(GoodListForAdActivity.this, 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner);

        // Loads the first recommendation page, keyed the same way as the lower load-more handler.
        if (NorsaZaApplication.getInstance().getmListBannerData() != null && NorsaZaApplication.getInstance().getmListBannerData().getData() != null
                && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale() != null && NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().size() > 0) {
            loadSearchItemData(NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkUrl(), NorsaZaApplication.getInstance().getmListBannerData().getData().getHompageHotsale().get(0).getLinkTypeValue());

        }
        // Price presets and typed prices exclude each other. onCheckedChanged empties both fields,
        // and the two watchers below clear the preset.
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
                // Only non-blank text clears the preset. The empty text that onCheckedChanged
                // writes into both fields would otherwise uncheck the preset just picked.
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
                // Same rule as the minimum field: typing an upper bound drops any preset, and
                // clearCheck makes onCheckedChanged set priceType to 0.
                if (!s.toString().trim().equals("")) {
                    priceType = 0;
                    radioGroup_gender.clearCheck();
                }
            }
        });


    }

    /**
     * The guide image stays visible only while preference goodFirst is false. Tapping it
     * hides it and stores true; commit writes synchronously.
     */
    void initView() {
        goodFirst = NorsaZaApplication.getInstance().preferences.getBoolean("goodFirst", false);

        if (goodFirst) {
            iv_shop_vectoring.setVisibility(View.GONE);
        }

        iv_shop_vectoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_shop_vectoring.setVisibility(View.GONE);
                SharedPreferences.Editor editor = NorsaZaApplication.getInstance().preferences.edit();
                editor.putBoolean("goodFirst", true);
                editor.commit();
            }
        });

    }

    /**
     * 获取此活动分类
     */
    void listActivityCategory(String orderMeetingId) {
        // The reply arrives as request 4 and fills the drawer's category grid.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderMeetingId", orderMeetingId);
        post(4, URLConfig.listActivityCategory, params, ListActivityCategoryData.class);

    }

    /**
     * 主搜索页接口
     */
    void loadSearchItemData(int currentPage, String orderMeetingId, String maxPrice, String minprice, String salesCount, String sortName, String sortValue) {
        // Builds the main search body; the reply arrives as request 1. orderMeetingId is taken
        // from the application, not from the orderMeetingId argument, and the salesCount argument
        // is not sent.
        Map<String, Object> params = new HashMap<String, Object>();
        if (NorsaZaApplication.getInstance().getAppLinkTypeValue() != null) {
            params.put("orderMeetingId", NorsaZaApplication.getInstance().getAppLinkTypeValue());
        } else {
            params.put("orderMeetingId", "");
        }

        Map<String, Object> itemSortParams = new HashMap<String, Object>();
        List<Object> itemSort = new ArrayList<>();
        // A sort is sent only when both name and value are set, as a one-element list. For
        // example, minPrice with ASC gives itemSort [{name: minPrice, value: ASC}].
        if (!(sortName.equals("") || sortValue.equals(""))) {
            itemSortParams.put("name", sortName);
            itemSortParams.put("value", sortValue);
            itemSort.add(itemSortParams);
            params.put("itemSort", itemSort);
        }

        // Read from the field rather than a parameter, so a selected category goes along with
        // every caller's request.
        if (categoryId != null && !categoryId.equals("")) {

            params.put("categoryId", categoryId);

        }

        // Empty bounds are still sent, as empty strings, so the keys are always present.
        if (maxPrice.equals("")) {
            params.put("maxPrice", "");
        } else {
            params.put("maxPrice", maxPrice);
        }
        if (minprice.equals("")) {
            params.put("minPrice", "");
        } else {
            params.put("minPrice", minprice);
        }


        params.put("pageNum", currentPage);
        // Twenty rows per page. The page count in the reply bounds the main load-more handler.
        params.put("pageSize", "20");

        post(1, URLConfig.mainSearchItem, params, GoodListSearchItemData.class);

    }

    /**
     * 商品列表活动信息接口
     */
    void loadGoodListData(String orderMeetingId) {
        // The reply arrives as request 2 and fills the title, description and banner image.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderMeetingId", orderMeetingId);
        post(2, URLConfig.goodListActivity, params, GoodListInfoData.class);
    }

    /**
     * 首页热销榜推荐
     */
    void loadSearchItemData(String orderMeetingId, String name) {
        // Overload for the recommendation grid: the name argument becomes the parameter key and
        // orderMeetingId its value. It asks for 8 rows of page currentPageBk and clears the
        // inherited isShowDialog flag before posting. The reply arrives as request 8.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(name, orderMeetingId);
        params.put("pageSize", "8");
        params.put("pageNum", currentPageBk);
        isShowDialog = false;
        post(8, URLConfig.mainSearchItem, params, SearchItemData.class);

    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // Request 1, the main product search. A non-empty list replaces or extends mListData
        // depending on isNoLoadMore; an empty list hides the grid area and shows the ll_bktj
        // block.
        if (requestId == 1) {

            goodListSearchItemData = (GoodListSearchItemData) result.getDataFormat();
            if (goodListSearchItemData != null && goodListSearchItemData.getData() != null && goodListSearchItemData.getData().getList() != null) {
                // A new two-column manager with scrolling off is set on every reply, so the grid
                // measures to its full height within the page.
                RecyclerView.LayoutManager manner = new GridLayoutManager(GoodListForAdActivity.this, 2, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }


                };
                manner.setAutoMeasureEnabled(true);
                rv_gdlist.setLayoutManager(manner);
                ((DefaultItemAnimator) rv_gdlist.getItemAnimator()).setSupportsChangeAnimations(false);
                if (goodListSearchItemData.getData().getList().size() > 0) {
                    ll_bktj.setVisibility(View.GONE);
                    ll_slide_view.setVisibility(View.VISIBLE);
                    rl_info.setVisibility(View.VISIBLE);
                    mPullToRefreshView.closeHeaderOrFooter();
                    // After a sort, filter or refresh the list is replaced; after load-more it is
                    // extended.
                    if (isNoLoadMore)
                        mListData.clear();
                    for (GoodListSearchItemData.DataBean.ListBean listBean : goodListSearchItemData.getData().getList()) {
                        mListData.add(listBean);
                    }


                    // The adapter is created on the first non-empty reply; later replies only
                    // notify it of changes.
                    if (goodListAdapter == null) {
                        goodListAdapter = new GoodListAdapter(mListData, NorsaZaApplication.getContext());
                        goodListAdapter.setHasStableIds(true);
                        rv_gdlist.setAdapter(goodListAdapter);
                    } else {
                        goodListAdapter.notifyDataSetChanged();
                    }
                    // SCROLL_STATE_IDLE (0) turns the adapter's scrolling mode off and redraws.
                    // Any other state turns it on.
                    rv_gdlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (newState == 0) {

                                goodListAdapter.setScrolling(false);
                                if (goodListAdapter != null)
                                    goodListAdapter.notifyDataSetChanged();
                            } else {

                                goodListAdapter.setScrolling(true);
                            }
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                    });

                    // Find-similar button. It tracks the event with the device IMEI and IMSI, then
                    // opens GoodLikeActivity with the tapped row and clears that row's checked
                    // overlay.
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
                                properties.put("Imei", MobileInfoUtil.getIMEI(GoodListForAdActivity.this));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(GoodListForAdActivity.this));
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                            intent.putExtra("goodListSearchItemData", mListData.get(position));
                            startActivity(intent);
                            mListData.get(position).setChecked(false);
                            goodListAdapter.notifyDataSetChanged();
                        }
                    });

                    goodListAdapter.setOnItemsClickListener(new GoodListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A checked row shows its overlay. Tapping it first dismisses the
                            // overlay, and only an unchecked row opens the product detail.
                            if (mListData.get(position).isChecked()) {
                                mListData.get(position).setChecked(false);
                                goodListAdapter.notifyDataSetChanged();
                            } else {
                                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                                intent.putExtra("productId", mListData.get(position).getProductId() + "");
                                startActivity(intent);
                            }
                        }
                    });

                    // Favorite button. It is tracked as an analytics event, like the other
                    // buttons, before the favorite request is sent.
                    goodListAdapter.setOnItemSCClickListener(new GoodListAdapter.OnItemSCClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs2 = new JSONObject();
                                properties.put("event_type", "clickButton");
                                propertiesArgs2.put("buttonID", "getCollectionByList");
                                propertiesArgs2.put("buttonName", "收藏");
                                properties.put("args", propertiesArgs2.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // position refers to the accumulated list of all loaded pages
                            if (!mListData.get(position).isCollected()) {
                                // The row is marked collected before the reply comes back; request
                                // 22 undoes this when the server returns 10007. For a row already
                                // marked collected, only a toast is shown.
                                loadGoodDetailAddFavoriteData(mListData.get(position).getProductId() + "");
                                mListData.get(position).setCollected(true);
                            } else {
                                CustomToast.makeText(GoodListForAdActivity.this, "已收藏", 0).show();
                            }
                            mListData.get(position).setChecked(false);
                            goodListAdapter.notifyDataSetChanged();
                        }
                    });


                    // A long press does the same as the find-similar button, including the
                    // analytics event with IMEI and IMSI.
                    goodListAdapter.setOnItemsLongClickListener(new GoodListAdapter.OnItemLongClickListtener() {
                        @Override
                        public void onItemLongClick(View v, int position) {
                            //long click
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "clickButton");
                                propertiesArgs.put("buttonID", "findSimilar");
                                propertiesArgs.put("buttonName", "找相似");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(GoodListForAdActivity.this));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(GoodListForAdActivity.this));
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                            intent.putExtra("goodListSearchItemData", mListData.get(position));
                            startActivity(intent);
                            mListData.get(position).setChecked(false);
                            goodListAdapter.notifyDataSetChanged();
                        }
                    });


                } else if (goodListSearchItemData.getData().getList().size() == 0) {
                    ll_bktj.setVisibility(View.VISIBLE);
                    ll_slide_view.setVisibility(View.GONE);
                    rl_info.setVisibility(View.GONE);

                }

            }
        } else if (requestId == 2) {
            // Request 2, the activity header. The description line is hidden when blank, and the
            // banner URL gets an image-processing style suffix before Glide loads it.
            goodListInfoData = (GoodListInfoData) result.getDataFormat();
            if (goodListInfoData != null && goodListInfoData.getData() != null) {
                if (goodListInfoData.getData().getMeetingDescribe() != null && !goodListInfoData.getData().getMeetingDescribe().trim().equals("")) {
                    tv_info.setVisibility(View.VISIBLE);
                    tv_info.setText(goodListInfoData.getData().getMeetingDescribe());
                } else {
                    tv_info.setVisibility(View.GONE);
                }
                center_title.setText(goodListInfoData.getData().getActivityName());
                GlideLoadUtils.getInstance().glideLoad(this, goodListInfoData.getData().getIndexAdUrl() + "?x-oss-process=style/commonBanner_full", image, R.drawable.default_product);

            }
        } else if (requestId == 22) {

            // Request 22, the favorite reply. Code 200 confirms with a toast. Code 10007 reverts
            // the collected flag on each row whose product id matches favoriteProductId, then
            // opens login. Other codes change nothing.
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            if (mData.getCode().equals("200")) {
                toast("添加收藏成功");
            } else if (mData.getCode().equals("10007")) {
                for (GoodListSearchItemData.DataBean.ListBean bean : mListData) {
                    if (favoriteProductId.equals(bean.getProductId() + "")) {
                        bean.setCollected(false);
                    }
                }
                if (goodListAdapter != null)
                    goodListAdapter.notifyDataSetChanged();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (requestId == 4) {
            // Request 4. Categories are appended to mListForDrawLayout and shown in a three-column
            // grid; with no categories, the category section is hidden.
            ListActivityCategoryData listActivityCategoryData = (ListActivityCategoryData) result.getDataFormat();
            if (listActivityCategoryData != null && listActivityCategoryData.getData() != null && listActivityCategoryData.getData().size() > 0) {

                for (int i = 0; i < listActivityCategoryData.getData().size(); i++) {
                    mListForDrawLayout.add(listActivityCategoryData.getData().get(i));
                }
                ll_spfl.setVisibility(View.VISIBLE);
                ll_rv.setVisibility(View.VISIBLE);
                // More than six categories shows the expand arrow. Since upState starts true,
                // changeUpDown then gives the adapter only the first six.
                if (mListForDrawLayout.size() > 6) {
                    iv_up_down.setVisibility(View.VISIBLE);
                } else {
                    iv_up_down.setVisibility(View.GONE);
                }
            } else {
                ll_spfl.setVisibility(View.GONE);
                ll_rv.setVisibility(View.GONE);
            }

            RecyclerView.LayoutManager manner = new GridLayoutManager(GoodListForAdActivity.this, 3, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }


            };
            manner.setAutoMeasureEnabled(true);
            brand_gv.setLayoutManager(manner);
            // A new adapter over the full list is attached on each reply. The call that follows
            // may narrow it to six.
            goodListDrawLayoutAdapter = new GoodListDrawLayoutAdapter(mListForDrawLayout, GoodListForAdActivity.this);
            brand_gv.setAdapter(goodListDrawLayoutAdapter);
            if (mListForDrawLayout.size() > 6) {
                changeUpDown(mListForDrawLayout);
            }
            goodListDrawLayoutAdapter.setOnItemsClickListener(new GoodListDrawLayoutAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Single selection: every flag is cleared before the tapped one is set.
                    // Picking a category only stores it; the search runs when the user submits.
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

            // Request 8. Recommendation rows are appended to gridViewData, and a new adapter over
            // the whole list replaces the old one, so paging keeps earlier rows on screen.
            mSearchItemData = (SearchItemData) result.getDataFormat();
            searchItemAdapter = new SearchItemNewAdapter();


            if (mSearchItemData.getData() != null && mSearchItemData.getData().getList() != null && mSearchItemData.getData().getList().size() > 0) {
                for (SearchItemData.DataBean.ListBean listBean : mSearchItemData.getData().getList()) {
                    gridViewData.add(listBean);

                }
            }
            searchItemAdapter.setmData(gridViewData, GoodListForAdActivity.this);
            gv_rxbk.setAdapter(searchItemAdapter);
            searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("productId", gridViewData.get(position).getProductId() + "");
                    startActivity(intent);

                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.nav_left_text:
                finish();
                break;
            case R.id.nav_right_text_button:
                // A missing or empty cached login token sends the user to login instead of the
                // cart.
                if (ACache.get(GoodListForAdActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(GoodListForAdActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    Intent intent2 = new Intent(GoodListForAdActivity.this, LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(GoodListForAdActivity.this, CartActivity.class);
                    intent2.putExtra("selectType", 1);
                    startActivity(intent2);
                }

                break;

            case R.id.nav_right_text_edit:
                // Support chat opens in the shared web view, with URL, title and id passed as
                // extras.
                Intent intentKf = new Intent(this, CommonWebViewActivityForKF.class);
                intentKf.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                intentKf.putExtra("title", "在线客服");
                intentKf.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                startActivity(intentKf);
                break;
            case R.id.bt_back:
                finish();

                break;
            // Sales tab. It resets paging and every drawer filter, then requests page 1 sorted by
            // sales count.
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
                        properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }

                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Re-enables load-more after an earlier end of data, since a new result set is
                // about to load.
                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                currentPage = 1;
                mPullToRefreshView.closeHeaderOrFooter();

                //清空数据
                if (mListForDrawLayout != null && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);
                    }
                    if (goodListDrawLayoutAdapter != null) {
                        goodListDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }
                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                categoryId = "";

                Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_defalut);
                drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                // Puts the price tab's arrow back to its neutral icon.
                tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);

                // Example: sortType starts at 1, so the first tap loads by sales and sets sortType
                // to 10. A second tap in a row lands here, resets sortMode and highlights the tab,
                // and sends no request.
                if (!"2".equalsIgnoreCase(sortType) && !"1".equalsIgnoreCase(sortType)) {
                    sortMode = "desc";
                    setTvStatus(tv_sale_num, "");
                } else {
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        maxPrice = "";
                        minPrice = "";
                        sortName = "itemDTO.salesCount";
                        sortValue = "DESC";
                        // salesCount is passed as DESC, but loadSearchItemData does not send it.
                        // The stored sortName and sortValue make load-more keep this order, and
                        // both branches send the same sort; only sortMode differs.
                        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "itemDTO.salesCount", "DESC");
                        sortMode = "asc";
                        setTvStatus(tv_sale_num, "");

                    } else {
                        maxPrice = "";
                        minPrice = "";
                        sortName = "itemDTO.salesCount";
                        sortValue = "DESC";
                        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "itemDTO.salesCount", "DESC");
                        sortMode = "desc";
                        setTvStatus(tv_sale_num, "");
                    }

                }
                sortType = "10";
                break;

            // Price tab. It applies the same paging and filter reset as the sales tab, then sorts
            // by minPrice.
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
                        properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }

                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                currentPage = 1;
                mPullToRefreshView.closeHeaderOrFooter();

                //清空数据
                if (mListForDrawLayout != null && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);

                    }
                    if (goodListDrawLayoutAdapter != null) {
                        goodListDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }

                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                categoryId = "";
                // Example: coming from the sales tab, the first tap sorts DESC and sets sortMode
                // to desc. The next tap sends ASC and sets asc, and the one after sends DESC
                // again.
                if ("2".equalsIgnoreCase(sortType)) {
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        maxPrice = "";
                        minPrice = "";
                        sortName = "minPrice";
                        sortValue = "ASC";
                        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "minPrice", "ASC");
                        sortMode = "asc";
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_right_asc);
            /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                        setTvStatus(tv_pifajia, "");
                    } else {
                        maxPrice = "";
                        minPrice = "";
                        sortName = "minPrice";
                        sortValue = "DESC";
                        loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "minPrice", "DESC");
                        sortMode = "desc";
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_right_desc);
            /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                        setTvStatus(tv_pifajia, "");
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_right_desc);
            /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                    sortMode = "desc";
                    sortName = "minPrice";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    loadSearchItemData(currentPage, appLinkTypeValue, "", "", "DESC", "minPrice", "DESC");
                    setTvStatus(tv_pifajia, "");
                }
                // Marks price as the active tab, so the next tap toggles direction.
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
                        properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }

                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opening the filter also sets sortType to 2, so a price tap right after it
                // toggles from the current sortMode instead of starting with DESC.
                sortType = "2";

                setTvStatus(tv_shuaixuan, "");
                // Only opens the drawer. The search runs from tv_sub, and nothing is reset here.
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
                        properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }

                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scrolls the outer scroll view to the top. The button is hidden at once rather
                // than waiting for the scroll listener.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
                break;
            case R.id.rl_up_down:

                // The toggle works only with more than six categories, matching the guard on
                // changeUpDown's first-six copy.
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

            // Reset clears the drawer's inputs and categoryId but keeps the drawer open and sends
            // no request. The stored price and sort of the current results stay as they are.
            case R.id.tv_reset:
                //清空数据
                if (mListForDrawLayout != null && mListForDrawLayout.size() > 0) {
                    for (int i = 0; i < mListForDrawLayout.size(); i++) {
                        mListForDrawLayout.get(i).setChecked(false);

                    }
                    if (goodListDrawLayoutAdapter != null) {
                        goodListDrawLayoutAdapter.notifyDataSetChanged();
                    }
                }

                radioGroup_gender.clearCheck();
                minPrice_et.setText("");
                maxPrice_et.setText("");
                categoryId = "";
                break;


            // Submit starts a new result set from page 1 and closes the drawer. The first matching
            // rule wins: both typed prices, minimum only, maximum only, a preset, then a chosen
            // category with minimum 0. When none applies, no request is sent.
            case R.id.tv_sub:
                isNoLoadMore = true;
                currentPage = 1;
                mPullToRefreshView.setNoMoreData(false);
                drawerlayout.closeDrawer(ll_slide_view);
                // Typed values are sent as entered after trimming. The stored copies keep later
                // pages in the same range, and the sort is dropped.
                if (!(maxPrice_et.getText().toString().trim().equals("")) && !(minPrice_et.getText().toString().trim().equals(""))) {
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
                } else if (priceType == 1) {

                    minPrice = "0";
                    maxPrice = "70";
                    sortName = "";
                    sortValue = "";
                    loadSearchItemData(currentPage, appLinkTypeValue, "70", "0", "", "", "");
                } else if (priceType == 2) {
                    minPrice = "70";
                    maxPrice = "150";
                    sortName = "";
                    sortValue = "";
                    loadSearchItemData(currentPage, appLinkTypeValue, "150", "70", "", "", "");
                } else if (priceType == 3) {
                    minPrice = "150";
                    maxPrice = "";
                    sortName = "";
                    sortValue = "";
                    // The category reaches the request through the categoryId field read inside
                    // loadSearchItemData.
                    loadSearchItemData(currentPage, categoryId, "", "150", "", "", "");
                } else if (brand_gvChiose != null && !brand_gvChiose.equals("")) {

                    // A chosen category with no price searches with minimum 0, no maximum and no
                    // sort.
                    sortName = "";
                    sortValue = "";
                    minPrice = "0";
                    maxPrice = "";
                    loadSearchItemData(currentPage, categoryId, "", "0", "", "", "");
                }
                break;
            case R.id.iv_footlist:
                Intent intent = new Intent(this, FootListActivity.class);
                startActivity(intent);

                break;
            case R.id.iv_ad:
                // The cached coupon config decides the ad's target. Link type 1 opens its URL as
                // given; link type 0 appends it after a fixed shop address and '#'. Other types do
                // nothing.
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                        if (data.getData().getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", data.getData().getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("from_now", true);
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (data.getData().getLinkType() == 0) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.shop.example/#" + data.getData().getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
        }

    }


    /**
     * RadioGroup.clearCheck reports -1 here, which sets priceType to 0 and leaves the fields
     * untouched. Picking a preset empties both price fields, which keeps typed and
     * preset prices mutually exclusive.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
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
     * Highlights one sort tab. All three labels go back to their default text and dark colour, and
     * the filter icon switches to its active version only when tv is the filter tab. Then tv gets
     * action appended and turns red; the callers here pass an empty action.
     */
    private void setTvStatus(TextView tv, String action) {

        tv_shuaixuan.setText("筛选");
        tv_pifajia.setText("价格");
        tv_sale_num.setText("综合排列");
        tv_shuaixuan.setTextColor(Color.parseColor("#222222"));
        tv_pifajia.setTextColor(Color.parseColor("#222222"));
        tv_sale_num.setTextColor(Color.parseColor("#222222"));
        // Compared after the reset above, so this tests whether tv is the filter tab.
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
     * Sends the favorite request as id 22 and remembers the product, so onSuccess can revert the
     * row if the reply code is 10007.
     */
    void loadGoodDetailAddFavoriteData(String productId) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        favoriteProductId = productId;

        post(22, URLConfig.getGoodDetailSaveFavrite, params, CollectionCommData.class);
    }

    /**
     * Gives the category adapter either the first six categories (upState true) or the full list,
     * then redraws. The list must hold at least six items; both callers only call it with more
     * than six. For example, with 9 categories the collapsed view shows 6 and the expanded view
     * shows 9.
     */
    public void changeUpDown(List<ListActivityCategoryData.DataBean> list) {
        if (upState) {
            // The collapsed view is a new list holding the same category objects. Checked flags
            // therefore stay shared with mListForDrawLayout, and positions 0 to 5 match in both.
            List<ListActivityCategoryData.DataBean> listData = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                listData.add(list.get(i));
            }

            goodListDrawLayoutAdapter.setmData(listData, GoodListForAdActivity.this);
        } else {
            goodListDrawLayoutAdapter.setmData(list, GoodListForAdActivity.this);
        }
        goodListDrawLayoutAdapter.notifyDataSetChanged();
    }
}

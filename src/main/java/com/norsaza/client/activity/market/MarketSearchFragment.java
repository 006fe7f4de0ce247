/*
 * Shows one market's products as a paged two-column grid, fetched with filters from the host
 * activity and re-sorted by sales or price from the header buttons. The host calls getData and
 * getPicUrl to set the filters and the banner. loadGoodListData turns the stored fields into a
 * request map. onSuccess then replaces or appends mListData according to isNoLoadMore and rebinds
 * the adapter and its item listeners. Pull-to-refresh goes back to page 1, and load-more steps
 * currentPage up to the server's page count. The host must implement FragmentInteraction, and each
 * button tap also sends a SensorsData "$pageclick" event.
 */
package com.norsaza.client.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.goodlist.GoodLikeActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.market.adapter.MarketSearchListAdapter;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseUiFragmentForShop;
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
 * Replies to post(1, ...) for the product list and post(22, ...) for a favorite are told apart by
 * that id in onSuccess. onClick handles the five views bound in initItems.
 */
public class MarketSearchFragment extends BaseUiFragmentForShop
        implements View.OnClickListener {

    /**
     * rv_gdlist never scrolls by itself: nested scrolling is off and its layout manager refuses
     * vertical scrolling, so scrollView does all the scrolling.
     */
    @BindView(R.id.rv_gdlist)
    RecyclerView rv_gdlist;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.tv_shuaixuan)
    TextView tv_shuaixuan;
    @BindView(R.id.tv_pifajia)
    TextView tv_pifajia;
    /**
     * Drives pull-to-refresh and load-more. Its no-more-data flag is set once the last page is
     * reached and cleared again by each sort tap.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Visible only while scrollView's scrollY is above 3000.
     */
    @BindView(R.id.goto_top)
    ImageView goto_top;
    /**
     * Banner that shows pic. For some id values, tapping it opens a web page.
     */
    @BindView(R.id.image)
    ImageView image;

    /**
     * Set by the host through setViewPage.
     */
    ViewPager vp;
    int index = 0;
    /**
     * The host activity, cast in onAttach. It gets process results, reSet before each sort reload
     * and showDraw on the tv_shuaixuan tap.
     */
    private FragmentInteraction listterner;
    /**
     * Latest list response. Load-more reads its page count, so it requests nothing until a
     * response has arrived.
     */
    private GoodListSearchItemData goodListSearchItemData = null;
    private MarketSearchListAdapter marketSearchListAdapter = null;
    /**
     * Items shown by the adapter and addressed by position in every item listener. A fresh load
     * replaces them and load-more appends to them.
     */
    private List<GoodListSearchItemData.DataBean.ListBean>
            mListData = new ArrayList<>();
    private List listSorts = new ArrayList<>();

    /**
     * Either "desc" or "asc". The price button reads it to pick a direction while sortType is "2",
     * and the sales button flips or resets it.
     */
    private String sortMode = "desc";
    private String sortType = "1"; // 初始为"1", 筛选与价格排序为"2"，销量排序为"10"

    /**
     * Category passed in through getData and sent as categoryId. Both sort buttons clear it.
     */
    private String brand_gvChiose = "";
    private Map mapSort = new HashMap<>(); // 链接参数键值

    /**
     * Link parameters in the form "key=value" or "key=value;key=value". Each pair becomes its own
     * request parameter.
     */
    private String appLinkTypeValue = "";

    /**
     * Filter and sort state that refresh and load-more resend. The sort taps set sortName and
     * sortValue and clear both price bounds.
     */
    String maxPrice = "";
    String minPrice = "";
    String salesCount = "";
    String sortName = "";
    String sortValue = "";

    /**
     * 为 true 时收到数据先清空旧列表
     */
    private boolean isNoLoadMore = true;
    /**
     * 1-based page number. Refresh, sort taps and getData reset it, and load-more increments it.
     */
    private int currentPage = 1;
    private String categoryId = "";
    /**
     * Banner image URL from getPicUrl, loaded again into image after every non-null list response.
     */
    private String pic = "";
    /**
     * While true, the next scroll unchecks every item and resets this flag.
     */
    private boolean isLongClick = false;
    /**
     * Market id from getData. onClick compares it to decide where the banner tap leads.
     */
    private String id = "";
    /**
     * Item whose favorite request is waiting for a reply. A reply with code "200" marks it
     * collected and clears this slot.
     */
    private GoodListSearchItemData.DataBean.ListBean favoriteItem = null;

    @Override
    public int getLayout() {
        return R.layout.market_rv;
    }

    /**
     * Binding has to come first, because every listener wired below uses the bound fields.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initItems(View inflate) {
        ButterKnife.bind(MarketSearchFragment.this, inflate);
        // Sends taps on these five views to this fragment's onClick.
        ListenerHelper.bindOnCLickListener(MarketSearchFragment.this, image, goto_top, tv_pifajia, tv_sale_num,
                tv_shuaixuan);

        // With a fixed size and nested scrolling off, the grid is laid out at full height inside
        // scrollView. That makes scrollY measure how far down the list the user is.
        rv_gdlist.setHasFixedSize(true);
        rv_gdlist.setNestedScrollingEnabled(false);
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        //加载完成后滚动内容
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        //直接开启下拉橡皮筋效果
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 with isNoLoadMore true makes the reply replace the list instead of being
                // appended.
                currentPage = 1;
                isNoLoadMore = true;
                loadGoodListData(1, categoryId, maxPrice, minPrice, salesCount, sortName, sortValue);
                // finishRefresh(10) closes the header after 10 ms, not when the reply comes in, so
                // a slow response fills the list after the header is already gone.
                refreshlayout.finishRefresh(10);
            }
        });

        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any response, or when it had no data, the footer is just stopped and
                // nothing is requested.
                if (goodListSearchItemData == null || goodListSearchItemData.getData() == null) {
                    refreshLayout.finishLoadMore();
                } else if (currentPage < goodListSearchItemData.getData().getPages()) {
                    // Example: with pages 3 and currentPage 1, load-more requests page 2 and then
                    // page 3. At page 3 the else branch sets no-more-data, which stays until a
                    // sort tap calls setNoMoreData(false).
                    ++currentPage;
                    // False makes onSuccess append this page to mListData instead of clearing it
                    // first.
                    isNoLoadMore = false;
                    loadGoodListData(currentPage, categoryId, maxPrice, minPrice, salesCount, sortName, sortValue);
                    refreshLayout.finishLoadMore(10);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: scrollY 3001 shows the button and scrollY 3000 hides it. The listener
                // fires on every scroll step.
                if (scrollY > 3000) {
                    //显示置顶按钮
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }

                // Any scroll after a long press drops the checked state from all items, so their
                // overlays are cleared.
                if (isLongClick) {
                    for (int i = 0; i < mListData.size(); ++i) {
                        mListData.get(i).setChecked(false);
                    }
                    // The adapter exists only after the first successful list response.
                    if (marketSearchListAdapter != null)
                        marketSearchListAdapter.notifyDataSetChanged();
                    isLongClick = false;
                }

            }
        });
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A host that does not implement FragmentInteraction makes attaching fail at once with
        // this message. The later listterner calls assume it is set.
        if (context instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }

    }

    /**
     * Callbacks the host activity must provide. This fragment drives them from taps and responses.
     */
    public interface FragmentInteraction {
        /**
         * Called when tv_shuaixuan is tapped.
         */
        void showDraw();

        /**
         * Gets "" after a non-empty page and "数据空" after an empty one.
         */
        void process(String process);

        /**
         * Called before each sales or price reload.
         */
        void reSet();
    }

    /**
     * 设置ViewPager
     */
    public void setViewPage(ViewPager vp, int index) {
        // Stores the pager and position the host passes in.
        this.vp = vp;
        this.index = index;
    }

    /**
     * Entry point for the host. It replaces the stored filters and requests the page with
     * isNoLoadMore true, so the reply replaces the list. The salesCount, sortName and sortValue
     * arguments go into this one request only and are not stored. Refresh and load-more keep using
     * the sort fields set by the last sort tap.
     */
    public void getData(int currentPage, String categoryId, String maxPrice, String minPrice
            , String salesCount, String sortName, String sortValue,
                        String appLinkTypeValue, String brand_gvChiose, String id) {
        this.currentPage = currentPage;
        this.categoryId = categoryId;
        this.appLinkTypeValue = appLinkTypeValue;
        this.brand_gvChiose = brand_gvChiose;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.id = id;
        this.isNoLoadMore = true;
        loadGoodListData(currentPage, categoryId, maxPrice, minPrice, salesCount, sortName, sortValue);
    }

    /**
     * A null or empty pic is ignored, and the previous banner URL stays.
     */
    public void getPicUrl(String pic) {
        if (pic != null && !pic.equals("")) {
            this.pic = pic;
            GlideLoadUtils.getInstance().glideLoad(MarketSearchFragment.this,
                    pic, image, R.drawable.default_product);
        }
    }

    /**
     * Builds the request map and sends it as request 1. Category and link pairs come from the
     * fields, and the rest comes from the arguments. maxPrice and minPrice must be non-null, since
     * equals is called on them.
     */
    void loadGoodListData(int currentPage, String categoryId, String maxPrice, String minPrice, String salesCount,
                          String sortName, String sortValue) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> itemSortMap = new HashMap<String, Object>();
        // itemSort is sent as a list holding a single name/value map.
        List itemSort = new ArrayList();

        // The drawer's category (brand_gvChiose) and the market's link pairs (appLinkTypeValue)
        // both filter the request.
        if (brand_gvChiose != null && !brand_gvChiose.equals(""))
            map.put("categoryId", brand_gvChiose);
        // Null or empty means no link parameters are added.
        if (appLinkTypeValue != null && !appLinkTypeValue.equals("")) {
            // 形如 key=value;key=value 的链接参数
            if (appLinkTypeValue.contains(";")) {
                // Example: "brand=7;tag=x" puts brand→"7" and tag→"x". Each pair needs an "=" or
                // s[1] throws ArrayIndexOutOfBoundsException, and "a=1=2" sends only "1" for a.
                String[] strs = appLinkTypeValue.split(";");
                for (int i = 0; i < strs.length; ++i) {
                    String[] s = strs[i].split("=");
                    listSorts.add(mapSort.put(s[0], s[1]));
                    map.put(s[0], s[1]);
                }
            } else {
                // Example: "brand=7" sends just brand→"7".
                String[] strs = appLinkTypeValue.split("=");
                map.put(strs[0], strs[1]);
                listSorts.add(mapSort.put(strs[0], strs[1]));
            }
        }

        // Both must be non-empty. Example: sortName "minPrice" with sortValue "ASC" sends itemSort
        // [{name: minPrice, value: ASC}].
        if (sortName != null && sortValue != null && !sortName.equals("") && !sortValue.equals("")) {
            itemSortMap.put("name", sortName);
            itemSortMap.put("value", sortValue);
            itemSort.add(itemSortMap);
            map.put("itemSort", itemSort);
        }

        // Either branch always sends the key, as an empty string when there is no bound.
        if (maxPrice.equals(""))
            map.put("maxPrice", "");
        else
            map.put("maxPrice", maxPrice);

        // Same rule as maxPrice: the key is always present.
        if (minPrice.equals(""))
            map.put("minPrice", "");
        else
            map.put("minPrice", minPrice);

        // pageNum goes as a number and pageSize as the string "20". The server's pages count in
        // the reply is what stops load-more.
        map.put("pageNum", currentPage);
        map.put("pageSize", "20");

        // Request id 1 routes the reply to the list branch of onSuccess.
        post(1, URLConfig.categoryGoodList, map, GoodListSearchItemData.class);
    }

    /**
     * Calls super first, then branches on the request id: 1 is the product list and 22 is a
     * favorite reply.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            goodListSearchItemData = (GoodListSearchItemData) result.getDataFormat();

            // A missing body, data or list returns before the banner, mListData, the host or the
            // adapter are touched.
            if (goodListSearchItemData == null || goodListSearchItemData.getData() == null
                    || goodListSearchItemData.getData().getList() == null) {
                return;
            }

            GlideLoadUtils.getInstance().glideLoad(MarketSearchFragment.this,
                    pic, image, R.drawable.default_product);

            if (goodListSearchItemData.getData().getList().size() > 0) {
                // True after refresh, getData or a sort tap, so those replace the list. False
                // after load-more, so that page is appended.
                if (isNoLoadMore) {
                    mListData.clear();
                }

                for (GoodListSearchItemData.DataBean.ListBean lb : goodListSearchItemData.getData().getList()) {
                    mListData.add(lb);
                }

                // Exceptions thrown by the host's process are swallowed, so the grid is still
                // bound below.
                try {
                    if (listterner != null)
                        listterner.process("");
                } catch (Exception e) {
                }
            } else {
                // An empty page reports "数据空" to the host.
                listterner.process("数据空");
            }

            try {
                // Builds a new two-column vertical grid on every list response.
                // canScrollVertically returns false so scrollView owns scrolling, and auto-measure
                // lets the grid size itself to all its rows.
                RecyclerView.LayoutManager manner = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                manner.setAutoMeasureEnabled(true);
                if (rv_gdlist != null)
                    rv_gdlist.setLayoutManager(manner);
            } catch (Exception e) {
            }
            // The adapter is created once, from mListData and the application context. Later
            // responses only call notifyDataSetChanged.
            if (marketSearchListAdapter == null) {
                marketSearchListAdapter = new MarketSearchListAdapter(mListData,
                        NorsaZaApplication.getContext());
                if (rv_gdlist != null)
                    rv_gdlist.setAdapter(marketSearchListAdapter);
            } else {
                marketSearchListAdapter.notifyDataSetChanged();
            }

            if (rv_gdlist != null) {
                // Tells the adapter whether the list is moving and redraws once it settles to
                // idle.
                rv_gdlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            marketSearchListAdapter.setScrolling(false);
                            if (marketSearchListAdapter != null)
                                marketSearchListAdapter.notifyDataSetChanged();
                        } else {
                            marketSearchListAdapter.setScrolling(true);
                        }
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
            }

            // Item listeners are set again on every list response. Each one looks up mListData by
            // the position the adapter reports.
            marketSearchListAdapter.setOnItemsClickListener(new MarketSearchListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a checked item only unchecks it. Tapping an unchecked item opens
                    // GoodDetailActivity with productId passed as a String.
                    if (mListData.get(position).isChecked()) {
                        mListData.get(position).setChecked(false);
                        marketSearchListAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("productId", "" + mListData.get(position).getProductId());
                        startActivity(intent);
                    }
                }
            });

            // The find-similar action sends its analytics event and then opens GoodLikeActivity
            // for that item.
            marketSearchListAdapter.setOnItemXSClickListener(new MarketSearchListAdapter.OnItemXSClickListener() {
                @Override
                public void onItemClick(int position) {

                    try {
                        // args is a nested JSON object stored as a string. User id and phone are
                        // added only when user data is loaded, and Imei and Imsi come from
                        // MobileInfoUtil.
                        JSONObject jsonObjProperties = new JSONObject();
                        JSONObject jsonObjAgrs = new JSONObject();
                        jsonObjProperties.put("event_type", "clickButton");
                        jsonObjAgrs.put("buttonID", "findSimilar");
                        jsonObjAgrs.put("buttonName", "找相似");
                        jsonObjProperties.put("args", jsonObjAgrs.toString());
                        jsonObjProperties.put("Platform", "1005");
                        jsonObjProperties.put("Client", "android");//客户端
                        jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        // A JSONException from the puts is only printed, and the navigation below
                        // still runs.
                        SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                    // The item is passed as a Serializable extra, so ListBean must implement
                    // Serializable or the cast throws ClassCastException.
                    intent.putExtra("goodListSearchItemData", (Serializable) mListData.get(position));
                    startActivity(intent);
                    // The item is unchecked after leaving, so its overlay is gone on return.
                    mListData.get(position).setChecked(false);
                    marketSearchListAdapter.notifyDataSetChanged();
                }
            });

            // The favorite action sends its own analytics event, then requests the favorite or
            // shows 已收藏.
            marketSearchListAdapter.setOnItemSCClickListener(new MarketSearchListAdapter.OnItemSCClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        JSONObject jsonObjProperties = new JSONObject();
                        JSONObject jsonObjAgrs = new JSONObject();
                        jsonObjProperties.put("event_type", "clickButton");
                        jsonObjAgrs.put("buttonID", "getCollectionByList");
                        jsonObjAgrs.put("buttonName", "收藏");
                        jsonObjProperties.put("args", jsonObjAgrs.toString());
                        jsonObjProperties.put("Platform", "1005");
                        jsonObjProperties.put("Client", "android");//客户端
                        jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The item is marked collected once the server accepts the request. A repeat
                    // tap then shows 已收藏 and sends nothing.
                    if (!mListData.get(position).isCollected()) {
                        // This slot holds only one item. A second favorite tap on another item
                        // before the reply overwrites it, and only the later item gets marked.
                        favoriteItem = mListData.get(position);
                        loadGoodDetailAddFavoriteData("" + mListData.get(position).getProductId());
                    } else {
                        CustomToast.makeText(getContext(), "已收藏", Toast.LENGTH_SHORT).show();
                    }
                    // The overlay is closed whichever branch ran.
                    mListData.get(position).setChecked(false);
                    marketSearchListAdapter.notifyDataSetChanged();
                }
            });

            // A long press sends the same findSimilar event and opens the same GoodLikeActivity as
            // the find-similar action.
            marketSearchListAdapter.setOnItemsLongClickListener(new MarketSearchListAdapter.OnItemLongClickListtener() {
                @Override
                public void onItemLongClick(View v, int position) {

                    try {
                        JSONObject jsonObjProperties = new JSONObject();
                        JSONObject jsonObjAgrs = new JSONObject();
                        jsonObjProperties.put("event_type", "clickButton");
                        jsonObjAgrs.put("buttonID", "findSimilar");
                        jsonObjAgrs.put("buttonName", "找相似");
                        jsonObjProperties.put("args", jsonObjAgrs.toString());
                        jsonObjProperties.put("Platform", "1005");
                        jsonObjProperties.put("Client", "android");//客户端
                        jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getActivity(), GoodLikeActivity.class);
                    intent.putExtra("goodListSearchItemData", (Serializable) mListData.get(position));
                    startActivity(intent);
                    mListData.get(position).setChecked(false);
                    marketSearchListAdapter.notifyDataSetChanged();
                }
            });
        } else if (requestId == 22) {
            // Code "200" marks the item and shows a toast, and "10007" opens LoginActivity. Any
            // other code changes nothing on screen.
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            if (mData.getCode().equals("200")) {
                if (favoriteItem != null) {
                    favoriteItem.setCollected(true);
                    favoriteItem = null;
                }
                if (marketSearchListAdapter != null)
                    marketSearchListAdapter.notifyDataSetChanged();
                toast("添加收藏成功");
            } else if (mData.getCode().equals("10007")) {
                // A favorite reply with code "10007" leads to LoginActivity instead of marking the
                // item.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the product id as request 22, which onSuccess matches to the favorite branch.
     */
    void loadGoodDetailAddFavoriteData(String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        post(22, URLConfig.getGoodDetailSaveFavrite, map, CollectionCommData.class);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The SensorsData helper records the view click before any branch runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        super.onClick(view);

        switch (view.getId()) {
            case R.id.image:
                // A null or empty id, or one not listed, makes a banner tap do nothing.
                if (id != null && !id.equals("")) {
                    if (id.equals("marketList_201800000117")
                            || id.equals("marketList_201800000116")) {
                        Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent.putExtra("url", "https://m.shop.example/#/activityTemplate/201911115");
                        intent.putExtra("title", "");
                        intent.putExtra("from_now", true);
                        intent.putExtra("id", "");
                        startActivity(intent);
                    } else if(id.equals("marketList_201800000124")){
                        Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent.putExtra("url", "https://m.shop.example/#/activityTemplate/201911104");
                        intent.putExtra("title", "");
                        intent.putExtra("from_now", true);
                        intent.putExtra("id", "");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.goto_top:
                try {
                    JSONObject jsonObjProperties = new JSONObject();
                    JSONObject jsonObjAgrs = new JSONObject();
                    jsonObjProperties.put("event_type", "clickButton");
                    jsonObjAgrs.put("buttonID", "goToTop");
                    jsonObjAgrs.put("buttonName", "置顶");
                    jsonObjProperties.put("args", jsonObjAgrs.toString());
                    jsonObjProperties.put("Platform", "1005");
                    jsonObjProperties.put("Client", "android");//客户端
                    jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scrolls back to the top and closes any open header or footer. The button is
                // hidden at once instead of waiting for the scroll listener.
                scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
                break;

            // Sales sort: sends the same analytics payload with buttonID salesRanking, then
            // reloads page 1 sorted by sales.
            case R.id.tv_sale_num:
                try {
                    JSONObject jsonObjProperties = new JSONObject();
                    JSONObject jsonObjAgrs = new JSONObject();
                    jsonObjProperties.put("event_type", "clickButton");
                    jsonObjAgrs.put("buttonID", "salesRanking");
                    jsonObjAgrs.put("buttonName", "销量排序");
                    jsonObjProperties.put("args", jsonObjAgrs.toString());
                    jsonObjProperties.put("Platform", "1005");
                    jsonObjProperties.put("Client", "android");//客户端
                    jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //销量
                isNoLoadMore = true;
                // The host is reset before the reload, and with it the drawer's category kept
                // here. The list is cleared when the response arrives, because isNoLoadMore is true.
                listterner.reSet();
                // Cleared before getData below, so the reload sends no categoryId.
                brand_gvChiose = "";
                currentPage = 1;
                // Turns load-more back on if the previous sort had already reached its last page.
                mPullToRefreshView.setNoMoreData(false);

                // The price arrow goes back to its default, since price is no longer the active
                // sort.
                Drawable drawableSale = getResources().getDrawable(R.drawable.btn_right_defalut);
                drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
                tv_pifajia.setCompoundDrawables(null, null, drawableSale, null);
                // The first tap from the initial or price mode reloads with sales DESC and clears
                // both price bounds. A repeat tap while sales sort is active reloads page 1 with
                // the same sort.
                if ("2".equalsIgnoreCase(sortType) || "1".equalsIgnoreCase(sortType)) {
                    sortName = "itemDTO.salesCount";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    getData(currentPage, categoryId, "", "", "DESC",
                            "itemDTO.salesCount", "DESC", appLinkTypeValue, brand_gvChiose, id);
                    // sortMode flips here, but the request is always DESC. Example: starting at
                    // "desc", a sales tap leaves "asc". A tv_shuaixuan tap then makes sortType
                    // "2", so the next price tap reads "asc" and sorts minPrice DESC.
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        sortMode = "asc";
                        setTvStatus(tv_sale_num, "");
                    } else {
                        sortMode = "desc";
                        setTvStatus(tv_sale_num, "");
                    }
                } else {
                    // A repeat sales tap forces sortMode back to "desc" and reloads page 1 with
                    // the same sort.
                    sortMode = "desc";
                    sortName = "itemDTO.salesCount";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    getData(currentPage, categoryId, "", "", "DESC",
                            "itemDTO.salesCount", "DESC", appLinkTypeValue, brand_gvChiose, id);
                    setTvStatus(tv_sale_num, "");
                }
                // Marks sales as the active sort, so the next sales tap takes the else branch
                // above.
                sortType = "10";

                break;
            // Price sort: it toggles direction only while sortType is "2". Otherwise it starts
            // with minPrice descending.
            case R.id.tv_pifajia:
                try {
                    JSONObject jsonObjProperties = new JSONObject();
                    JSONObject jsonObjAgrs = new JSONObject();
                    jsonObjProperties.put("event_type", "clickButton");
                    jsonObjAgrs.put("buttonID", "priceRanking");
                    jsonObjAgrs.put("buttonName", "价格排序");
                    jsonObjProperties.put("args", jsonObjAgrs.toString());
                    jsonObjProperties.put("Platform", "1005");
                    jsonObjProperties.put("Client", "android");//客户端
                    jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //价格
                currentPage = 1;
                // Turns load-more back on, the same as the sales tap does.
                mPullToRefreshView.setNoMoreData(false);
                isNoLoadMore = true;
                // The host is reset and the stored category cleared before getData sends the
                // request.
                listterner.reSet();
                brand_gvChiose = "";
                // Example: with sortType "2" and sortMode "desc", a tap sorts minPrice ASC and
                // stores "asc". The next tap sorts DESC and stores "desc", and the arrow icon
                // follows each time.
                if ("2".equalsIgnoreCase(sortType)) {
                    if ("desc".equalsIgnoreCase(sortMode)) {
                        // Ascending by minPrice with both price bounds cleared. The arrow switches
                        // to the ascending icon.
                        sortName = "minPrice";
                        sortValue = "ASC";
                        minPrice = "";
                        maxPrice = "";

                        getData(currentPage, categoryId, "", "", "DESC",
                                "minPrice", "ASC", appLinkTypeValue, brand_gvChiose, id);

                        sortMode = "asc";
                        setTvStatus(tv_pifajia, "");
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_right_asc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        // Descending by minPrice, with sortMode back to "desc" and the arrow on
                        // the descending icon.
                        sortName = "minPrice";
                        sortValue = "DESC";
                        minPrice = "";
                        maxPrice = "";
                        getData(currentPage, categoryId, "", "", "DESC",
                                "minPrice", "DESC", appLinkTypeValue, brand_gvChiose, id);

                        Drawable drawable = getResources().getDrawable(R.drawable.btn_right_desc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_pifajia.setCompoundDrawables(null, null, drawable, null);

                        sortMode = "desc";
                        setTvStatus(tv_pifajia, "");
                    }
                } else {
                    // Coming from the initial sort or the sales sort, price always starts
                    // descending.
                    sortName = "minPrice";
                    sortValue = "DESC";
                    minPrice = "";
                    maxPrice = "";
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_right_desc);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_pifajia.setCompoundDrawables(null, null, drawable, null);
                    sortMode = "desc";
                    getData(currentPage, categoryId, "", "", "DESC",
                            "minPrice", "DESC", appLinkTypeValue, brand_gvChiose, id);
                    setTvStatus(tv_pifajia, "");
                }

                // Marks price as the active sort, so the next price tap toggles direction.
                sortType = "2";
                break;
            // tv_shuaixuan sends no request itself. It sets sortType "2", so the next price tap
            // toggles using the current sortMode, and it asks the host to showDraw.
            case R.id.tv_shuaixuan:
                try {
                    JSONObject jsonObjProperties = new JSONObject();
                    JSONObject jsonObjAgrs = new JSONObject();
                    jsonObjProperties.put("event_type", "clickButton");
                    jsonObjAgrs.put("buttonID", "selectRanking");
                    jsonObjAgrs.put("buttonName", "筛选排序");
                    jsonObjProperties.put("args", jsonObjAgrs.toString());
                    jsonObjProperties.put("Platform", "1005");
                    jsonObjProperties.put("Client", "android");//客户端
                    jsonObjProperties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    jsonObjProperties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        jsonObjProperties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        jsonObjProperties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", jsonObjProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //筛选
                sortType = "2";
                // Highlights tv_shuaixuan and resets the other two labels.
                setTvStatus(tv_shuaixuan, "");
                listterner.showDraw();
                break;
        }

    }

    /**
     * 设置 各个按钮 描述
     */
    private void setTvStatus(TextView tv, String action) {
        // All three labels and colors are reset first, so only the passed view ends up
        // highlighted.
        tv_shuaixuan.setText("筛选");
        tv_pifajia.setText("价格");
        tv_sale_num.setText("综合排列");
        tv_shuaixuan.setTextColor(Color.parseColor("#222222"));
        tv_pifajia.setTextColor(Color.parseColor("#222222"));
        tv_sale_num.setTextColor(Color.parseColor("#222222"));

        // The text was just reset, so this matches only when tv is tv_shuaixuan. That is the only
        // case that gets the highlighted icon.
        if (tv.getText().equals("筛选")) {
            Drawable drawableSale = getResources().getDrawable(R.drawable.icon_search_shaixuan_yes);
            drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
            tv_shuaixuan.setCompoundDrawables(drawableSale, null, null, null);
        } else {
            Drawable drawableSale = getResources().getDrawable(R.drawable.icon_search_shaixuan);
            drawableSale.setBounds(0, 0, drawableSale.getMinimumWidth(), drawableSale.getMinimumHeight());
            tv_shuaixuan.setCompoundDrawables(drawableSale, null, null, null);
        }

        // action is appended to the label. Every caller here passes "", so the label stays as
        // reset.
        tv.setText(tv.getText().toString() + action);
        // Only the passed view gets the highlight color. The other two keep the reset color.
        tv.setTextColor(Color.parseColor("#FE3A48"));

    }
}

/*
 * Shows a paged, searchable list of favourite products from the server, lets the user select and
 * delete them in an edit mode, and opens a pop-up for adding a product to the cart. Each server
 * call goes through the inherited post method with a numeric request id, and onSuccess routes each
 * response by that id: 15 for list pages, 16 for deletion, 17 for the pop-up's product data, 9 for
 * adding to the cart and 6 for the cart count badge. mListData is the shared list state.
 * Pull-to-refresh, the search box and a successful delete clear it and reset pageNum to 1 before
 * reloading, while load-more appends to it. Page-view time runs from the timer started in onCreate
 * and onResume to the one ended in onPause.
 */
package com.norsaza.client.activity.person.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norsaza.client.activity.bean.GoodDetailCountCartItemData;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.adapter.CollectionListAdapter;
import com.norsaza.client.activity.person.bean.FootList;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.person.widget.AddCartPopWindow;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.widgt.ClearButtonEditText;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.StringHelper;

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

public class CollectionListActivity extends BaseUiActivity {
    @BindView(R.id.goto_top)
    ImageView goto_top;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.ll_no_list)
    LinearLayout ll_no_list;

    @BindView(R.id.rv_gdlist)
    ZoomRecyclerView rv_gdlist;
    /**
     * Backing list handed to the adapter in setView. Handlers here change it in place and then
     * call notifyDataSetChanged, so the adapter's positions index into this same list.
     */
    private List<FootList.ListBean> mListData = new ArrayList<>();
    private CollectionListAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    /**
     * Last list response from request 15. Load-more reads its page count to decide whether another
     * page exists; it stays null until the first response arrives.
     */
    private FootList mXskdData;

    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    /**
     * pageNum is 1-based and is sent with each list request together with the fixed page size of
     * 10.
     */
    int pageSize = 10;
    int pageNum = 1;
    @BindView(R.id.cb_select)
    CheckBox cb_select;
    @BindView(R.id.rl_buttom)
    RelativeLayout rl_buttom;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.delete_tv)
    TextView delete_tv;


    @BindView(R.id.rl_cart_state)
    RelativeLayout rl_cart_state;
    @BindView(R.id.tv_goto_shopping)
    TextView tv_goto_shopping;
    @BindView(R.id.goto_cart)
    ImageView goto_cart;
    @BindView(R.id.tv_cancle_text)
    TextView tv_cancle_text;
    @BindView(R.id.pro_details_period_bid)
    TextView pro_details_period_bid;

    /**
     * The order matters: ButterKnife.bind needs the content view set, initView and setView use the
     * bound views, and setView creates the adapter before the first list response can reach
     * onSuccess.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.foot_list_activity);
        NorsaZaApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.statusBarLightMode(this, 1);
        ButterKnife.bind(this);
        initView();
        setView();
        loadListData(pageNum, itemName);

        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
        loadGoodDetailCountCartItemData();

    }

    @BindView(R.id.ll_search_state)
    ImageView ll_search_state;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_market_cart)
    TextView tv_search_cancel;
    @BindView(R.id.et_search_text)
    ClearButtonEditText et_search_text;

    /**
     * Sets up the toolbar's edit toggle, the search overlay and its keyboard and cancel handling.
     * The handlers read the adapter only when clicked, so they may be registered before setView
     * creates it.
     */
    public void initView() {
        initToolBar("我的收藏");
        initNavRightTextWithListener("编辑", new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                rl_cart_state.setVisibility(View.GONE);
                // The toggle state is the button's own label: "编辑" switches to edit mode with the
                // delete bar shown, and any other label switches back. The adapter is redrawn so
                // its rows follow the new edit flag.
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
        setSearchListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                rl_cart_state.setVisibility(View.GONE);
                // Opening search swaps the toolbar for the search bar, then focuses the field and
                // asks the input method to show the keyboard.
                hideToolbar();
                rl_search.setVisibility(View.VISIBLE);
                ll_search_state.setVisibility(View.VISIBLE);
                et_search_text.requestFocus();
                InputMethodManager imm = (InputMethodManager) CollectionListActivity.this.getSystemService(CollectionListActivity.this.getApplicationContext().INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search_text, 0);

            }
        });
        et_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default editor handling,
                // and returning true below consumes the search action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search runs when a KeyEvent comes with the action, or for the search action
                    // sent by a soft keyboard without a KeyEvent.
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // 处理事件
                        if (!TextUtils.isEmpty(v.getText().toString())) {
                            ll_search_state.setVisibility(View.GONE);
                            rl_search.setVisibility(View.GONE);
                            showToolbar();
                            // The list is emptied and the page reset before the new term is
                            // stored, so results for the term start at page 1 rather than being
                            // appended to the old ones.
                            mListData.clear();
                            adapter.notifyDataSetChanged();
                            pageNum = 1;
                            // The typed text is kept in the itemName field, so refresh and load-more
                            // later send the same term.
                            itemName = v.getText().toString();
                            loadListData(pageNum, itemName);
                        } else {
                            // An empty query only shows a toast; the overlay stays open and no
                            // request is sent.
                            Toast.makeText(CollectionListActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        tv_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The same button works in two steps. With text in the field it only clears the
                // text, and with an empty field it closes the overlay and restores the toolbar.
                if (StringHelper.isEmpty(et_search_text.getText().toString())) {
                    ll_search_state.setVisibility(View.GONE);
                    rl_search.setVisibility(View.GONE);
                    showToolbar();
                } else {
                    et_search_text.setText("");
                }
            }
        });
    }

    /**
     * Wires the refresh header and footer, the scroll-to-top button, the list adapter and its
     * callbacks, and the edit-mode bar with select-all, delete and cancel.
     */
    public void setView() {

        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rl_cart_state.setVisibility(View.GONE);
                mListData.clear();
                adapter.notifyDataSetChanged();
                // Refresh drops all rows, so a checked select-all box is cleared to match the
                // empty selection.
                if (cb_select.isChecked()) {
                    cb_select.setChecked(false);
                }
                pageNum = 1;
                // Refresh keeps the current search term in itemName, so it reloads page 1 of the
                // same filtered list.
                loadListData(pageNum, itemName);
                // The header closes after 10 ms whatever the server answers; the rows appear
                // later, when the response reaches onSuccess.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                rl_cart_state.setVisibility(View.GONE);
                if (mXskdData != null && mXskdData.getData() != null) {
                    // Another page is requested only while pageNum is below the server's page
                    // count. For example, with 3 pages and pageNum 3 the footer is set to its
                    // no-more-data state and nothing is sent.
                    if (pageNum < mXskdData.getData().getPages()) {
                        pageNum++;
                        loadListData(pageNum, itemName);
                        refreshLayout.finishLoadMore(10);
                    } else {
                        mPullToRefreshView.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Before any list response has arrived there is no page count, so load-more is
                    // treated as finished.
                    mPullToRefreshView.finishLoadMoreWithNoMoreData();
                }
            }
        });
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                rl_cart_state.setVisibility(View.GONE);
                // The scroll-to-top button appears only once the scroll offset passes 3000 pixels
                // and hides again below that.
                if (scrollY > 3000) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });
        rv_gdlist.setLayoutManager(new LinearLayoutManager(this));
        rv_gdlist.setEnableScale(false);
        adapter = new CollectionListAdapter(CollectionListActivity.this, mListData);
        rv_gdlist.setAdapter(adapter);
        adapter.setOnItemsClickListener(new CollectionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int flag, int position) {
                rl_cart_state.setVisibility(View.GONE);
                // Flag 1 opens the product detail page for the tapped row after recording a click
                // event. The product id is sent as a string extra.
                if (flag == 1) {
                    try {
                        JSONObject gio = new JSONObject();
                        JSONObject adgio = new JSONObject();
                        gio.put("event_type", "linkProductDetail");
                        adgio.put("buttonID", "linkProductDetail");
                        adgio.put("buttonName", "跳转商品页");
                        gio.put("args", adgio.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", gio);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(CollectionListActivity.this, GoodDetailActivity.class);
                    intent.putExtra("productId", mListData.get(position).getProductId() + "");
                    startActivity(intent);
                } else if (flag == 2) {
                    // For flag 2 the second argument is compared with the adapter's list size.
                    // With 5 rows, a value of 5 checks the select-all box and 4 unchecks it.
                    if (position == adapter.list.size()) {
                        cb_select.setChecked(true);
                    } else {
                        cb_select.setChecked(false);
                    }
                }
            }

            @Override
            public void onItemClick(FootList.ListBean item) {
                rl_cart_state.setVisibility(View.GONE);
                // The cart icon on a row first loads the product's cart data as request 17. The
                // add-to-cart pop-up opens only when that response succeeds.
                loadGoodDetailCartData(item.getProductId(), item.getShopId());
            }
        });
        goto_top.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                rl_cart_state.setVisibility(View.GONE);
                // Scrolls the outer scroll view back to the top and closes any open header or
                // footer, so the button is hidden until the user scrolls past the threshold again.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
            }
        });
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Select-all toggles on the adapter's selected count. When every row is already
                // selected it clears them all, and otherwise it selects them all.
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
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // With nothing selected only a toast is shown. Otherwise the selection is rebuilt
                // from the rows again when the dialog is confirmed, and those ids are sent.
                if (getDeleteList().size() == 0) {
                    toast("请选择要删除的商品");
                } else {
                    OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定要删除吗？");
                    dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String type) {

                            try {
                                JSONObject st = new JSONObject();
                                JSONObject gio = new JSONObject();
                                st.put("event_type", "delectHistoryByList");
                                gio.put("buttonID", "delectHistoryByList");
                                gio.put("buttonName", "删除收藏");
                                st.put("args", gio.toString());
                                SensorsDataAPI.sharedInstance().track("$pageclick", st);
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
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                rl_cart_state.setVisibility(View.GONE);
                // Cancel leaves edit mode the same way as the toolbar toggle, restoring the label
                // and hiding the delete bar.
                initNavRightText("编辑");
                rl_buttom.setVisibility(View.GONE);
                adapter.edit = false;
                adapter.notifyDataSetChanged();
            }
        });
        tv_goto_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Goes to the main screen with the "togo" extra set to "home", and finishes this
                // screen so it is not left on the back stack.
                Intent intent = new Intent(CollectionListActivity.this, MainActivity.class);
                intent.putExtra("togo", "home");
                startActivity(intent);
                finish();
            }
        });
        goto_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(CollectionListActivity.this, CartActivity.class);
                intent.putExtra("selectType", 9);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取收藏列表
     */
    void loadListData(int pageNum, String itemName) {
        // itemName is sent even when it is the empty string, which is its value before any search.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("itemName", itemName);
        // Sent as request 15, which onSuccess and onFail both handle.
        post(15, URLConfig.favoriteList, params, FootList.class);
    }

    /**
     * 删除收藏
     */
    void deleteFootPrint(List list) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The selected product ids go as one list under productIds, so a single request deletes
        // every selected row.
        params.put("productIds", list);
        post(16, URLConfig.shanchuCollection, params, UploadData.class);
    }


    /**
     * Current search term, shared by refresh, load-more, reload after delete and the search box.
     * It starts empty.
     */
    private String itemName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 6 is handled. Its productName extra becomes the search term, and the
        // list is cleared and reloaded, but only when that name is not empty.
        switch (resultCode) {
            case 6://搜索
                if (data != null) {
                    itemName = data.getStringExtra("productName");
                    if (!StringHelper.isEmpty(itemName)) {
                        mListData.clear();
                        adapter.notifyDataSetChanged();
                        loadListData(pageNum, itemName);
                    }
                }
                break;
        }
    }

    /**
     * Builds the delete request's ids from the rows whose select flag is set, in list order. It
     * returns an empty list when nothing is selected.
     */
    private List getDeleteList() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mListData.size(); i++) {
            if (mListData.get(i).isSelect()) {
                list.add(mListData.get(i).getProductId());
            }
        }
        return list;
    }

    /**
     * 查看详情，商品详情页
     */
    void loadGoodDetailCartData(String productId, String shopId) {
        // isShowDialog is set true for this request, while the cart count request sets it false.
        isShowDialog = true;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        post(17, URLConfig.getGoodDetailCart, params, GoodDetailGridData.class);

    }

    /**
     * 加入进货车
     */
    void addCartItem(String productId, String shopId, List cartItemList) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        params.put("cartItemList", cartItemList);
        // Sent as request 9. Its success shows the cart state bar and refreshes the badge count.
        post(9, URLConfig.addCartItem, params, AddCartData.class);
    }

    /**
     * 进货车数量
     */
    void loadGoodDetailCountCartItemData() {
        Map<String, Object> params = new HashMap<String, Object>();
        isShowDialog = false;
        // Sent as request 6 both on create and after each successful add to the cart, so the badge
        // follows the server's count.
        post(6, URLConfig.getGoodDetailCountCartItem, params, GoodDetailCountCartItemData.class);
    }

    /**
     * 获取成功回调
     */
    public void onSuccess(final int requestId, Result resultData) throws ParseException {
        // Any exception while reading a response is caught at the end and printed, so a malformed
        // reply leaves the screen as it was.
        super.onSuccess(requestId, resultData);
        try {
            if (requestId == 15) {
                mXskdData = resultData.getDataFormat();
                // Response code "10007" opens the login screen and leaves the list untouched.
                if(mXskdData.getCode().equals("10007")){
                    Intent i =new Intent(this, LoginActivity.class);
                    startActivity(i);
                }else if (mXskdData != null&&mXskdData.getCode().equals("200")
                        &&mXskdData.getData().getList()!=null&&mXskdData.getData().getList().size()>0) {
                    ll_no_list.setVisibility(View.GONE);
                    // A page with rows is appended, not replacing earlier pages, and the
                    // empty-state view is hidden.
                    mListData.addAll(mXskdData.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // When the first page is empty and there are no rows, the edit label is
                    // cleared and edit mode is turned off, since there is nothing to edit.
                    if(pageNum==1 && mListData.size()<=0){
                        initNavRightText("");
                        rl_buttom.setVisibility(View.GONE);
                        adapter.edit = false;
                    }
                    // The empty-state view is shown for any list response without rows, including
                    // one for a later page.
                    ll_no_list.setVisibility(View.VISIBLE);
                }
            } else if (requestId == 16) {
                UploadData mUploadData = resultData.getDataFormat();
                if (mUploadData != null&&mUploadData.getCode().equals("200")) {
                    // After a delete from select-all, edit mode is closed as well. A partial
                    // delete keeps edit mode on.
                    if (cb_select.isChecked()) {
                        cb_select.setChecked(false);
                        rl_buttom.setVisibility(View.GONE);
                        initNavRightText("编辑");
                        adapter.edit = false;
                    }
                    toast("删除成功");
                    mListData.clear();
                    // The adapter's selected count is zeroed along with the rows, so select-all
                    // compares against a fresh count once page 1 reloads with the same search
                    // term.
                    adapter.count = 0;
                    adapter.notifyDataSetChanged();
                    pageNum = 1;
                    loadListData(pageNum, itemName);
                }
            } else if (requestId == 17) {
                final GoodDetailGridData mGoodDetailGridData = resultData.getDataFormat();
                if (mGoodDetailGridData.getCode().equals("200") && mGoodDetailGridData.getData() != null) {
                    // The pop-up receives the product data, and its selection callback sends the
                    // chosen items to the cart as request 9.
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
            } else if (requestId == 9) {
                AddCartData mAddCartData = resultData.getDataFormat();
                if (mAddCartData.getCode().equals("200")) {
                    // The cart state bar is made visible only here. Most other interactions in
                    // this screen hide it again.
                    rl_cart_state.setVisibility(View.VISIBLE);
                    toast("已加入进货车");
                    // A local broadcast named "jhccount" with the jhccountchange extra set to
                    // "yes" notifies other screens in this app that the cart changed.
                    Intent intent = new Intent("jhccount");
                    intent.putExtra("jhccountchange", "yes");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    loadGoodDetailCountCartItemData();
                } else {
                    toast(mAddCartData.getDetailMessage());
                }
            } else if (requestId == 6) {
                GoodDetailCountCartItemData mData = resultData.getDataFormat();
                if (mData.getData() != null && mData.getData().getItemCount() > 0) {
                    pro_details_period_bid.setVisibility(View.VISIBLE);
                    // The badge is capped at two digits. For example, a count of 120 shows "99+"
                    // and 42 shows "42", while a count of 0 or missing data hides the badge.
                    if (mData.getData().getItemCount() > 99) {
                        pro_details_period_bid.setText("99+");
                    } else {
                        pro_details_period_bid.setText(mData.getData().getItemCount() + "");
                    }
                } else {
                    pro_details_period_bid.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取失败回调
     */
    public void onFail(final int requestId, Result resultData) {
        // A failed list request only resets the footer's no-more-data state, so load-more can be
        // tried again. Other failures go to the base class handling.
        if (requestId == 15) {
            mPullToRefreshView.setNoMoreData(false);
        } else {
            super.onFail(requestId, resultData);
        }
    }

    public void onResume() {
        super.onResume();
        // The cart state bar is hidden whenever the screen returns to the foreground, and the
        // page-view timer restarts.
        rl_cart_state.setVisibility(View.GONE);

        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

    }

    public void onPause() {
        super.onPause();

        // Ends the page-view timer with page, platform, client and device properties, plus the
        // user id and phone when user data is loaded.
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "userHistory");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));


            if (NorsaZaApplication.getInstance().getUserData() != null) {
                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                    properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                    properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                }
            }

            // The spm property is added only when the cached value under HomeFragment.KENGWEIID is
            // present and not empty.
            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }

            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns a Fragment into a paged, pull-to-refresh single-column RecyclerView list. Its paging and
 * refresh flow matches the Activity version, with 10 items per page. getLayout runs the subclass's
 * initParams and then returns the root layout. initItems must then be given the inflated view to
 * find the widgets, attach the listeners and, if requesting is set, load page one. For non-list
 * results, onSuccess also collects UserCenterOrderData entries into mData. isOrder picks the
 * empty-state picture and text, and the empty panel's button records an analytics click before
 * opening MainActivity.
 */
package sylavo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.UserCenterOrderData;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.http.DefaultDataPacer;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;
import sylavo.widget.DividerItemDecoration;
import sylavo.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListFragment<T> extends BaseUiFragment implements BaseAdapterAdvance.ItemViewHandler {
    /**
     * One-based number of the page last requested. A 1098 request resets it, MSG_PULL_UP raises it
     * before a 1099 request, and onFail lowers it if that request fails.
     */
    private int mCurrentPage = 1;
    protected int mPageSize = 10;
    protected boolean isRefresh = false;
    protected boolean mNeedNextPage = true;
    protected boolean mNeedDivider = true;
    private final String PAGE_SIZE = "pageSize";
    private final String PAGE_INDEX = "pageNum";
    /**
     * Passed to post together with mClass, telling it which part of the response holds the list.
     */
    protected String mListKey = "list";
    // 作为rootView
    protected int mParentResId = R.layout.recycler_view;
    // 作为每个item的view
    protected int mListItemResId = 0;
    // 主体
    protected RecyclerView mRecyclerView;
    // 下拉刷新
    protected XSwipeRefreshLayout mCommonSwipeRefreshLayout;
    protected TextView mNullView;
    protected String mUrl = "";
    protected Map<String, Object> params = new HashMap<>();
    protected Class<T> mClass;
    private List<T> mDataList = new ArrayList<>();
    private BaseAdapterAdvance<T> mAdapter = null;
    protected String mNullText = "暂无数据，下拉刷新";
    private int mLastVisibleItem = 0;
    /**
     * Entries from each parsed UserCenterOrderData, gathered across pages. It is cleared together
     * with mDataList on a 1098 result.
     */
    protected List<UserCenterOrderData.ListBean> mData =  new ArrayList<>();
    protected boolean isList = false;
    /**
     * Chooses the order or the coupon picture and text for the empty state.
     */
    protected boolean isOrder = false;
    protected XSwipeRefreshLayout mNullSwipeRefreshLayout;
    protected ImageView im_bg;
    protected RelativeLayout rl_empty;
    protected TextView tv_text,tv_goto;
    protected UserCenterOrderData mUserCenterOrderData;
    private View view_line;

    @Override
    public int getLayout() {
        // initParams runs here, before the layout id is returned, so a subclass can set
        // mParentResId in time.
        initParams();
        return mParentResId;
    }
    public abstract void initParams();
    /**
     * Looks the widgets up in the given view, so it must be called after the layout is inflated
     * and before any request.
     */
    public void initItems(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mCommonSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        mNullView = (TextView) view.findViewById(R.id.tv_null);
        im_bg = (ImageView) view.findViewById(R.id.im_bg);
        rl_empty = view.findViewById(R.id.rl_empty);
        tv_text = view.findViewById(R.id.tv_text);
        tv_goto = view.findViewById(R.id.tv_goto);
        mNullSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.null_swipe_refresh_layout);
        initView();
        // requesting and isShowDialog come from the base class. When requesting is set, page one
        // loads at once with the loading dialog.
        if(requesting) {
            isShowDialog = true;
            request(1098);
        }
    }

    public void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        if(mNeedDivider)
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        mCommonSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!isRefresh) {
                    // An empty list asks for a page on any scroll state change. mAdapter may still
                    // be null here and is not touched.
                    if(mDataList == null || mDataList.isEmpty()) {
                        pullUp();
                    }else {
                        // Loads more only when every page so far came back full and the last row
                        // is showing while idle. With mPageSize 10, 30 items on page 3 pass the
                        // test, and 25 items fail the modulo check, which stops further loads.
                        if ((mDataList.size() % mPageSize) == 0 && (mDataList.size() / mPageSize) == mCurrentPage && newState == RecyclerView.SCROLL_STATE_IDLE
                                && (mLastVisibleItem + 1) == mAdapter.getItemCount()) {
                            pullUp();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });

            mNullSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullDown();
                }
            });
    }

    /**
     * When isNeedRequest is false, the spinners stop and nothing is sent. Otherwise isRefresh
     * blocks new pulls until onSuccess or onFail runs.
     */
    private void request(final int what) {
        if(!isNeedRequest) {
            mCommonSwipeRefreshLayout.setRefreshing(false);
            mNullSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        isRefresh = true;
        if(what == 1098) {
            mCurrentPage = 1;
        }
        if(mNeedNextPage)
        {
            params.put(PAGE_INDEX, mCurrentPage);
            params.put(PAGE_SIZE, mPageSize);
        }
        post(what, mUrl, params, mClass, true, mListKey);
    }

    private final static int MSG_PULL_DOWN = 1;
    private final static int MSG_PULL_UP = 2;

    private Handler baseListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_PULL_DOWN:
                    // A pull-down during a running load only stops the spinners.
                    if(isRefresh)
                    {
                        mCommonSwipeRefreshLayout.setRefreshing(false);
                        mNullSwipeRefreshLayout.setRefreshing(false);
                    }
                    else {
                        isShowDialog = false;
                        doSearch();
                    }
                    break;
                case MSG_PULL_UP:
                    if(!isRefresh) {
                        isShowDialog = false;
                        // Moves to the next page before a 1099 request. request keeps it for 1099,
                        // and onFail undoes it if the request fails.
                        params.put(PAGE_INDEX, ++mCurrentPage);
                        request(1099);
                    }
                    break;
            }
        }
    };

    public void doSearch() {
        request(1098);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        hideLoading();
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // Both lists are cleared on a first-page result so that a refresh replaces the rows
        // instead of adding to them.
        if(requestId == 1098) {
            mDataList.clear();
            mData.clear();
            initFirstList();
        }
        if(isList) {
            if(result.getData() != null) { // 如果有新数据则添加新数据
                mDataList.addAll((Collection<? extends T>)result.getData());
            }
        }else {
            if (result.getData() != null){
                DefaultDataPacer dataPacer = DefaultDataPacer.getInstance();
                // Parses the raw response JSON again as UserCenterOrderData and adds its entries
                // to mData, alongside the typed items appended to mDataList.
                Result result1 = dataPacer.parseData(result.getResponseJson(), UserCenterOrderData.class, "");
                mUserCenterOrderData = (UserCenterOrderData) result1.getData();
                mData.addAll(mUserCenterOrderData.getList());
                mDataList.addAll((Collection<? extends T>) result.getData());
            }
        }
        initLastList();
        if (mDataList != null && !mDataList.isEmpty()) {
            if (isOrder){
            }
            rl_empty.setVisibility(View.GONE);
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }else {
            mNullView.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
            // Both empty-state branches hide mNullView and show rl_empty. Only the picture and the
            // message depend on isOrder.
            if (isOrder){
                im_bg.setImageDrawable(getResources().getDrawable(R.drawable.empty_order));
                tv_text.setText("还没有相关订单~");
            }else {
                im_bg.setImageDrawable(getResources().getDrawable(R.drawable.empty_coupon));
                tv_text.setText("您还没有优惠券哦~");
            }
            tv_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        // Builds a "$pageclick" event: the button id and name go inside args as a
                        // JSON string, next to platform, client, device IMEI and IMSI.
                        JSONObject properties = new JSONObject();
                        JSONObject propertys = new JSONObject();

                        properties.put("event_type", "linkHomeDefault");
                        propertys.put("buttonID", "linkHomeDefault");
                        propertys.put("buttonName", "跳转首页");
                        properties.put("args", propertys.toString());

                        //业务属性
                        properties.put("Platform", "1005"); //端类型
                        properties.put("Client", "android"); //客户端
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity())); //设备imei
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity())); //设备imsi
                        // The user id and phone are added only when both the user data and its
                        // inner data are present.
                        if(NorsaZaApplication.getInstance().getUserData()!=null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null){
                                properties.put("$user_id",NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");// 用户登录id
                                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");// 用户登录手机号码
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("togo","home");
                    startActivity(intent);
                }
            });

            mNullView.setText(mNullText);
            mNullView.setOnClickListener(null);

            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.GONE);
        }

        if (mAdapter == null) {
            mAdapter = new BaseAdapterAdvance<T>(getActivity(), mDataList, mListItemResId, mPageSize,
                    this);
            // Stable ids and a 100-view cache are set once, when the adapter is first created.
            mAdapter.setHasStableIds(true);
            mRecyclerView.setItemViewCacheSize(100);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        isRefresh = false;
        initRequestEnd();
    }

    @Override
    public void onFail(int requestId, Result result) {
        hideLoading();
        isRefresh = false;
        // Rolling back a failed next-page request means the next scroll to the end retries the
        // same page.
        if(requestId == 1099) mCurrentPage--;
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // After a failed next-page load, the rows already shown stay in place. Otherwise the
        // network error view replaces everything.
        if(requestId == 1099 && !mDataList.isEmpty()) return;
        mNullView.setText("网络异常，下拉刷新重试");
        mNullView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        mNullSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mCommonSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * 获取显示的数据项
     */
    public <T> T getData(int position) {
        // The method's own T hides the class parameter, so the cast is unchecked and a wrong type
        // only fails at the caller.
        return (T) mDataList.get(position);
    }

    /**
     * 主动下拉
     */
    private void pullDown() {
        // Delays the reload by 1500 ms. The handler then checks isRefresh.
        baseListHandler.sendEmptyMessageDelayed(MSG_PULL_DOWN, 1500);
    }

    /**
     * 主动上拉
     */
    private void pullUp() {
        baseListHandler.sendEmptyMessageDelayed(MSG_PULL_UP, 1500);
    }

    /**
     * Hook that runs on a 1098 result after both lists are cleared. initLastList runs once items
     * are added, and initRequestEnd runs last in onSuccess.
     */
    public void initFirstList() {
    }

    public void initLastList() {
    }

    public void initRequestEnd() {
    }


    public BaseAdapterAdvance getAdapter() {
        return mAdapter;
    }

    public <T> T getListData() {
        // Returns the live backing list, which the adapter also uses.
        return (T) mDataList;
    }

}

/*
 * Turns an Activity into a paged, pull-to-refresh RecyclerView list that subclasses set up in
 * initParams by choosing the URL, item class, layouts and flags. Swipe gestures and scrolling to
 * the end queue delayed Handler messages, and the Handler calls request: id 1098 goes back to page
 * one, and 1099 asks for the next page. onSuccess clears the list for a 1098 result, appends the
 * returned items, switches between the list and the empty panel, and builds the adapter once and
 * only notifies it after that. isRefresh is set in request and cleared in onSuccess or onFail, and
 * it keeps a second load from starting while one is still running.
 */
package sylavo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.UserCenterOrderData;
import com.norsaza.client.activity.main.MainActivity;

import sylavo.http.DefaultDataPacer;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;
import sylavo.widget.DividerItemDecoration;
import sylavo.widget.XSwipeRefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListActivity<T> extends BaseUiActivity implements BaseAdapterAdvance.ItemViewHandler {
    private static final String SEP1 = "#";
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";
    /**
     * One-based number of the page last requested. A 1098 request sets it back to 1, MSG_PULL_UP
     * raises it before a 1099 request, and onFail lowers it again if that request fails.
     */
    private int mCurrentPage = 1;
    protected int mPageSize = 20;
    protected boolean isRefresh = false;
    /**
     * When false, request does not write pageNum or pageSize into params, so whatever those keys
     * already hold is sent.
     */
    protected boolean mNeedNextPage = true;
    protected boolean mNeedDivider = true;
    private final String PAGE_SIZE = "pageSize";
    private final String PAGE_INDEX = "pageNum";
    protected String mListKey = "list";
    protected int mParentResId = R.layout.recycle_view_default;
    protected int mListItemResId = 0;
    protected RecyclerView mRecyclerView;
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
     * Chooses how onSuccess adds a result. When true, the data is appended as is. When false, the
     * raw response JSON is also parsed into a UserCenterOrderData kept in mData.
     */
    protected boolean isList = false;
    protected XSwipeRefreshLayout mNullSwipeRefreshLayout;
    protected ImageView im_bg;
    protected RelativeLayout rl_empty;
    protected TextView tv_text;
    protected TextView tv_goto;
    protected UserCenterOrderData mData;
    /**
     * When true, initItems lays the list out as a two-column grid instead of a single column.
     */
    protected boolean isDouble = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that a subclass can still change mParentResId and the
        // other settings read below.
        initParams();
        setContentView(mParentResId);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mCommonSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh_layout);
        mNullView = (TextView) findViewById(R.id.tv_null);
        im_bg = (ImageView) findViewById(R.id.im_bg);
        rl_empty = findViewById(R.id.rl_empty);
        tv_text = findViewById(R.id.tv_text);
        tv_goto = findViewById(R.id.tv_goto);
        mNullSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.null_swipe_refresh_layout);

        initItems();
        // requesting and isShowDialog come from the base class. When requesting is set, the first
        // page loads at once with the loading dialog shown.
        if(requesting) {
            isShowDialog = true;
            request(1098);
        }
    }

    /**
     * 初始化成员
     */
    public abstract void initParams();

    public void initItems()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Both layout managers are built, but only the one picked by isDouble is attached.
        // onScrolled reads the same choice to find the last visible row.
        RecyclerView.LayoutManager mlayoutManager = new GridLayoutManager(getActivity(),2, LinearLayoutManager.VERTICAL, false);
        if(isDouble){
            mlayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(mlayoutManager);
        }else {
            mRecyclerView.setLayoutManager(layoutManager);
        }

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
                    // With an empty list, any scroll state change asks for the next page. This
                    // branch never touches mAdapter, which is still null before the first success.
                    if(mDataList.isEmpty()) {
                        pullUp();
                    }
                    else {
                        // Loads more only after a full page, once scrolling has stopped on the
                        // last row. With mPageSize 20, 40 items on page 2 pass the test (40 % 20
                        // == 0 and 40 / 20 == 2). A short page such as 35 items fails it, so
                        // loading stops.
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
                if(isDouble) {
                    mLastVisibleItem = ((GridLayoutManager) mlayoutManager).findLastVisibleItemPosition();
                }else {
                    mLastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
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
     * isNeedRequest comes from the base class. When it is false, the spinners stop and nothing is
     * sent.
     */
    protected void request(final int what) {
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
        // what is passed to post as the request id that onSuccess and onFail compare against 1098
        // and 1099.
        post(what, mUrl, params, mClass, true, mListKey);

    }

    private final static int MSG_PULL_DOWN = 1;
    private final static int MSG_PULL_UP = 2;

    /**
     * Handles the messages that pullDown and pullUp post 1500 ms later. It checks isRefresh only
     * when a message arrives, so a load started during the delay is still caught.
     */
    private Handler baseListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_PULL_DOWN:
                    // A pull-down during a running load only stops the spinners and does not queue
                    // a second request.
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
                        // Moves to the next page before a 1099 request. request leaves the page
                        // unchanged for 1099, and onFail steps it back if the request fails.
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
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // A first-page result replaces the old rows. initFirstList runs after the list is cleared
        // and before any new items are added.
        if(requestId == 1098) {
            mDataList.clear();
            initFirstList();
        }
        if(isList) {
            if(result.getData() != null) { // 如果有新数据则添加新数据
                mDataList.addAll((Collection<? extends T>)result.getData());
            }
        }else {
            if (result.getData() != null){
                DefaultDataPacer dataPacer = DefaultDataPacer.getInstance();
                Result result1 = dataPacer.parseData(result.getResponseJson(), UserCenterOrderData.class, "");
                mData = (UserCenterOrderData) result1.getData();
                mDataList.addAll((Collection<? extends T>) result.getData());
            }
        }
        initLastList();
        // A non-empty list shows the main refresh layout. An empty one shows the rl_empty panel,
        // whose button opens MainActivity with "togo" set to "home".
        if (mDataList != null && !mDataList.isEmpty()) {
            rl_empty.setVisibility(View.GONE);
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }else {
            rl_empty.setVisibility(View.VISIBLE);
            im_bg.setImageDrawable(getResources().getDrawable(R.drawable.empty_order));
            tv_text.setText("还没有相关订单~");
            tv_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("togo","home");
                    startActivity(intent);
                }
            });

            mNullView.setVisibility(View.GONE);
            mNullView.setText(mNullText);
            mNullView.setOnClickListener(null);

            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.GONE);
        }

        // The adapter keeps a reference to mDataList, so later changes to the list appear through
        // notifyDataSetChanged. After resetAdapter, the next success builds a new adapter.
        if (mAdapter == null) {
            mAdapter = new BaseAdapterAdvance<T>(getActivity(), mDataList, mListItemResId, mPageSize,
                    this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Cleared only after the views are updated, so scroll events fired during the update
        // cannot start another load.
        isRefresh = false;
        initRequestEnd();
    }

    @Override
    public void onFail(int requestId, Result result) {
        hideLoading();
        isRefresh = false;
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // A failed next-page load rolls back the page count and leaves any shown rows in place.
        // The error view appears only when there is nothing to show.
        if (requestId == 1099) {
            mCurrentPage--;
            if (!mDataList.isEmpty()) {
                return;
            }
        }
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
        // The method's own T hides the class parameter, so the unchecked cast means a wrong type
        // only fails at the caller.
        return (T) mDataList.get(position);
    }

    /**
     * 主动下拉
     */
    private void pullDown() {
        // Delays the reload by 1500 ms. baseListHandler then checks isRefresh.
        baseListHandler.sendEmptyMessageDelayed(MSG_PULL_DOWN, 1500);
    }

    /**
     * 主动上拉
     */
    private void pullUp() {
        baseListHandler.sendEmptyMessageDelayed(MSG_PULL_UP, 1500);
    }

    /**
     * Hook that runs on a 1098 result, after the list is cleared and before new items are added.
     */
    public void initFirstList() {
    }

    /**
     * Hook that runs after each result's items are added and before the empty or list views are
     * chosen.
     */
    public void initLastList() {
    }

    /**
     * Hook that runs last in onSuccess, after the adapter is set or notified and isRefresh is
     * cleared.
     */
    public void initRequestEnd() {
    }


    public BaseAdapterAdvance getAdapter() {
        return mAdapter;
    }

    public void resetAdapter() {
        // Makes the next onSuccess build and attach a fresh adapter instead of notifying the
        // current one.
        mAdapter = null;
    }

    public <T> T getListData() {
        // Returns the live backing list itself, so changes made through it show up in the adapter.
        return (T) mDataList;
    }

}

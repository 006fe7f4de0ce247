/*
 * Loads paged list data from a server URL into a RecyclerView, with pull-to-refresh and
 * load-on-scroll. Subclasses fill the protected fields in initParams, which getLayout runs before
 * it returns the layout id. initItems then binds the views and may fire the first-page request.
 * Swipe and scroll gestures post delayed messages to a Handler, which calls request with event
 * 1098 for page one or 1099 for the next page, while isRefresh blocks overlapping requests.
 * onSuccess appends the results, switches between the list and the empty views, and creates or
 * refreshes a single adapter; onFail shows retry text instead.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.UserCenterOrderData;
import com.norsaza.client.activity.main.MainActivity;

import sylavo.http.DefaultDataPacer;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;
import sylavo.widget.DividerItemDecoration;
import sylavo.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带有列表的fragment
 */
public abstract class BaseListFragmentForMain<T> extends BaseUiFragmentForMain implements BaseAdapterAdvance.ItemViewHandler {

    /**
     * Swipe wrapper around the list; onSuccess makes it visible whenever the loaded list is
     * non-empty.
     */
    protected XSwipeRefreshLayout mCommonSwipeRefreshLayout;
    /**
     * Swipe wrapper around the null text; onFail shows it so the user can pull down to retry.
     */
    protected XSwipeRefreshLayout mNullSwipeRefreshLayout;
    protected TextView mNullView;
    protected ImageView im_bg;
    protected RelativeLayout rl_empty;
    protected TextView tv_text;
    protected TextView tv_goto;

    protected RecyclerView mRecyclerView;
    /**
     * Passed to post as the element type for the list found under mListKey.
     */
    protected Class<T> mClass;
    //当前页
    private int mCurrentPage = 1;
    //页码字段
    private final String PAGE_SIZE = "pageSize";
    /**
     * Both names are written into params on each request when mNeedNextPage is set; page numbering
     * starts at 1.
     */
    private final String PAGE_INDEX = "pageNum";
    /**
     * 页面一次显示的数目
     */
    protected int mPageSize = 10;
    /**
     * 记录是否已经再做刷新操作
     */
    protected boolean isRefresh = false;
    /**
     * 需要在child的initParams里面设置，指定服务器返回的数据中要转换的List对象的关键字
     */
    protected String mListKey = "list";
    /**
     * 当前正常显示的界面布局
     */
    protected int mParentResId = R.layout.recycler_view;
    /**
     * 列表项布局文件，子类的initParams必须给该字段赋值
     */
    protected int mListItemResId = 0;
    /**
     * 是否需要下一页
     */
    protected boolean mNeedNextPage = true;
    /**
     * 显示分割线
     */
    protected boolean mNeedDivider = true;
    /**
     * 需要在child的initParams里面设置，指定服务器方法
     */
    protected String mUrl = "";
    /**
     * 需要在child的initParams里面设置，指定数据post的参数
     */
    protected Map<String, Object> params = new HashMap<String, Object>();
    /**
     * 存放转换后的对象列表
     */
    private List<T> mDataList = new ArrayList<T>();
    /**
     * Created in the first onSuccess with mDataList and kept; later responses only call
     * notifyDataSetChanged on it.
     */
    private BaseAdapterAdvance<T> mAdapter = null;
    /**
     * 没有任何内容时，空白提示语
     */
    protected String mNullText = "暂无数据，下拉刷新";
    /**
     * Runs the delayed pull-down (what 1) and pull-up (what 2) actions queued by pullDown and
     * pullUp.
     */
    private Handler baseListHandler;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count to detect the bottom.
     */
    private int mLastVisibleItem = 0;

    @Override
    public int getLayout() {
        // Runs first so that subclass values such as mParentResId, mUrl and mListItemResId are set
        // before the layout id is returned and before initItems uses them.
        initParams();
        return mParentResId;
    }

    /**
     * 在此方法给各个字段赋值
     */
    abstract public void initParams();

    public BaseListFragmentForMain() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // so handleMessage runs on that thread.
        baseListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // A request is already in flight, so this pull only stops the spinners and
                        // starts no second request.
                        if (isRefresh) {
                            mCommonSwipeRefreshLayout.setRefreshing(false);
                            mNullSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            // The swipe spinner already shows progress, so the progress dialog is
                            // turned off before page one reloads.
                            isShowDialog = false;
                            doSearch();
                        }
                        break;
                    case 2:
                        if (!isRefresh) {
                            isShowDialog = false;
                            // The page index moves forward before the request. After page 2 has
                            // loaded, this asks for pageNum 3, and request(1099) writes the same
                            // value again when mNeedNextPage is set.
                            params.put(PAGE_INDEX, ++mCurrentPage);
                            // 加载下一页
                            request(1099);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void initItems(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mCommonSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        mNullView = (TextView) view.findViewById(R.id.tv_null);
        im_bg = (ImageView) view.findViewById(R.id.im_bg);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_goto = (TextView) view.findViewById(R.id.tv_goto);
        mNullSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.null_swipe_refresh_layout);
        initView();
        // requesting comes from the parent class; when it is set, the first page loads at once
        // with the progress dialog.
        if (requesting) {
            isShowDialog = true;//开启progressbar
            request(1098);
        }

    }

    public void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        if (mNeedDivider)
            mRecyclerView.addItemDecoration(new DividerItemDecoration(
                    getActivity(), 1));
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
                // Scroll checks are skipped while a request is running, so the same page is not
                // asked for twice.
                if (!isRefresh) {
                    if (mDataList == null || mDataList.isEmpty()) {
                        // With nothing loaded, any change of scroll state schedules a next-page
                        // request.
                        pullUp();
                    } else {
                        // 只有当前已加载的都是整页且滑到底部时才加载下一页
                        if (mDataList.size() % mPageSize == 0 && mDataList.size() / mPageSize == mCurrentPage) {
                            // With mPageSize 10 and mCurrentPage 2, 20 items pass both tests, so
                            // page 3 is fetched once scrolling stops on the last row. With 15
                            // items the modulo test fails, because a short page marks the end, and
                            // nothing more loads.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE
                                    && mLastVisibleItem + 1 == mAdapter
                                    .getItemCount()) {
                                pullUp();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // The empty/error layout gets the same pull-down reload, so a failed list can be fetched
        // again.
        mNullSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }

    /**
     * 请求数据
     *
     * @param eventId 1098 为首页请求，1099 为下一页请求
     */
    private void request(int eventId) {
        // isNeedRequest comes from the parent class; when it is false no call is made and only the
        // spinners stop.
        if (isNeedRequest) {
            // Set before posting and cleared in onSuccess and onFail; while it is true, the
            // handler and the scroll listener start no new request.
            isRefresh = true;
            if(eventId==1098){
                // A first-page request always restarts paging at 1, whatever page was loaded
                // before.
                mCurrentPage=1;
            }
            if (mNeedNextPage) {
                params.put(PAGE_INDEX, mCurrentPage);
                params.put(PAGE_SIZE, mPageSize);
            }
            // mListKey tells the parser which key of the response holds the list to convert into
            // mClass items; the eventId comes back in onSuccess or onFail to tell a first page
            // from a next page.
            post(eventId, mUrl, params, mClass, true, mListKey);
        } else {
            mCommonSwipeRefreshLayout.setRefreshing(false);
            mNullSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * With isList, the response data is appended as it is; otherwise the response JSON is also
     * parsed as UserCenterOrderData. isOrder chooses the order-style or coupon-style empty picture
     * and text.
     */
    protected boolean isList = false;
    protected boolean isOrder = false;
    /**子类希望将数据传多个fragment，存放于此，方便调用*/
    protected UserCenterOrderData mUserCenterOrderData;
    /**
     * Order items gathered page by page alongside mDataList, and cleared together with it on a
     * first-page response.
     */
    protected List<UserCenterOrderData.ListBean> mData = new ArrayList<>();

    public void doSearch() {
        request(1098);
    }

    @Override
    public void onSuccess(int eventId, Result result) {
        super.onSuccess(eventId, result);
        hideLoading();//业务请求结束
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        // A page-one response replaces the list: both lists are cleared and initFirstList runs
        // before the new items are added.
        if (eventId == 1098) {
            mDataList.clear();
            mData.clear();
            initFirstList();
        }
        if (isList) {
            if (result.getData() != null)
                mDataList.addAll((List<T>) result.getData());
        } else {
            if (result.getData() != null) {
                DefaultDataPacer dataPacer = DefaultDataPacer.getInstance();
                // The raw response JSON is parsed a second time as UserCenterOrderData, so its
                // list also lands in mData beside the typed items.
                Result result1 = dataPacer.parseData(
                        result.getResponseJson(), UserCenterOrderData.class, "");
                mUserCenterOrderData = (UserCenterOrderData) result1.getData();
                mData.addAll(mUserCenterOrderData.getList());
                mDataList.addAll((List<T>) result.getData());

            }
        }
        // Runs after the new items are appended but before the visibility and the adapter are
        // updated.
        initLastList();
        if (mDataList != null && !mDataList.isEmpty()) {
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mNullView.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
            if(isOrder){
                im_bg.setImageDrawable(getResources().getDrawable(R.drawable.empty_order));
                tv_text.setText("还没有相关订单~");
            }else{
                im_bg.setImageDrawable(getResources().getDrawable(R.drawable.empty_coupon));
                tv_text.setText("您还没有优惠哦~");
            }
            // Each empty result sets a fresh click listener that opens MainActivity with the extra
            // togo=home.
            tv_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);

                }
            });
            mNullView.setText(mNullText);
            mNullView.setOnClickListener(null);
            mNullSwipeRefreshLayout.setVisibility(View.GONE);
            mCommonSwipeRefreshLayout.setVisibility(View.GONE);
        }

        // The adapter receives mDataList, mListItemResId and mPageSize once; from then on only a
        // refresh is signalled.
        if (mAdapter == null) {
            mAdapter = new BaseAdapterAdvance<T>(getActivity(),
                    mDataList, mListItemResId, mPageSize, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Cleared at the end so paging can start again; initRequestEnd then runs with the list and
        // the adapter up to date.
        isRefresh = false;
        initRequestEnd();


    }

    @Override
    public void onFail(int eventId, Result result) {
        // Items already loaded stay in mDataList but are hidden behind the null swipe layout and
        // its retry text.
        hideLoading();//业务请求结束
        isRefresh = false;
        mCommonSwipeRefreshLayout.setRefreshing(false);
        mNullSwipeRefreshLayout.setRefreshing(false);
        mNullView.setText("网络异常，下拉刷新重试");
        mNullView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        mNullSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mCommonSwipeRefreshLayout.setVisibility(View.GONE);


    }

    /**
     * Unchecked cast to whatever type the caller assigns; a mismatch surfaces as a
     * ClassCastException at the call site.
     */
    public <T> T getData(int position) {
        return (T) (mDataList.get(position));
    }

    private void pullDown() {
        // Waits 1500 ms before the handler acts; each pull queues its own message.
        baseListHandler.sendEmptyMessageDelayed(1, 1500);
    }

    private void pullUp() {
        // Same 1500 ms delay; the handler skips the load if a request has started in the meantime.
        baseListHandler.sendEmptyMessageDelayed(2, 1500);


    }

    /**
     * 成功获取数据后，只初始化List，如果需要更改Adapter，可以在子类中覆写该方法
     */
    public void initFirstList() {
    }

    /**
     * 成功获取数据后，只初始化List，如果需要更改Adapter，可以在子类中覆写该方法
     */
    public void initLastList() {
    }

    /**
     * Hook run at the end of every onSuccess, after the adapter has been set or notified; it does
     * nothing by default.
     */
    public void initRequestEnd() {

    }

    public BaseAdapterAdvance getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the live mDataList itself, cast unchecked to the caller's type.
     */
    public <T> T getListData() {
        return (T) (mDataList);
    }
}

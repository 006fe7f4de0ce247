/*
 * Shows the payment success screen: a one-time order summary, a paged grid of hot-sale products,
 * and two buttons that leave for the home screen or the order list. onCreate reads the summary and
 * the first hot-sale entry from the application object, then requests page 1. Pull to refresh and
 * load more reuse loadSearchItemData with currentPage, and onSuccess merges each response into
 * gridViewData and rebinds the grid. onResume starts a page-view timer that onPause ends with page
 * properties, and each button sends its own click event before navigating.
 */
package com.norsaza.client.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.norsaza.client.activity.bean.ListBannerData;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.order.OrderMainAactivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseUiActivity;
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
 * 支付成功页
 */

public class PaySucessActivity  extends BaseUiActivity {
    @BindView(R.id.tv_goto_home)
    TextView tv_goto_home;//跳去首页

    @BindView(R.id.tv_goto_order)
    TextView tv_goto_order;//跳去订单列表

    @BindView(R.id.ll_all_price)
    LinearLayout ll_all_price;//订单信息区域

    @BindView(R.id.tv_shr)
    TextView tv_shr;//买家姓名

    @BindView(R.id.tv_address)
    TextView tv_address;//买家地址

    @BindView(R.id.tv_price)
    TextView tv_price;//总额



    @BindView(R.id.gv_rxbk)
    RecyclerView gv_rxbk;//热销爆款

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;//刷新


    /**
     * Read once in onCreate; only its first hot-sale entry is used, and no request is made when it
     * or its entry list is missing or empty.
     */
    private ListBannerData mListBannerData;

    /**
     * The 1-based page sent as pageNum. Refresh resets it to 1, and load more raises it only while
     * it is below the page count of the last response.
     */
    private int currentPage = 1;

    //搜索列表数据
    private SearchItemData mSearchItemData;

    //搜索列表适配器
    private SearchItemNewAdapter searchItemAdapter;

    /**
     * Rows collected across pages: a page-1 response replaces them, later pages append, and item
     * clicks index into this list.
     */
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();

    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the annotated fields in
        // this layout.
        setContentView(R.layout.pay_sucess_new);
        initToolBar("支付成功");
        butterknife.ButterKnife.bind(this);
        mListBannerData=NorsaZaApplication.getInstance().getmListBannerData();
        // Both buttons are routed to this activity's onClick.
        ListenerHelper.bindOnCLickListener(this, tv_goto_home,tv_goto_order);
        // An empty price means no summary was saved for this visit, so the order info area is
        // hidden instead of showing blank values.
        if(StringHelper.isEmpty( NorsaZaApplication.getInstance().getPrice())){
            ll_all_price.setVisibility(View.GONE);

        }else {
            tv_shr.setText(NorsaZaApplication.getInstance().getShr());
            tv_address.setText(NorsaZaApplication.getInstance().getAddress());
            tv_price.setText("¥"+NorsaZaApplication.getInstance().getPrice());
            // shown once: a payment made elsewhere must not show this checkout's summary
            NorsaZaApplication.getInstance().setPrice("");

        }
        //热销爆款
        RecyclerView.LayoutManager manner = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false) {
            // Returns false so the grid never scrolls on its own; with auto measure it takes the
            // full height of its rows and the surrounding scroll view does the scrolling.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manner.setAutoMeasureEnabled(true);
        gv_rxbk.setLayoutManager(manner);

        // If the configuration, its data or its hot-sale list is missing or empty, no request is
        // made and the grid stays empty.
        if (mListBannerData!=null&&mListBannerData.getData()!=null&&
                mListBannerData.getData().getHompageHotsale()!=null&&mListBannerData.getData().getHompageHotsale().size()>0){
            loadSearchItemData(mListBannerData.getData().getHompageHotsale().get(0).getLinkUrl(),
                    mListBannerData.getData().getHompageHotsale().get(0).getLinkTypeValue());
        }


        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        //     设置是否启用越界回弹
        mPullToRefreshView.setEnableOverScrollBounce(true);
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always starts over from page 1, so onSuccess clears the list before
                // adding the new rows.
                currentPage=1;
                if (mListBannerData!=null&&mListBannerData.getData()!=null&&
                        mListBannerData.getData().getHompageHotsale()!=null&&mListBannerData.getData().getHompageHotsale().size()>0){
                    loadSearchItemData(mListBannerData.getData().getHompageHotsale().get(0).getLinkUrl(),
                            mListBannerData.getData().getHompageHotsale().get(0).getLinkTypeValue());
                }
                // Closes the header after 10 ms without waiting for the response; the list changes
                // later, in onSuccess.
                refreshlayout.finishRefresh(10);
            }
        });
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no previous response, or a page count of zero, there is nothing to page
                // through, so the footer is just closed.
                if (mSearchItemData!=null&&mSearchItemData.getData()!=null &&mSearchItemData.getData().getPages()!=0){
                    // For example, with pages = 3: at currentPage 1 or 2 the page is raised and
                    // requested; at 3 nothing is requested and the footer shows no more data.
                    if (currentPage<mSearchItemData.getData().getPages()){
                        currentPage++;
                        isShowDialog =true;
                        if (mListBannerData!=null&&mListBannerData.getData()!=null&&
                                mListBannerData.getData().getHompageHotsale()!=null&&mListBannerData.getData().getHompageHotsale().size()>0){
                            loadSearchItemData(mListBannerData.getData().getHompageHotsale().get(0).getLinkUrl(),
                                    mListBannerData.getData().getHompageHotsale().get(0).getLinkTypeValue());
                        }
                        refreshlayout.finishLoadMore(10);

                    }else{
                        refreshlayout.setNoMoreData(true);
                    }
                }else {
                    refreshlayout.finishLoadMore(10);
                }
            }
        });

    }

    //爆款查询
    void loadSearchItemData(String categoryID,String LinkTypeValue){
        Map<String,Object> params=new HashMap<String ,Object>();
        // The entry's link type value becomes the parameter key, and the value passed as
        // categoryID, which is the entry's link URL, becomes its value.
        params.put(LinkTypeValue,categoryID);
        // Pages hold 8 items, and pageNum is taken from currentPage at the moment of the call.
        params.put("pageSize","8");
        params.put("pageNum",currentPage);
        isShowDialog=false;

        // Request id 8 is what routes the response to the matching case in onSuccess.
        post(8,URLConfig.mainSearchItem,params, SearchItemData.class);
    }




    @Override
    public void onSuccess(final int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        switch (requestId){

            case 8:
                // Kept so load more can compare currentPage with the returned page count.
                mSearchItemData=(SearchItemData)result.getDataFormat();
                // A new adapter is created and attached on every response and given the whole
                // collected list, so the grid is rebuilt rather than updated in place.
                searchItemAdapter =new SearchItemNewAdapter();
                // 第一页的结果替换已有列表
                if (currentPage==1) {
                    gridViewData.clear();
                }
                // A missing or empty list leaves gridViewData as it was, or empty after a page-1
                // response.
                if (mSearchItemData.getData()!=null&&mSearchItemData.getData().getList()!=null&&mSearchItemData.getData().getList().size()>0) {
                    for (SearchItemData.DataBean.ListBean bean : mSearchItemData.getData().getList()) {
                        gridViewData.add(bean);
                    }
                }

                searchItemAdapter.setmData(gridViewData,this);
                gv_rxbk.setAdapter(searchItemAdapter);

                searchItemAdapter.setOnItemsClickListener(new SearchItemNewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int postion) {
                        Intent intent=new Intent(getActivity(), GoodDetailActivity.class);
                        // The position indexes gridViewData, the same list handed to the adapter,
                        // and the product id is turned into a string extra by appending "".
                        intent.putExtra("productId",gridViewData.get(postion).getProductId()+"");
                        startActivity(intent);
                    }
                });


                break;


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-view timer each time the page comes to the front; onPause ends it, so
        // each visible stretch yields one timed event.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            JSONObject json = new JSONObject();
            // Properties sent with the timed page-view event when it ends.
            json.put("page_name", "payResult");
            json.put("Platform","1005");
            json.put("Client","android");
            // User id and phone are added only when the application holds user data with a data
            // part.
            if(NorsaZaApplication.getInstance().getUserData()!=null&&
                    NorsaZaApplication.getInstance().getUserData().getData()!=null){
                json.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                json.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // spm is added only when the value cached under HomeFragment.KENGWEIID is present and
            // non-empty.
            if (ACache.get(this).getAsString(HomeFragment.KENGWEIID)!=null&&
                    !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){
                json.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }

            // Ends the timer started in onResume and sends the page properties with it.
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview",json);
        } catch (JSONException e) {
            // A JSON error only skips the event; the page still pauses normally.
            e.printStackTrace();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // super.onClick runs before this switch, so the base class handles the click first.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_goto_home://跳转首页
                try {
                    JSONObject json = new JSONObject();
                    JSONObject jsonBtn=new JSONObject();
                    // The click event carries the button id and name as a nested JSON string under
                    // args, plus the same platform, client and user fields as the page event.
                    json.put("event_type", "linkHome");
                    jsonBtn.put("buttonID","linkHome");
                    jsonBtn.put("buttonName","跳转首页");
                    json.put("args", jsonBtn.toString());
                    json.put("Platform","1005");
                    json.put("Client","android");
                    if(NorsaZaApplication.getInstance().getUserData()!=null&&
                            NorsaZaApplication.getInstance().getUserData().getData()!=null){
                        json.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        json.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }

                    SensorsDataAPI.sharedInstance().track("$pageclick", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opens MainActivity with togo set to home, then finishes this page so Back does
                // not return to it.
                Intent intent=new Intent(this,MainActivity.class);
                intent.putExtra("togo","home");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_goto_order:
                try {
                    JSONObject json = new JSONObject();
                    JSONObject jsonBtn=new JSONObject();
                    json.put("event_type", "linkOrderList");
                    jsonBtn.put("buttonID","linkOrderList");
                    jsonBtn.put("buttonName","跳转订单列表");
                    json.put("args", jsonBtn.toString());
                    json.put("Platform","1005");
                    json.put("Client","android");
                    if(NorsaZaApplication.getInstance().getUserData()!=null&&
                            NorsaZaApplication.getInstance().getUserData().getData()!=null){
                        json.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        json.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opens the order list with orderStatus "0" and finishes this page, as the home
                // button does.
                Intent intent1=new Intent(this,OrderMainAactivity.class);
                intent1.putExtra("orderStatus","0");
                startActivity(intent1);
                finish();
                break;
        }

    }
}

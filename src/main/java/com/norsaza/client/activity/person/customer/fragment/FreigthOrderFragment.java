/*
 * Fetches freight orders from URLConfig.listFreightOrder ten rows at a time into a recycler inside
 * a pull-to-refresh layout, with a back-to-top button. Page 1 is requested once from initItems and
 * again on pull-down, which first empties the list. Pull-up asks for the next page while the last
 * response reports more pages. Replies come back to onSuccess and onFail under request code 61,
 * sharing customerList, listCustomer and pageNum with the listeners.
 */
package com.norsaza.client.activity.person.customer.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.person.customer.FreightDetailActivity;
import com.norsaza.client.activity.person.customer.adapter.FreightAdapter;
import com.norsaza.client.activity.person.customer.bean.FreightList;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;
import com.norsaza.client.config.URLConfig;

import sylavo.BaseUiFragment;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreigthOrderFragment extends BaseUiFragment
{

    @BindView(R.id.lv_customer_list) ZoomRecyclerView lv_customer_list;
    @BindView(R.id.scrollView) RecycerScrollView scrollView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.goto_top) ImageView goto_top;

    @BindView(R.id.ll_no_list) LinearLayout ll_no_list;
    /**
     * Most recent FreightList reply, possibly null; onLoadMore reads its page count.
     */
    FreightList customerList;
    FreightAdapter freightAdapter;
    public List<FreightList.ListBean> listCustomer;
    int pageSize=10;
    /**
     * Last page requested, starting at 1; raised before each load-more and lowered again when that
     * request fails.
     */
    int pageNum=1;


    @Override
    public int getLayout()
    {
        return R.layout.freigth_list_flagment;
    }

    @Override
    public void initItems(View rootView)
    {
        ButterKnife.bind(this, rootView);
        init();
        // The first page is loaded here once, after binding and init(); onResume adds no reload,
        // so data shown after returning from the detail screen is not refreshed.
        loadCustomerData(pageNum);
    }


    void init()
    {
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));//下拉刷新头
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));//加载底部
        mPullToRefreshView.setEnableOverScrollBounce(true);//是否启用越界回弹
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//加载完成时是否滚动列表显示新内容

        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Emptying the rows before asking for page 1 stops the refreshed page being
                // appended after stale rows.
                listCustomer.clear();
                freightAdapter.notifyDataSetChanged();
                pageNum=1;
                loadCustomerData(pageNum);
                // The header closes after 10 ms, independent of when the reply arrives in
                // onSuccess.
                refreshLayout.finishRefresh(10);
            }
        });


        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener()
        {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                try
                {
                    // For example, getPages() of 2 with pageNum 2 sends nothing and marks the
                    // footer as having no more data.
                    if(customerList!=null
                            && customerList.getData()!=null
                            && pageNum<customerList.getData().getPages())
                    {
                        pageNum++;
                        loadCustomerData(pageNum);
                        refreshLayout.finishLoadMore(10);
                    }else
                    {
                        mPullToRefreshView.finishLoadMoreWithNoMoreData();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        listCustomer = new ArrayList<>();
        lv_customer_list.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_customer_list.setEnableScale(false);
        freightAdapter = new FreightAdapter(getContext(),listCustomer);
        lv_customer_list.setAdapter(freightAdapter);


        freightAdapter.setOnItemsClickListener(new FreightAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                try
                {
                    Intent intent=new Intent(getActivity(),FreightDetailActivity.class);
                    // The refund id is passed under the key "afterSaleId"; a position no longer in
                    // the list is caught instead of crashing.
                    intent.putExtra("afterSaleId",listCustomer.get(position).getRefundId());
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener()
        {
            @Override
            public void onScroll(int scrollY)
            {
                // The back-to-top button is visible only while the scroll offset exceeds 3000.
                if(scrollY>3000)
                {
                    goto_top.setVisibility(View.VISIBLE);
                }else
                {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });

        goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Returns the container to its top, closes an open header or footer and hides the
                // button.
                scrollView.fullScroll(View.FOCUS_UP);
                mPullToRefreshView.closeHeaderOrFooter();
                goto_top.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parameter shadows the pageNum field; code 61 identifies this reply in onSuccess and
     * onFail.
     */
    void loadCustomerData(int pageNum)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize",pageSize);
        map.put("pageNum",pageNum);
        post(61, URLConfig.listFreightOrder, map, FreightList.class);
    }

    @Override
    public void onSuccess(int whichRequest, Result result)
    {
        super.onSuccess(whichRequest, result);

        if(whichRequest == 61)
        {
            // Kept even when empty so the next load-more reads the page count from it; a null code
            // or data throws inside the try below and is only logged.
            customerList = (FreightList) result.getDataFormat();
            try
            {
                // Only code "200" with a non-empty list adds rows; any other reply shows the empty
                // placeholder while earlier rows remain.
                if(customerList!=null
                        && customerList.getCode().equals("200")
                        && customerList.getData().getList()!=null
                        && customerList.getData().getList().size()>0)
                {
                    ll_no_list.setVisibility(View.GONE);
                    listCustomer.addAll(customerList.getData().getList());
                    freightAdapter.notifyDataSetChanged();
                }else
                {
                    ll_no_list.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onFail(int whichRequest, Result result)
    {
        super.onFail(whichRequest, result);
        // Rolls back the load-more increment so the same page is requested again; a failed page 1
        // leaves pageNum at 1.
        if(whichRequest == 61 && pageNum>1)
        {
            pageNum--;
        }

    }



    @Override
    public void onPause()
    {
        super.onPause();
    }








}

/*
 * Shows the signed-in user's saved addresses, either to manage them or, when the "fromType" extra
 * is 2, to pick one and hand it back to the caller. The list loads on create, on every resume and
 * on pull-down refresh, all through request id 2. onSuccess refills the one list object that the
 * adapter also holds and marks a default selection. In picking mode, tapping a row returns that
 * row as the result, while back or the toolbar button returns REQUEST_ADDRESS with no data. A
 * Sensors page-view timer starts in onResume and ends in onPause with page and user properties.
 */
package com.norsaza.client.activity.person.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.person.adapter.AddressListAdapter;
import com.norsaza.client.activity.person.bean.AddressList;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonAddressListActivity extends BaseUiActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;
    @BindView(R.id.rv_address_list)
    ListView rv_address_list;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;

    /**
     * Built in initView around the same list instance, so the list is changed in place (clear and
     * addAll) and never reassigned.
     */
    public AddressListAdapter addressAdapter;

    public List<AddressList.DataBean> list;

    /**
     * Used as the result code in every setResult call here, both with and without a data intent.
     */
    public static final int REQUEST_ADDRESS = 301;

    // 1 地址管理 ， 2 地址选择
    private int fromType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_address_list);
        ButterKnife.bind(this);

        // Defaults to 1, management mode, when the caller passes no extra.
        fromType = getIntent().getIntExtra("fromType", 1);

        if (fromType == 2) {
            // In picking mode the toolbar back button sets REQUEST_ADDRESS with no intent, so the
            // caller gets no address.
            initToolBar("选择地址", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    setResult(REQUEST_ADDRESS);
                    finish();
                }
            });
        } else {
            initToolBar("管理地址");
        }

        // Must exist before initView, because the adapter is constructed with this list.
        list = new ArrayList<>();

        initView();
        // onResume runs right after onCreate and requests again, so opening the screen sends this
        // request twice.
        getAaddressData();
    }

    @Override
    public void onBackPressed() {
        if (fromType == 2) {
            setResult(REQUEST_ADDRESS);
        }
        super.onBackPressed();
    }


    private void initView() {
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));

        mPullToRefreshView.setEnableOverScrollBounce(true);
        // Only pull-down refresh is enabled; the whole list comes back in one response, with no
        // paging.
        mPullToRefreshView.setEnableLoadMore(false);

        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAaddressData();
                // Closes the header after 10 ms whatever the response; onSuccess also calls
                // finishRefresh.
                refreshLayout.finishRefresh(10);
            }
        });

        addressAdapter = new AddressListAdapter(this, list);
        rv_address_list.setAdapter(addressAdapter);

        rv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                // Rows with an empty id keep the current selection; in management mode a tap only
                // moves the selection mark.
                if (!StringHelper.isEmpty(addressAdapter.getItem(i).getId())) {
                    addressAdapter.setSelectIndex(addressAdapter.getItem(i).getId());
                }

                if (fromType == 2) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Returned under the same "addressData" key that onSuccess reads as the
                    // preselected address when picking.
                    bundle.putSerializable("addressData", addressAdapter.getItem(i));
                    intent.putExtras(bundle);
                    setResult(REQUEST_ADDRESS, intent);
                    finish();
                }
            }
        });

        //添加地址
        tv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Counts the rows from the last successful load, so at 10 or more the add screen
                // never opens; a new address shows up through the reload in onResume on return.
                if (list.size() >= 10) {
                    toast("已有十条地址了");
                } else {
                    Intent intent;
                    intent = new Intent(PersonAddressListActivity.this, PersonAddressInfoActivity.class);
                    intent.putExtra("fromType", 1); //1,新增地址
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Id 2 is the value onSuccess checks; the request has no parameters.
     */
    void getAaddressData() {
        Map<String, Object> params = new HashMap<>();
        post(2, URLConfig.getAddressList, params, AddressList.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // Runs for every successful response, before the request id is checked.
        mPullToRefreshView.finishRefresh();
        if (requestId == 2) {
            AddressList mData = (AddressList) result.getDataFormat();
            // The code is compared as the string "200"; any other code leaves the list and
            // selection unchanged.
            if (mData.getCode().equals("200")) {
                // 显示数据
                list.clear();
                if (mData.getData().size() > 0) {
                    list.addAll(mData.getData());

                    // 默认选中传入的地址或第一条地址
                    if (fromType == 2) {
                        // When picking, the selection comes from the caller's "addressData" extra,
                        // not from the loaded rows.
                        AddressList.DataBean addressData = (AddressList.DataBean) getIntent().getSerializableExtra("addressData");
                        addressAdapter.setSelectIndex(addressData.getId());
                    } else {
                        // In management mode the first loaded row is selected, e.g. with three
                        // addresses the mark goes to index 0.
                        addressAdapter.setSelectIndex(addressAdapter.getItem(0).getId());
                    }
                }
                addressAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        // Only delegates; the refresh header is closed by the 10 ms delay in the refresh listener.
        super.onFail(requestId, result);
    }

    @Override
    public void onResume() {
        super.onResume();
        getAaddressData();
        // Paired with trackTimerEnd under the same "$pageview" name in onPause, so the event
        // measures time between resume and pause.
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "addressList");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            // User id and phone are added only when the application holds user data and its inner
            // data.
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
            }
            // The cached spm value is attached only when it exists and is not an empty string.
            if (ACache.get(PersonAddressListActivity.this).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(PersonAddressListActivity.this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(PersonAddressListActivity.this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

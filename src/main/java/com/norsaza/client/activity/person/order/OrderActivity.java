/*
 * Shows a paged list of orders filtered by status, with five tabs that switch the filter. The
 * starting filter comes from the intent's orderStatus extra in initParams and is placed in the
 * inherited params map; onCreate then highlights the matching tab. Each tab click rewrites that
 * map entry and calls doSearch to reload. binderViewHolder fills each order row, including a
 * nested item list and status-dependent buttons, and routes taps to OrderDetailActivity.
 * Cancelling an order posts a separate request with id 2, and onSuccess reloads the list when that
 * reply's code is "200".
 */
package com.norsaza.client.activity.person.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.CloseOrderData;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.bean.UserCenterOrderData;
import com.norsaza.client.activity.person.adapter.UserCenterInfoItemAdapter;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;

import sylavo.BaseListActivity;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseListActivity<ListBean> implements View.OnClickListener{

    /**
     * Holds the item adapter built for the row bound most recently; binderViewHolder replaces it
     * on every call, so it does not track any particular row.
     */
    private UserCenterInfoItemAdapter adapter;
    /**
     * 全部
     */
    @BindView(R.id.tv_order_all)
    TextView tv_order_all;
    /**
     *待付款
     */
    @BindView(R.id.tv_order_dfk)
    TextView tv_order_dfk;
    /**
     * 待发货
     */
    @BindView(R.id.tv_order_dfh)
    TextView tv_order_dfh;

    /**
     * 待收货
     */
    @BindView(R.id.tv_order_dsh)
    TextView tv_order_dsh;

    /**
     * 已完成
     */
    @BindView(R.id.tv_order_finish)
    TextView tv_order_finish;

    /**
     * Status filter sent with the list request. 0 means no filter and is sent as an empty string;
     * 1, 2, 41 and 6 each match one tab in onCreate and onClick. The initial 1 is overwritten in
     * initParams by the intent extra.
     */
    public int orderStatus = 1;

    /**
     * Configures the inherited list settings (parent layout, row layout, endpoint, item class,
     * paging) and seeds params with the starting filter.
     */
    @Override
    public void initParams() {
        mParentResId = R.layout.activity_user_center_order_main;
        mNeedNextPage = true;
        mClass = ListBean.class;
        mNeedDivider = false;
        mListKey = "list";
        isList = false;
        mListItemResId = R.layout.user_center_order_item;
        mUrl = URLConfig.getListOrder;
        // A missing extra yields 0, which selects the unfiltered list; e.g. starting with
        // orderStatus 41 sends 41, and onCreate then highlights tv_order_dsh.
        orderStatus = getIntent().getIntExtra("orderStatus",0);
        if (orderStatus==0){
            // The unfiltered case sends an empty string rather than omitting the key, matching
            // what the tv_order_all tab sends in onClick.
            params.put("orderStatus","");
        }else {
            params.put("orderStatus", orderStatus);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so the tab views are in the layout;
        // OrderActivity_ViewBinding throws if any of the five is missing.
        ButterKnife.bind(this);
        initToolBar("我的订单");
        // Highlights the tab matching the starting filter: red text and the draw_pruple_line
        // background on the chosen tab, draw_white_line on the others. A value outside 0, 1, 2, 41
        // and 6 leaves every tab as the layout defines it.
        if (orderStatus==0){
            tv_order_all.setTextColor(getResources().getColor(R.color.red));
            tv_order_all.setBackgroundResource(R.drawable.draw_pruple_line);
            tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
        }else if (orderStatus==1){
            tv_order_dfk.setTextColor(getResources().getColor(R.color.red));
            tv_order_all.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_dfh.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_dsh.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_finish.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfk.setBackgroundResource(R.drawable.draw_pruple_line);
            tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
        }else if (orderStatus==2){
            tv_order_dfh.setTextColor(getResources().getColor(R.color.red));
            tv_order_dfk.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_finish.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_dsh.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfh.setBackgroundResource(R.drawable.draw_pruple_line);
            tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
        }else if (orderStatus==41){
            tv_order_dsh.setTextColor(getResources().getColor(R.color.red));
            tv_order_dfk.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_dfh.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_finish.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dsh.setBackgroundResource(R.drawable.draw_pruple_line);
            tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
        }else if (orderStatus==6){
            tv_order_finish.setTextColor(getResources().getColor(R.color.red));
            tv_order_dfk.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_dfh.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_dsh.setTextColor(getResources().getColor(R.color.black_111111));
            tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
            tv_order_finish.setBackgroundResource(R.drawable.draw_pruple_line);
        }

        // Sends clicks on all five tabs to onClick below.
        ListenerHelper.bindOnCLickListener(this, tv_order_all, tv_order_dfk, tv_order_dfh, tv_order_dsh, tv_order_finish);
    }

    /**
     * Switches the list filter when a tab is tapped: each case writes the new value into params
     * before calling doSearch, so the reload carries the new filter, and then restyles the tabs.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.tv_order_all:
                // The all-orders tab sends an empty string, as initParams does for 0.
                params.put("orderStatus", "");
                doSearch();
                tv_order_all.setTextColor(R.color.red);
                tv_order_dfk.setTextColor( R.color.black_111111);
                tv_order_dfh.setTextColor(R.color.black_111111);
                tv_order_dsh.setTextColor(R.color.black_111111);
                tv_order_finish.setTextColor(R.color.black_111111);
                tv_order_all.setBackgroundResource(R.drawable.draw_pruple_line);
                tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
                break;
            case R.id.tv_order_dfk:
                // The field is updated as well, so it holds the tab chosen last.
                orderStatus=1;
                params.put("orderStatus", orderStatus);
                doSearch();
                tv_order_dfk.setTextColor( R.color.red);
                tv_order_all.setTextColor(R.color.black_111111);
                tv_order_dfh.setTextColor(R.color.black_111111);
                tv_order_dsh.setTextColor(R.color.black_111111);
                tv_order_finish.setTextColor(R.color.black_111111);
                tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfk.setBackgroundResource(R.drawable.draw_pruple_line);
                tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
                break;
            case R.id.tv_order_dfh:
                orderStatus=2;
                params.put("orderStatus", orderStatus);
                doSearch();
                tv_order_dfh.setTextColor(R.color.red);
                tv_order_dfk.setTextColor(R.color.black_111111);
                tv_order_all.setTextColor(R.color.black_111111);
                tv_order_dsh.setTextColor(R.color.black_111111);
                tv_order_finish.setTextColor(R.color.black_111111);
                tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfh.setBackgroundResource(R.drawable.draw_pruple_line);
                tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
                break;
            case R.id.tv_order_dsh:
                orderStatus=41;
                params.put("orderStatus", orderStatus);
                doSearch();
                tv_order_dsh.setTextColor(R.color.red);
                tv_order_dfk.setTextColor(R.color.black_111111);
                tv_order_dfh.setTextColor(R.color.black_111111);
                tv_order_all.setTextColor(R.color.black_111111);
                tv_order_finish.setTextColor(R.color.black_111111);
                tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dsh.setBackgroundResource(R.drawable.draw_pruple_line);
                tv_order_finish.setBackgroundResource(R.drawable.draw_white_line);
                break;
            case R.id.tv_order_finish:
                orderStatus=6;
                params.put("orderStatus", orderStatus);
                doSearch();
                tv_order_finish.setTextColor(R.color.red);
                tv_order_dfk.setTextColor(R.color.black_111111);
                tv_order_dfh.setTextColor(R.color.black_111111);
                tv_order_all.setTextColor(R.color.black_111111);
                tv_order_dsh.setTextColor(R.color.black_111111);
                tv_order_all.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfk.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dfh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_dsh.setBackgroundResource(R.drawable.draw_white_line);
                tv_order_finish.setBackgroundResource(R.drawable.draw_pruple_line);
                break;

        }
    }

    /**
     * Fills one order row: shop name, status text and color, counts, amount, the nested item list,
     * and the action buttons and click targets, which depend on the status.
     */
    @Override
    public void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder vh) {
        // Row data comes from the base class's list at this position; it is final so the click
        // listeners below can capture it.
        final ListBean data = getData(position);

        TextView appOrderId = (TextView) vh.getView(R.id.tv_order_title);// 店铺名称
        appOrderId.setText(data.getShopName());

        // When currentOperation equals the status name, it is shown once; otherwise as
        // "name(operation)", e.g. "A" and "B" give "A(B)". When currentOperation is null, the
        // status name is shown alone.
        if (data.getCurrentOperation() != null) {
            if (data.getCurrentOperation().equals(data.getOrderStatusName())) {
                TextView status = (TextView) vh.getView(R.id.tv_order_state);
                status.setText(data.getCurrentOperation());//订单状态
            } else {
                TextView status = (TextView) vh.getView(R.id.tv_order_state);
                status.setText(data.getOrderStatusName() + "(" + data.getCurrentOperation() + ")");//订单状态
            }
        } else {
            ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName());
        }

        // Shows the style count and the piece count, e.g. styleQuantity 3 and quantity 5 give
        // "共3款(5件)".
        TextView dealId = (TextView) vh.getView(R.id.tv_order_total_count);// 订单总款数、总件数
        dealId.setText("共" + data.getStyleQuantity() + "款" + "(" + data.getQuantity() + "件)");
        TextView amountText = (TextView) vh.getView(R.id.tv_order_total_price);// 订单实付金额
        // Concatenating with an empty string turns the pay amount into text, whatever its type.
        amountText.setText("" + data.getPayAmount());

        vh.getView(R.id.ll_pay);
        // Row views are reused, so each status branch sets the button row's visibility itself.
        // Status "1" shows both buttons in red with 付款 and 取消订单; "41" shows 确认收货 and 查看包裹; "4"
        // shows only a gray 查看包裹; "9", "5", "2" and any other value hide the row. The texts set
        // here decide which click handlers are attached further down.
        if (data.getOrderStatus().equals("1")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);//背景
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));//文字颜色
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("付款");//文字
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("取消订单");

        } else if (data.getOrderStatus().equals("9")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.line_bg));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("5")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.line_bg));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("2")) {
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.line_bg));
        } else if (data.getOrderStatus().equals("4")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.line_bg));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_gray_bg);//背景
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.gray_text_color));//文字颜色
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("查看包裹");//文字
        } else if (data.getOrderStatus().equals("41")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);//背景
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));//文字颜色
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("确认收货");//文字
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("查看包裹");//文字
        } else {
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
        }


        // Each order row holds a nested ListView of its items, looked up from the row's root view.
        ListView lv = (ListView) vh.getConvertView().findViewById(R.id.lv_order_info);
        if (mData != null) {
            if (mData.getList().size() > 0) {
                // A new adapter is built on every bind from the entry at the same position in
                // mData, read as UserCenterOrderData.ListBean for its item list and group-order
                // flag.
                adapter = new UserCenterInfoItemAdapter(this, ((UserCenterOrderData.ListBean) mData.getList().get(position)).getItemList(), ((UserCenterOrderData.ListBean) mData.getList().get(position)).getIsGroupOrder());
                lv.setAdapter(adapter);
            }
            // Tapping any item in the nested list opens the order detail with this row's orderId
            // and orderCode, the same extras the whole-row click sends.
            adapter.setOnItemsClickListener(new UserCenterInfoItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", data.getOrderId());
                    intent.putExtra("orderCode", data.getOrderCode());
                    startActivity(intent);
                }
            });
        }

        // Runs after the status branches have set the texts, so the check sees this row's label;
        // tv_pay_text gets a cancel handler only when it reads 取消订单.
        if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                }
            });
        }
        // For status "1" this label reads 取消订单 and gets the cancel handler; for "41" it reads 查看包裹
        // and its listener is cleared, so a handler left on the reused view from an earlier row
        // does not fire.
        if (((TextView) vh.getView(R.id.tv_cancle_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                }
            });
        } else {
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(null);
        }

        // Called after the nested adapter is set, so the sizing works from this row's items.
        AdapterUtility.setListViewHeightBasedOnChildren(lv);

        // Tapping anywhere on the row opens OrderDetailActivity with the same two extras as the
        // nested item click.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", data.getOrderId());
                intent.putExtra("orderCode", data.getOrderCode());
                startActivity(intent);
            }
        });

    }

    /**
     * Reloads the list through the base class's request with id 1098. Tab clicks call it after
     * updating params, and a successful cancel calls it to reload under the current filter.
     */
    @Override
    public void doSearch() {
        request(1098);
    }

    /**
     * 取消订单
     */
    void getCloseOrderData(String orderId, String parentId, String orderCode) {
        // A local map shadows the inherited params, so cancelling leaves the list's filter entry
        // untouched.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("parentId", parentId);
        params.put("orderCode", orderCode);
        // Request id 2 is how onSuccess tells this reply apart from list replies.
        post(2, URLConfig.getCloseOrder, params, CloseOrderData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        // Id 2 is the cancel request: its reply is read as CloseOrderData, and only a code of
        // "200" reloads the list. Any other code is dropped without a message to the user.
        if (requestId == 2) {
            CloseOrderData mData = (CloseOrderData) result.getDataFormat();
            if (mData.getCode().equals("200")) {
                doSearch();
            }
        } else {
            // Other ids go to BaseListActivity's own handling.
            super.onSuccess(requestId, result);
        }

    }
}

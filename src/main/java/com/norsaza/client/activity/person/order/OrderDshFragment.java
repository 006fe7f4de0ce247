/*
 * Configures the inherited BaseListFragment to list orders in statuses 4 and 41, and draws each
 * order row with its refund text, status label, shipping summary and action buttons.
 * binderViewHolder picks a row's buttons from its status, then reads the label back to decide
 * which click handler to attach. Button actions either open OrderDetailActivity or post a close
 * request (stamp 2) or receive request (stamp 5). onSuccess answers both requests by calling
 * doSearch and sending change=yes broadcasts on the jerry and dfh actions. The list also calls
 * doSearch on every onResume and on any local dsh broadcast that carries change=yes.
 */
package com.norsaza.client.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CloseOrderData;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.bean.ReceiveOrderData;
import com.norsaza.client.activity.person.adapter.UserCenterInfoItemAdapter;
import com.norsaza.client.activity.person.dialog.OrderCancleDialog;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseListFragment;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待收货
 */
public class OrderDshFragment extends BaseListFragment<ListBean> {
    /**
     * Obtained in registerReceiver from the host activity and kept so onDestroy can unregister the
     * same receiver. It stays null until initParams has run.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Replaced by a new UserCenterInfoItemAdapter on every bind, so it only ever refers to the
     * adapter of the most recently bound row, not to any fixed position.
     */
    private UserCenterInfoItemAdapter adapter;
    /**
     * Overwritten with the row's ListBean on each binderViewHolder call. The click handlers
     * capture the local final data instead, so each acts on its own row no matter what this field
     * holds.
     */
    ListBean listBean;
    /**
     * Sets the inherited list configuration (layouts, paging, result class, list key and URL) and
     * the request params. It also registers the refresh receiver, which is why the manager field
     * is only usable after this method has run.
     */
    @Override
    public void initParams() {
        mParentResId = R.layout.recycler_view;
        mNeedNextPage = true;
        mClass = ListBean.class;
        isOrder = true;
        mNeedDivider = false;
        mListKey = "list";
        isList = false;
        mListItemResId = R.layout.user_center_order_item;
        mUrl = URLConfig.getListOrder;
        // The list request filters on both 4 and 41, so rows of either status appear.
        // binderViewHolder still has branches for other status codes.
        List<String> type = new ArrayList<>();
        type.add("4");
        type.add("41");// 待收货(41)可以收货
        // params is the inherited request map for the list query. The close and receive requests
        // below build their own maps, so this filter is never sent with them.
        params.put("listStatus", type);
        // Registering here rather than in onResume keeps the receiver active for the fragment's
        // whole life until onDestroy. A dsh broadcast therefore triggers doSearch even while
        // another screen is in front.
        registerReceiver();

    }

    /**
     * Listens only for the local action dsh. A sender that adds change=yes makes this list call
     * doSearch, following the same convention onSuccess uses when it notifies jerry and dfh.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dsh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Calls doSearch only when the extra change equals yes. Any other value, or a missing extra,
     * is ignored, and the constant-first comparison cannot throw on null.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionChange = intent.getStringExtra("change");
            if ("yes".equals(actionChange)) {
                // LocalBroadcastManager delivers on the main thread, so this Handler binds to the
                // main looper. Posting defers doSearch until the current broadcast dispatch has
                // returned, instead of running it inside onReceive.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        doSearch();
                    }
                });
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initParams. Without it, the manager would keep holding
        // this receiver, and through it the destroyed fragment.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls doSearch on every return to the foreground, so a change made in
        // OrderDetailActivity, which this list opens, is requested again when the user comes back.
        doSearch();
    }

    /**
     * Fills one row view that may carry state from an earlier order. Order matters: the status
     * branches set colors and button labels first, then the group-order blocks override the status
     * label. Last, the listener section compares the labels to fixed strings to choose each
     * button's action. Every listener captures the final local data, so it acts on the order at
     * this position.
     */
    @Override
    public void binderViewHolder(int position, final BaseAdapterAdvance.ViewHolder vh) {
        final ListBean data = getData(position);
        listBean = getData(position);
        ((TextView) vh.getView(R.id.tv_order_title)).setText(data.getShopName());
        // A refund amount counts as absent when it is null or exactly the string 0; only that
        // exact string is treated as zero. The info row is hidden only when both the goods refund
        // and the freight refund are absent. For example, goods 30 with freight 10 gives the
        // combined text, goods 30 with freight 0 gives only the goods part, and goods 0 with
        // freight 10 gives only the freight part.
        if ((data.getHadRefundtotalAmount() == null || data.getHadRefundtotalAmount().equals("0")) && ((data.getRefundFreightTotalAmount() == null || data.getRefundFreightTotalAmount().equals("0")))) {
            ((LinearLayout) vh.getView(R.id.ll_tk_info)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) vh.getView(R.id.ll_tk_info)).setVisibility(View.VISIBLE);
            // These three branches cover every case where at least one amount is present, so
            // tv_tk_info is always given text whenever its row is visible.
            if ((data.getHadRefundtotalAmount() != null && !data.getHadRefundtotalAmount().equals("0")) && (data.getRefundFreightTotalAmount() != null && !data.getRefundFreightTotalAmount().equals("0"))) {
                //退款商品共1款（4件）总计 ￥30 运费退款￥10
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("退款商品共" + data.getHadRefundStyleQuantity() + "款(" + data.getHadRefundQuantity() + "件) 总计 ￥" + data.getHadRefundtotalAmount() + " 运费退款¥" + data.getRefundFreightTotalAmount());
            } else if (data.getHadRefundtotalAmount() != null && !data.getHadRefundtotalAmount().equals("0") && (data.getRefundFreightTotalAmount() == null || data.getRefundFreightTotalAmount().equals("0"))) {
                //退款商品共1款（4件）总计 ￥30
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("退款商品共" + data.getHadRefundStyleQuantity() + "款(" + data.getHadRefundQuantity() + "件) 总计 ￥" + data.getHadRefundtotalAmount());
            } else if ((data.getHadRefundtotalAmount() == null || data.getHadRefundtotalAmount().equals("0")) && (data.getRefundFreightTotalAmount() != null && !data.getRefundFreightTotalAmount().equals("0"))) {
                //运费退款10
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("运费退款¥" + data.getRefundFreightTotalAmount());
            }
        }
        if (data.getCurrentOperation() != null) {
            // When currentOperation is null only orderStatusName is shown. When it differs
            // from orderStatusName both are shown as "orderStatusName(currentOperation)"; when
            // they match it is shown once.
            if (data.getCurrentOperation().equals(data.getOrderStatusName())) {
                ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getCurrentOperation());
            } else {
                ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName() + "(" + data.getCurrentOperation() + ")");
            }
        } else {
            ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName());
        }
        ((TextView) vh.getView(R.id.tv_order_total_count)).setText("共" + data.getStyleQuantity() + "款(" + data.getQuantity() + "件)");
        ((TextView) vh.getView(R.id.tv_order_total_price)).setText("" + data.getPayAmount());
        // These four views are reset on every bind because the row view may still show the
        // visibility of an earlier order. The group-order and status blocks below switch them
        // again where needed.
        vh.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
        vh.getView(R.id.tv_pd_info).setVisibility(View.GONE);
        vh.getView(R.id.iv_order_finish).setVisibility(View.GONE);
        vh.getView(R.id.tv_order_state).setVisibility(View.VISIBLE);
        //发货情况说明
        String sendMsg = "";
        // Builds a comma-separated shipping summary in a fixed order: shipped, out of stock,
        // after-sales, queued. Each part is added only for a quantity above 0, and a comma goes in
        // only when text is already present. For example, sent 2, lack 1 and lining 3 with
        // applyPayBack true give 2件已发,1件缺货,3件排单超7天,可申请退款.
        if (data.getSendQuantity() > 0) {
            sendMsg = sendMsg + data.getSendQuantity() + "件已发";
        }
        if (data.getLackQuantity() > 0) {
            if (StringHelper.isEmpty(sendMsg)) {
                sendMsg = sendMsg + data.getLackQuantity() + "件缺货";
            } else {
                sendMsg = sendMsg + "," + data.getLackQuantity() + "件缺货";
            }
        }
        if (data.getAfterQuantity() > 0) {
            if (StringHelper.isEmpty(sendMsg)) {
                sendMsg = sendMsg + data.getAfterQuantity() + "件售后";
            } else {
                sendMsg = sendMsg + "," + data.getAfterQuantity() + "件售后";
            }
        }
        if (data.getLiningQuantity() > 0) {
            // When applyPayBack is true, the queued part says a refund can be requested. Otherwise
            // it shows the latest expected ship date, taken from sendTimeout.
            if (data.isApplyPayBack()) {
                if (StringHelper.isEmpty(sendMsg)) {
                    sendMsg = sendMsg + data.getLiningQuantity() + "件排单超7天,可申请退款";
                } else {
                    sendMsg = sendMsg + "," + data.getLiningQuantity() + "件排单超7天,可申请退款";
                }
            } else {
                // Formats sendTimeout as month and day, then drops a leading 0 from the month
                // only. So 03月05日 becomes 3月05日, and the day keeps its zero. An empty result is
                // left as is, and the text then has no date.
                String s = DateTool.longToString(data.getSendTimeout(), "MM月dd日");
                if (!StringHelper.isEmpty(s) && s.substring(0, 1).equals("0")) {
                    s = s.substring(1, s.length());
                }
                if (StringHelper.isEmpty(sendMsg)) {
                    sendMsg = sendMsg + data.getLiningQuantity() + "件排单,预计最迟" + s + "发货";
                } else {
                    sendMsg = sendMsg + "," + data.getLiningQuantity() + "件排单,预计最迟" + s + "发货";
                }
            }
        }
        // Shows the group info line for a group order whose group status is 2. The block after the
        // status branches repeats this and also replaces the status text.
        if (data.getIsGroupOrder() == 1) {
            if (data.getGroupShoppingStatus() == 2) {
                ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
            }
        }
        // An empty summary, meaning every quantity was 0 or less, hides the line rather than
        // showing blank text.
        if (StringHelper.isEmpty(sendMsg)) {
            vh.getView(R.id.tv_sent_quantity).setVisibility(View.GONE);
        } else {
            vh.getView(R.id.tv_sent_quantity).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_sent_quantity)).setText(sendMsg);
        }
        // Status codes are compared as strings, so 41 and 4 take separate branches. Each branch
        // sets the status color and the visibility of ll_button and view_button. Only the branches
        // that show buttons set the tv_pay_text and tv_cancle_text labels, which the listener
        // section depends on.
        if (data.getOrderStatus().equals("1")) {
            //待付款
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            // For status 1 the secondary button reads 取消订单, and the listener section maps that
            // label to the cancel dialogs.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("付款");
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("取消订单");
        } else if (data.getOrderStatus().equals("9")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            // Statuses 9, 6 and 5 share the same gray label with the button bar hidden.
            vh.getView(R.id.view_button).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("6")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            vh.getView(R.id.view_button).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("5")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            vh.getView(R.id.view_button).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("2")) {
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            // Status 2 hides the buttons like 9, 6 and 5 but keeps the red label color.
            vh.getView(R.id.view_button).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
        } else if (data.getOrderStatus().equals("4")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.GONE);
            // Status 4 shows only the gray 查看包裹 button because ll_cancel is hidden. That label
            // maps to opening the order detail.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_gray_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.gray_text_color));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("查看包裹");
        } else if (data.getOrderStatus().equals("41")) {
            // Within status 41 the frozen flag decides the buttons. frozenStatus 0 offers 确认收货 and
            // 查看包裹; any other value hides ll_pay and leaves only 查看包裹 on the secondary button.
            if (data.getFrozenStatus() == 0) {
                //待收货
                ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
                ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
                ((TextView) vh.getView(R.id.tv_pay_text)).setText("确认收货");
                ((TextView) vh.getView(R.id.tv_cancle_text)).setText("查看包裹");
            } else {
                ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_pay)).setVisibility(View.GONE);
                vh.getView(R.id.view_button).setVisibility(View.VISIBLE);

                ((TextView) vh.getView(R.id.tv_cancle_text)).setText("查看包裹");
            }

        } else {
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            // Any status not matched above hides the button bar.
            vh.getView(R.id.view_button).setVisibility(View.GONE);

        }
        // Group status 1 hides the text label and shows the order_pd_item image instead. Because
        // iv_order_finish was reset to gone above, it stays visible only for such rows.
        if (data.getIsGroupOrder() == 1) {
            if (data.getGroupShoppingStatus() == 1) {
                ((ImageView) vh.getView(R.id.iv_order_finish)).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_order_state)).setVisibility(View.GONE);

                ((ImageView) vh.getView(R.id.iv_order_finish)).setBackgroundResource(R.drawable.order_pd_item);
            }
        }
        // Group status 2 replaces any status label set earlier with 拼团失败. It runs after the status
        // branches so that this text is the one shown.
        if (data.getIsGroupOrder() == 1) {
            if (data.getGroupShoppingStatus() == 2) {
                ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_order_state)).setText("拼团失败");
            }
        }
        // Re-applies the status-41 unfrozen button set after the group-order blocks. A receivable,
        // unfrozen order therefore always ends with the red 确认收货 and 查看包裹 labels that the listener
        // section reads.
        if (data.getOrderStatus().equals("41") && data.getFrozenStatus() == 0) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("确认收货");
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("查看包裹");
        }
        //条目里的中间 部分
        ListView lv = (ListView) vh.getConvertView().findViewById(R.id.lv_order_info);
        // The nested goods list is filled only when position is inside mData. Otherwise the
        // ListView keeps whatever adapter it had before, and no item listener is set.
        if (null != mData && mData.size() > 0 && position < mData.size()) {
            // A fresh adapter per bind ties the nested list to this row's goods and its
            // isGroupOrder flag, so a recycled row does not show another order's items.
            adapter = new UserCenterInfoItemAdapter(getContext(), mData.get(position).getItemList(), data.getIsGroupOrder());
            lv.setAdapter(adapter);
            // Tapping any goods item opens the same order detail as tapping the row. The item
            // position passed in is not used.
            adapter.setOnItemsClickListener(new UserCenterInfoItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int positions) {

                    // The tracking code has its own try block, so a JSONException only skips the
                    // analytics event. The navigation after the catch still runs.
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject pA = new JSONObject();
                        properties.put("event_type", "linkOrdeDetail");
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        // Each event carries device identifiers from MobileInfoUtil. The user id
                        // and phone are added as strings only when both the user data and its
                        // inner data are non-null; otherwise those keys are left out.
                        properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                            properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                        }
                        pA.put("buttonID", "linkOrdeDetail");
                        pA.put("buttonName", "跳转订单详情");
                        // args is stored as the JSON text of pA, not as a nested object, because
                        // pA.toString() is what gets put.
                        properties.put("args", pA.toString());
                        SensorsDataAPI.sharedInstance().track(
                                "$pageclick",
                                properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same five extras, including isDSH true, are sent by every detail-opening
                    // handler in this method, so the detail screen gets the same input from each
                    // entry point.
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", data.getOrderId());
                    intent.putExtra("isDSH", true);
                    // frozenStatus is passed as the number, which OrderDetailActivity reads with
                    // getIntExtra.
                    intent.putExtra("frozenStatus", data.getFrozenStatus());
                    intent.putExtra("orderCode", data.getOrderCode());
                    intent.putExtra("orderStatus", data.getOrderStatus());
                    startActivity(intent);


                }

            });


        }
        //取消订单 提示
        if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                // The handler for tv_pay_text is chosen by comparing its current text with fixed
                // labels. The strings set in the status branches and the ones compared here must
                // match exactly. A label with no match gets no new listener in this section.
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // isReturnCart equal to 1 picks the dialog warning that the goods go back to
                    // the cart and merge with identical items; any other value uses the plain
                    // confirmation. Both paths log the same cancelOrder event and send the same
                    // close request.
                    if (data.getIsReturnCart() != 1) {
                        final OrderDeleteDialog oderDeleteDialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                        oderDeleteDialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                            @Override
                            public void onSelect(String result) {
                                // The result string from the dialog is not inspected. Once
                                // onSelect runs, the event is logged and the close request is
                                // sent.
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject pA = new JSONObject();
                                    properties.put("event_type", "cancelOrder");
                                    pA.put("buttonID", "cancelOrder");
                                    pA.put("buttonName", "取消订单");
                                    properties.put("args", pA.toString());
                                    properties.put("Platform", "1005");
                                    properties.put("Client", "android");
                                    properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                                        properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                                    }
                                    SensorsDataAPI.sharedInstance().track(
                                            "$pageclick",
                                            properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Uses stamp 2, which onSuccess answers by calling doSearch and
                                // broadcasting.
                                getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());

                            }
                        });
                        oderDeleteDialog.show();
                    } else {
                        String s = "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起";
                        final OrderCancleDialog oderDeleteDialog = new OrderCancleDialog(getActivity(), s);
                        oderDeleteDialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                            @Override
                            public void onSelect(String result) {
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject pA = new JSONObject();
                                    properties.put("event_type", "cancelOrder");
                                    pA.put("buttonID", "cancelOrder");
                                    pA.put("buttonName", "取消订单");
                                    properties.put("args", pA.toString());
                                    properties.put("Platform", "1005");
                                    properties.put("Client", "android");
                                    properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                                        properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                                    }
                                    SensorsDataAPI.sharedInstance().track(
                                            "$pageclick",
                                            properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());


                            }
                        });
                        oderDeleteDialog.show();
                    }
                }
            });
        } else if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("确认收货")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Confirming receipt logs confirmOrder and then posts the receive request
                    // directly, with no confirmation dialog first.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject pA = new JSONObject();
                        properties.put("event_type", "confirmOrder");
                        pA.put("buttonID", "confirmOrder");
                        pA.put("buttonName", "确认订单收货");
                        properties.put("args", pA.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                            properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                        }
                        SensorsDataAPI.sharedInstance().track(
                                "$pageclick",
                                properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only the order id is sent. On stamp 5, onSuccess calls doSearch and notifies
                    // jerry and dfh.
                    getReceiveOrder(data.getOrderId());
                }
            });
        } else if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("查看包裹")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // On the primary button, 查看包裹 opens the order detail screen with the detail
                    // extras, not a separate package screen.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject pA = new JSONObject();
                        properties.put("event_type", "linkOrdeDetail");
                        pA.put("buttonID", "linkOrdeDetail");
                        pA.put("buttonName", "跳转订单详情");
                        properties.put("args", pA.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                            properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                        }
                        SensorsDataAPI.sharedInstance().track(
                                "$pageclick",
                                properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intents = new Intent(getActivity(), OrderDetailActivity.class);
                    intents.putExtra("orderId", data.getOrderId());
                    intents.putExtra("isDSH", true);
                    intents.putExtra("frozenStatus", data.getFrozenStatus());
                    intents.putExtra("orderCode", data.getOrderCode());
                    intents.putExtra("orderStatus", data.getOrderStatus());
                    startActivity(intents);
                }
            });
        }
        // The secondary button uses the same label-to-action mapping: 取消订单 opens the cancel
        // dialogs and 查看包裹 opens the detail. Its handlers repeat those of the primary button.
        if (((TextView) vh.getView(R.id.tv_cancle_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // Same choice of dialog by isReturnCart as on the primary-button path.
                    if (data.getIsReturnCart() != 1) {
                        final OrderDeleteDialog oderDeleteDialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                        oderDeleteDialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                            @Override
                            public void onSelect(String result) {
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject pA = new JSONObject();
                                    properties.put("event_type", "cancelOrder");
                                    pA.put("buttonID", "cancelOrder");
                                    pA.put("buttonName", "取消订单");
                                    properties.put("args", pA.toString());
                                    properties.put("Platform", "1005");
                                    properties.put("Client", "android");
                                    properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                                        properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                                    }
                                    SensorsDataAPI.sharedInstance().track(
                                            "$pageclick",
                                            properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());

                            }
                        });
                        oderDeleteDialog.show();
                    } else {
                        String s = "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起";
                        final OrderCancleDialog oderDeleteDialog = new OrderCancleDialog(getActivity(), s);
                        oderDeleteDialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                            @Override
                            public void onSelect(String result) {
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject pA = new JSONObject();
                                    properties.put("event_type", "cancelOrder");
                                    pA.put("buttonID", "cancelOrder");
                                    pA.put("buttonName", "取消订单");
                                    properties.put("args", pA.toString());
                                    properties.put("Platform", "1005");
                                    properties.put("Client", "android");
                                    properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                                        properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                                    }
                                    SensorsDataAPI.sharedInstance().track(
                                            "$pageclick",
                                            properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());

                            }
                        });
                        oderDeleteDialog.show();
                    }
                }
            });
        } else if (((TextView) vh.getView(R.id.tv_cancle_text)).getText().equals("查看包裹")) {
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Same event and detail navigation as the primary 查看包裹 handler.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject pA = new JSONObject();
                        properties.put("event_type", "linkOrdeDetail");
                        pA.put("buttonID", "linkOrdeDetail");
                        pA.put("buttonName", "跳转订单详情");
                        properties.put("args", pA.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                            properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                        }
                        SensorsDataAPI.sharedInstance().track(
                                "$pageclick",
                                properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intents = new Intent(getActivity(), OrderDetailActivity.class);
                    intents.putExtra("orderId", data.getOrderId());
                    intents.putExtra("isDSH", true);
                    intents.putExtra("frozenStatus", data.getFrozenStatus());
                    intents.putExtra("orderCode", data.getOrderCode());
                    intents.putExtra("orderStatus", data.getOrderStatus());
                    startActivity(intents);
                }
            });
        }
        // Called after the nested adapter is set, so the height is computed from this row's items.
        // A ListView placed inside a list row does not size itself to its contents.
        AdapterUtility.setListViewHeightBasedOnChildren(lv);
        // 条目点击
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap anywhere else on the row logs the same linkOrdeDetail event as the buttons
                // and opens the order detail with the same extras.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject pA = new JSONObject();
                    properties.put("event_type", "linkOrdeDetail");
                    pA.put("buttonID", "linkOrdeDetail");
                    pA.put("buttonName", "跳转订单详情");
                    properties.put("args", pA.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(OrderDshFragment.this.getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(OrderDshFragment.this.getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {

                        properties.put("$user_id",""+ NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
                    }
                    SensorsDataAPI.sharedInstance().track(
                            "$pageclick",
                            properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", data.getOrderId());
                intent.putExtra("isDSH", true);
                intent.putExtra("frozenStatus", data.getFrozenStatus());
                intent.putExtra("orderCode", data.getOrderCode());
                intent.putExtra("orderStatus", data.getOrderStatus());
                startActivity(intent);
            }
        });
    }


    /**
     * 取消订单
     */
    void getCloseOrderData(String orderId, String parentId, String orderCode) {
        // This new local map shadows the inherited params. The list's listStatus filter is
        // therefore not sent with the close request, and the close fields do not leak into later
        // list queries.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderCode", orderCode);
        // Stamp 2 is how onSuccess recognizes this response, so the value must stay in step with
        // the check there. parentId is not sent.
        post(2, URLConfig.getCloseOrder, params, CloseOrderData.class);
    }

    /**
     * 点击确认收货
     */
    void getReceiveOrder(String orderId) {
        // Same local-map reasoning as getCloseOrderData: only the order id goes out.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Stamp 5 routes the response to the receive branch of onSuccess.
        post(5, URLConfig.getReceiveOrder, params, ReceiveOrderData.class);
    }

    /**
     * Routes by stamp. Close (2) and receive (5) both call doSearch and send change=yes on jerry
     * and dfh; every other stamp goes to the base class implementation.
     */
    @Override
    public void onSuccess(int stamp, Result resu) {
        if (stamp == 2) {
            final CloseOrderData result = (CloseOrderData) resu.getDataFormat();
            doSearch();
            // Receivers registered for jerry and dfh get the same change=yes extra this fragment's
            // own dsh receiver checks for, so they are told to refresh after an order changed.
            Intent intent = new Intent("jerry");
            intent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            Intent intent1 = new Intent("dfh");
            intent1.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
        } else if (stamp == 5) {
            // Receive success gets the same doSearch call and the same two broadcasts as close
            // success.
            doSearch();
            Intent intent = new Intent("jerry");
            intent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            Intent intent1 = new Intent("dfh");
            intent1.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent1);
        } else {
            // Stamps other than 2 and 5 fall through to BaseListFragment unchanged.
            super.onSuccess(stamp, resu);
        }
    }
}

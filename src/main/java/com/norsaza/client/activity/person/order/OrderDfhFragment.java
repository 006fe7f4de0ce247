/*
 * Shows a paged list of orders requested with orderStatus "2", one card per order, and lets the
 * user cancel an order or open its detail. The base list fragment fetches pages from the
 * order-list URL using the fields set in initParams, and binderViewHolder fills each recycled row
 * from its ListBean and attaches the click handlers. The list reloads through doSearch on every
 * resume, on a local broadcast with action "dfh" whose "change" extra is "yes", and after a
 * close-order reply (request id 2) with code "200". The receiver is registered in initParams and
 * unregistered in onDestroy, so initParams must run before onDestroy.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待发货
 */
public class OrderDfhFragment extends BaseListFragment<ListBean> {
    /**
     * Adapter of the nested item list. It is replaced on every bind, so it only refers to the row
     * bound last.
     */
    private UserCenterInfoItemAdapter adapter;
    /**
     * Kept so that onDestroy unregisters the receiver from the same manager instance it was
     * registered with.
     */
    LocalBroadcastManager broadcastManager;

    /**
     * Configures the inherited list machinery: the layouts, paging on, no divider, the bean class
     * parsed from the "list" key, and the request URL. It also adds the status filter to the
     * shared params map and registers the broadcast receiver.
     */
    @Override
    public void initParams() {
        mParentResId = R.layout.recycler_view;
        mNeedNextPage = true;
        mClass = ListBean.class;
        mNeedDivider = false;
        mListKey = "list";
        isList = false;
        isOrder = true;

        mListItemResId = R.layout.user_center_order_item;
        mUrl = URLConfig.getListOrder;
        // Every list request carries this filter. The close-order call builds its own map, so it
        // never sends or changes these params.
        params.put("orderStatus", "2");
        registerReceiver();
    }

    /**
     * Listens only for the action "dfh". Because this is a LocalBroadcastManager registration,
     * only broadcasts sent inside this app reach it.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dfh");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Reloads the list when another screen signals a change. The intent must carry the string
     * extra "change" equal to "yes"; a missing extra or any other value is ignored, since the
     * comparison starts from the literal and tolerates null.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String change = intent.getStringExtra("change");
            if ("yes".equals(change)) {
                // The reload is posted rather than run inline, so doSearch runs after onReceive
                // returns, on the looper of the thread that called onReceive.
                Handler  mHandler = new Handler();
                mHandler.post(new Runnable() {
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
        // Pairs with the registration in initParams. broadcastManager is only assigned there, so
        // this relies on initParams having run first.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);



    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made while the fragment was not in front,
        // without waiting for a broadcast.
        doSearch();
    }


    /**
     * Holds the row bound most recently; each bind overwrites it.
     */
    ListBean listBean;

    /**
     * Fills one recycled row. Views are reused between orders, so most state views get their
     * visibility and text set explicitly on each bind, and click listeners are attached fresh. The
     * final local data is what every listener captures, so each handler acts on its own row's
     * order.
     */
    @Override
    public void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder holder) {

        // Captured by the click listeners below; reading it at click time gives this row's order,
        // whichever row was bound last.
        final ListBean data = getData(position);
        this.listBean = getData(position);
        //店铺名称
        ((TextView) holder.getView(R.id.tv_order_title)).setText(data.getShopName());
        //退款商品状态
        if ((data.getHadRefundtotalAmount() != null && !data.getHadRefundtotalAmount().equals("0")) ||
                (data.getRefundFreightTotalAmount() != null && !data.getRefundFreightTotalAmount().equals("0"))) {
            ((LinearLayout) holder.getView(R.id.ll_tk_info)).setVisibility(View.VISIBLE);
            // The outer block runs when either amount is non-null and not the exact string "0"; a
            // value such as "0.00" still counts as an amount. These branches pick the wording. For
            // example, goods "50" with freight "0" takes the goods-only branch and shows the
            // counts and ¥50 without a freight part.
            if (data.getHadRefundtotalAmount() != null && !data.getHadRefundtotalAmount().equals("0") && data.getRefundFreightTotalAmount() != null && !data.getRefundFreightTotalAmount().equals("0")) {
                //两者都有
                ((TextView) holder.getView(R.id.tv_tk_info)).setText("退款商品共" + data.getHadRefundStyleQuantity() +
                        "款(" + data.getHadRefundQuantity() + "件) 总计 ￥" + data.getHadRefundtotalAmount() + " 运费退款¥" + data.getRefundFreightTotalAmount());
            } else if (data.getHadRefundtotalAmount() != null && !data.getHadRefundtotalAmount().equals("0") && (data.getRefundFreightTotalAmount() == null || data.getRefundFreightTotalAmount().equals("0"))) {
                //仅商品退款
                ((TextView) holder.getView(R.id.tv_tk_info)).setText("退款商品共" + data.getHadRefundStyleQuantity() +
                        "款(" + data.getHadRefundQuantity() + "件) 总计 ￥" + data.getHadRefundtotalAmount());
            } else if ((data.getHadRefundtotalAmount() == null || data.getHadRefundtotalAmount().equals("0")) && data.getRefundFreightTotalAmount() != null && !data.getRefundFreightTotalAmount().equals("0")) {
                //仅运费退款
                ((TextView) holder.getView(R.id.tv_tk_info)).setText("运费退款¥" + data.getRefundFreightTotalAmount());
            }
        } else {
            ((LinearLayout) holder.getView(R.id.ll_tk_info)).setVisibility(View.GONE);
        }


        //订单状态
        if (data.getCurrentOperation() != null) {
            // The state is shown once when the operation matches the status name, and as
            // "name(operation)" otherwise. A null operation shows the status name alone.
            if (data.getCurrentOperation().equals(data.getOrderStatusName())) {
                ((TextView) holder.getView(R.id.tv_order_state)).setText(data.getCurrentOperation());
            } else {
                ((TextView) holder.getView(R.id.tv_order_state)).setText(data.getOrderStatusName() + "(" + data.getCurrentOperation() + ")");
            }

        } else {
            ((TextView) holder.getView(R.id.tv_order_state)).setText(data.getOrderStatusName());
        }


        //共几款的字段
        ((TextView) holder.getView(R.id.tv_order_total_count)).setText("共" + data.getStyleQuantity() + "款(" + data.getQuantity() + "件)");
        //总计多少钱
        ((TextView) holder.getView(R.id.tv_order_total_price)).setText("" + data.getPayAmount());

        holder.getView(R.id.ll_pay);

        //已发件
        String quantityStr = "";
        // Builds a comma-joined summary from the non-zero counts in a fixed order: sent, out of
        // stock, after-sale, then queued. A comma is added only when text already exists, e.g.
        // sent 3 and lack 1 give "3件已发,1件缺货". When all counts are zero the text stays empty and
        // the view is hidden below.
        if (data.getSendQuantity() > 0) {
            quantityStr += data.getSendQuantity() + "件已发";
        }
        if (data.getLackQuantity() > 0) {
            if (StringHelper.isEmpty(quantityStr)) {
                quantityStr += data.getLackQuantity() + "件缺货";
            } else {
                quantityStr += "," + data.getLackQuantity() + "件缺货";
            }
        }
        //售后
        if (data.getAfterQuantity() > 0) {
            if (StringHelper.isEmpty(quantityStr)) {
                quantityStr += data.getAfterQuantity() + "件售后";
            } else {
                quantityStr += "," + data.getAfterQuantity() + "件售后";
            }
        }


        // Queued items get one of two wordings. When a refund may be applied for, the over-7-days
        // message is used; otherwise the text names the latest ship date taken from
        // getSendTimeout.
        if (data.getLiningQuantity() > 0) {
            if (data.isApplyPayBack()) {
                if (StringHelper.isEmpty(quantityStr)) {
                    quantityStr += data.getLiningQuantity() + "件排单超7天,可申请退款";
                } else {
                    quantityStr += "," + data.getLiningQuantity() + "件排单超7天,可申请退款";
                }
            } else {
                // Formats the send timeout as month and day, passing the raw value to
                // longToString.
                String sendTimeoutTime = DateTool.longToString(data.getSendTimeout(), "MM月dd日");
                // Drops the leading zero of the month only: "03月05日" becomes "3月05日", while the
                // day keeps its zero. The emptiness check keeps substring from running on an empty
                // result.
                if (!StringHelper.isEmpty(sendTimeoutTime) && sendTimeoutTime.substring(0, 1).equals("0")) {
                    sendTimeoutTime = sendTimeoutTime.substring(1, sendTimeoutTime.length());
                }
                if (StringHelper.isEmpty(quantityStr)) {
                    quantityStr += data.getLiningQuantity() + "件排单,预计最迟" + sendTimeoutTime + "发货";
                } else {
                    quantityStr += "," + data.getLiningQuantity() + "件排单,预计最迟" + sendTimeoutTime + "发货";
                }
            }
        }
        // Visibility is set both ways because the row may be recycled from an order that showed or
        // hid this text.
        if (StringHelper.isEmpty(quantityStr)) {
            holder.getView(R.id.tv_sent_quantity).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_sent_quantity).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_sent_quantity)).setText(quantityStr);
        }


        // Picks the state colour and which action buttons show from the status code string.
        // getOrderStatus must be non-null here, since equals is called on it. "1" shows pay and
        // cancel; "9", "6", "5" and "2" hide the button bar; "4" shows a gray view-package button;
        // "41" depends on frozen status; any other code hides the bar.
        if (data.getOrderStatus().equals("1")) {
            ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            (holder.getView(R.id.view_button)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
            ((TextView) holder.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
            ((TextView) holder.getView(R.id.tv_pay_text)).setText("付款");
            ((TextView) holder.getView(R.id.tv_cancle_text)).setText("取消订单");
        } else if (data.getOrderStatus().equals("9")) {
            ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.GONE);
            (holder.getView(R.id.view_button)).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("6")) {
            ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.GONE);
            (holder.getView(R.id.view_button)).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("5")) {
            ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.GONE);
            (holder.getView(R.id.view_button)).setVisibility(View.GONE);
        } else if (data.getOrderStatus().equals("2")) {
            (holder.getView(R.id.ll_button)).setVisibility(View.GONE);
            (holder.getView(R.id.view_button)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
        } else if (data.getOrderStatus().equals("4")) {
            ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            (holder.getView(R.id.view_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_gray_bg);
            ((TextView) holder.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.gray_text_color));
            ((TextView) holder.getView(R.id.tv_pay_text)).setText("查看包裹");
        } else if (data.getOrderStatus().equals("41")) {
            // Frozen status 0 offers confirm-receipt plus view-package. Any other value hides the
            // pay button and leaves only view-package.
            if (data.getFrozenStatus() == 0) {
                ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                (holder.getView(R.id.view_button)).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
                ((TextView) holder.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
                ((TextView) holder.getView(R.id.tv_pay_text)).setText("确认收货");
                ((TextView) holder.getView(R.id.tv_cancle_text)).setText("查看包裹");
            } else {
                ((TextView) holder.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                (holder.getView(R.id.ll_pay)).setVisibility(View.GONE);
                (holder.getView(R.id.view_button)).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_cancle_text)).setText("查看包裹");

            }
        } else {
            ((LinearLayout) holder.getView(R.id.ll_button)).setVisibility(View.GONE);
            (holder.getView(R.id.view_button)).setVisibility(View.GONE);
        }
        ((ImageView) holder.getView(R.id.iv_order_finish)).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.tv_order_state)).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_pd_info)).setVisibility(View.GONE);
        // The three resets just above return the group image, the state text and the group info to
        // their defaults before these checks, so a recycled row doesn't keep another order's group
        // look. Group status 1 replaces the state text with the group image.
        if (data.getIsGroupOrder() == 1 && data.getGroupShoppingStatus() == 1) {
            ((ImageView) holder.getView(R.id.iv_order_finish)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_order_state)).setVisibility(View.GONE);
            ((ImageView) holder.getView(R.id.iv_order_finish)).setBackgroundResource(R.drawable.order_pd_item);
        }
        // Group status 2 shows the group info view and overrides the state text set above with the
        // failure label.
        if (data.getIsGroupOrder() == 1 && data.getGroupShoppingStatus() == 2) {
            ((TextView) holder.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_order_state)).setText("拼团失败");
        }

        // Nested list of this order's items, looked up inside the row's own view.
        ListView lv = (ListView) holder.getConvertView().findViewById(R.id.lv_order_info);

        // The item list is read from mData by position. The guard covers a null list, an empty
        // list and an out-of-range position; when it fails, the nested list keeps whatever adapter
        // it already had.
        if (mData != null) {
            if (mData.size() > 0) {
                if (position < mData.size()) {
                    // A new adapter is built on every bind, and the group-order flag is passed
                    // through to it.
                    adapter = new UserCenterInfoItemAdapter(getContext(), mData.get(position).getItemList(), data.getIsGroupOrder());
                    lv.setAdapter(adapter);
                    // Tapping an item records a click event and then opens the order detail for
                    // this row's order.
                    adapter.setOnItemsClickListener(new UserCenterInfoItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                // The event properties hold event_type, the same id nested in args
                                // as a JSON string, the platform and client tags, and the device
                                // identifiers. A JSONException is only printed, and the detail
                                // screen still opens.
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type","linkOrdeDetail");
                                propertiesArgs.put("buttonID","linkOrdeDetail");
                                propertiesArgs.put("buttonName","跳转订单详情");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform","1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                                // Both levels are checked because either can be null. Without user
                                // data, the event is sent without the user id and phone fields.
                                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // orderId, frozenStatus and orderCode are the extras passed to the
                            // detail screen; the row click below sends the same three.
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("orderId", data.getOrderId());
                            intent.putExtra("frozenStatus", data.getFrozenStatus());
                            intent.putExtra("orderCode", data.getOrderCode());
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        // The cancel handler is attached to the pay button only if its text reads the cancel label
        // at this point, that is, after the status branches above have set it.
        if(((TextView) holder.getView(R.id.tv_pay_text)).getText().equals("取消订单")){

            ((TextView) holder.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Lets the analytics SDK record the view click itself, in addition to the
                    // custom $pageclick event built below.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type","cancelOrder");
                        propertiesArgs.put("buttonID","cancelOrder");
                        propertiesArgs.put("buttonName","取消订单");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform","1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                   // When isReturnCart is not 1, a plain confirmation dialog is shown. When it is
                   // 1, the dialog says the goods go back to the purchase cart and that matching
                   // goods are merged. On this path the event is recorded once on the tap and
                   // again when the user confirms.
                   if(data.getIsReturnCart() != 1){
                       final OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                       dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                           @Override
                           public void onSelect(String position) {
                               //添加神策埋点
                               try {
                                   JSONObject properties = new JSONObject();
                                   JSONObject propertiesArgs = new JSONObject();
                                   properties.put("event_type","cancelOrder");
                                   propertiesArgs.put("buttonID","cancelOrder");
                                   propertiesArgs.put("buttonName","取消订单");
                                   properties.put("args", propertiesArgs.toString());
                                   properties.put("Platform","1005");
                                   properties.put("Client", "android");
                                   properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                   properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                                   if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                       properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                       properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                   }
                                   SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               // Sends the close request. The list reloads only when onSuccess
                               // receives request id 2 with code "200".
                               getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                           }
                       });
                       dialog.show();
                   }else {
                       final OrderCancleDialog dialog = new OrderCancleDialog(getActivity(),  "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                       dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                           @Override
                           public void onSelect(String position) {
                               //添加神策埋点
                               try {
                                   JSONObject properties = new JSONObject();
                                   JSONObject propertiesArgs = new JSONObject();
                                   properties.put("event_type","cancelOrder");
                                   propertiesArgs.put("buttonID","cancelOrder");
                                   propertiesArgs.put("buttonName","取消订单");
                                   properties.put("args", propertiesArgs.toString());
                                   properties.put("Platform","1005");
                                   properties.put("Client", "android");
                                   properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                   properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                                   if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                       properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                       properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                   }
                                   SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                           }
                       });
                       dialog.show();
                   }

                }
            });


        }
        // The cancel-text button gets the handler only when its text is the cancel label. Among
        // the branches above, only status "1" sets that text; status "41" sets view-package, so it
        // gets no handler here.
        if(((TextView) holder.getView(R.id.tv_cancle_text)).getText().equals("取消订单")){

            ((TextView) holder.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Unlike the pay-button path, no $pageclick event is recorded on the tap
                    // itself. It is recorded only after the user confirms in a dialog.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    // Same dialog choice as the pay-button path: any value other than 1 gets the
                    // plain confirmation, and 1 gets the return-to-cart notice.
                    if(data.getIsReturnCart() != 1){
                        final OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                        dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                            @Override
                            public void onSelect(String position) {
                                //添加神策埋点
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject propertiesArgs = new JSONObject();
                                    properties.put("event_type","cancelOrder");
                                    propertiesArgs.put("buttonID","cancelOrder");
                                    propertiesArgs.put("buttonName","取消订单");
                                    properties.put("args", propertiesArgs.toString());
                                    properties.put("Platform","1005");
                                    properties.put("Client", "android");
                                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                    }
                                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Confirming closes this row's order through the same request as
                                // the pay-button path.
                                getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                            }
                        });
                        dialog.show();
                    }else {
                        final OrderCancleDialog dialog = new OrderCancleDialog(getActivity(),  "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                        dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                            @Override
                            public void onSelect(String position) {
                                //添加神策埋点
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject propertiesArgs = new JSONObject();
                                    properties.put("event_type","cancelOrder");
                                    propertiesArgs.put("buttonID","cancelOrder");
                                    propertiesArgs.put("buttonName","取消订单");
                                    properties.put("args", propertiesArgs.toString());
                                    properties.put("Platform","1005");
                                    properties.put("Client", "android");
                                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                    }
                                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                            }
                        });
                        dialog.show();
                    }


                }
            });

        }


        // Runs after the adapter is set, so the computed height covers the current items. Without
        // it, a ListView nested inside a list row would not size itself to its content.
        AdapterUtility.setListViewHeightBasedOnChildren(lv);


        // Tapping anywhere else on the row records the detail-link event and opens the order
        // detail with the same extras as an item tap.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            try {
                JSONObject properties = new JSONObject();
                JSONObject propertiesArgs = new JSONObject();
                properties.put("event_type","linkOrdeDetail");
                propertiesArgs.put("buttonID","linkOrdeDetail");
                propertiesArgs.put("buttonName","跳转订单详情");
                properties.put("args", propertiesArgs.toString());
                properties.put("Platform","1005");
                properties.put("Client", "android");
                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                }
                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", data.getOrderId());
                intent.putExtra("orderCode", data.getOrderCode());
                intent.putExtra("frozenStatus", data.getFrozenStatus());
                startActivity(intent);
            }
        });


    }

    /**
     * Builds a local params map that shadows the inherited one, so the list filter is neither sent
     * nor altered. Request id 2 ties the reply to its branch in onSuccess.
     */
    void getCloseOrderData(String orderId, String parentId, String orderCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("orderCode", orderCode);
        post(2, URLConfig.getCloseOrder, params, CloseOrderData.class);

    }

    /**
     * Handles the close-order reply here and passes every other request id to the base class. Only
     * a code of exactly "200" triggers a reload; any other code is dropped without notice. The
     * local mData shadows the list field of the same name.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        if (requestId == 2) {
            CloseOrderData mData = (CloseOrderData) result.getDataFormat();
            if (mData.getCode().equals("200")) {
                doSearch();
            }

        } else {
            super.onSuccess(requestId, result);
        }
    }


}

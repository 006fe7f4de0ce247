/*
 * Shows a paged list of orders loaded from the order-list endpoint with orderStatus "1". Each row
 * gets its status text, buttons and item list, and the buttons drive cancel and pay actions. Those
 * actions go through post() with request ids 2 (close order), 4 (pay request) and 5 (list the
 * orders sharing a parentId), and the replies are handled in onSuccess. The state field remembers
 * whether the last click was a cancel or a pay, so a single-order id 5 reply knows which one to
 * continue. Id 4 starts a WeChat SDK pay request, whose outcome comes back later as a
 * "com.orderpay" broadcast handled by wxPayRecever. The list reloads on every resume and on a
 * local "dfk" broadcast, and replies to ids 2 and 4 send "change"="yes" on the local actions
 * "jerry", "dsh" and "dfh".
 */
package com.norsaza.client.activity.person.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CloseOrderData;
import com.norsaza.client.activity.bean.DFKOrderListData;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.bean.PayData;
import com.norsaza.client.activity.person.adapter.OrderShopNameAdapter;
import com.norsaza.client.activity.person.adapter.UserCenterInfoItemAdapter;
import com.norsaza.client.activity.person.dialog.OrderCancleDialog;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.shopping.PaySucessActivity;
import com.norsaza.client.activity.widgt.ButtomDialogNewView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.ParameterDataUtil;
import com.norsaza.client.utils.StringHelper;

import sylavo.BaseListFragment;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour is set through inherited fields assigned in initParams. Rows are filled in
 * binderViewHolder, and onSuccess passes any request id it does not handle (2, 4 and 5 are handled
 * here) on to the base class.
 */
public class OrderDfkFragment extends BaseListFragment<ListBean> {
    /**
     * Reassigned on every row bind, so after scrolling it refers only to the item adapter of the
     * row bound most recently.
     */
    private UserCenterInfoItemAdapter adapter;
    /**
     * Kept as a field so onDestroy unregisters the receiver from the same manager that
     * registerReceiver used.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Overwritten with the bound row's order on every binderViewHolder call, so it holds whichever
     * row was bound last, not a selected one.
     */
    ListBean listBean;
    /**
     * Set only when an order with isMergePay 1 is clicked, just before getListOrder is sent. The
     * id 5 reply and the merged sheet's cancel button read it to choose the confirmation dialog,
     * so it must be set before those paths run.
     */
    ListBean selectedBean;
    /**
     * Used only in the merged-payment sheet to print the summed amounts with two decimals.
     */
    DoubleUtile util = new DoubleUtile();
    /**
     * The last action clicked: 1 for cancel, 2 for pay, 0 before any click. The id 5 reply is
     * shared by both actions, and a single-order reply acts only when this is 1 or 2. It is never
     * reset, so a later reply reuses the value from the most recent click.
     */
    private int state = 0;
    /**
     * Local receiver for the "dfk" action, registered in registerReceiver. Only an intent whose
     * "change" extra is exactly "yes" triggers a reload of the list.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // getStringExtra returns null when the extra is absent. Calling equals on the literal
            // handles that case by treating it as "not yes" instead of throwing.
            String change = intent.getStringExtra("change");
            if ("yes".equals(change)) {
                // Posting to a Handler on the receiving thread's looper delays doSearch until the
                // current broadcast dispatch returns, so the reload does not run inside onReceive
                // itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        doSearch();
                    }
                });
            }
        }
    };
    /**
     * Runs before the list is loaded. It assigns the base fields that choose the screen layout,
     * paging, row class and layout, list key, endpoint and filter, then registers the system
     * receiver for pay results and the local "dfk" receiver. onDestroy unregisters both, so the
     * two must stay paired.
     */
    @Override
    public void initParams() {
        // The base layout for the screen; mListItemResId below supplies the layout that
        // binderViewHolder fills for each row.
        mParentResId = R.layout.recycler_view;
        mNeedNextPage = true;
        // Must match the generic type ListBean, because binderViewHolder reads rows back through
        // getData(position) as ListBean.
        mClass = ListBean.class;
        mNeedDivider = false;
        // Names the key used when reading the list out of the response. The id 5 reply is parsed
        // separately into DFKOrderListData and does not go through this key.
        mListKey = "list";
        isList = false;
        isOrder = true;
        mListItemResId = R.layout.user_center_order_item;
        // The same endpoint is used again by getListOrder, with a parentId filter and request id
        // 5, to fetch the sibling orders of a merged payment.
        mUrl = URLConfig.getListOrder;
        // Puts the fixed filter into the inherited params map. getPayData, getCloseOrderData and
        // getListOrder each build their own local map, so they leave this filter untouched.
        params.put("orderStatus", "1");
        //注册广播
        IntentFilter intentwxFilter = new IntentFilter();
        // wxPayRecever acts only on "com.orderpay". An intent with the "com.pay" action is
        // delivered to it but matches nothing inside, so it is ignored.
        intentwxFilter.addAction("com.orderpay");
        intentwxFilter.addAction("com.pay");
        // From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it. Older versions instead require the sender to hold the
        // permission named by ParameterDataUtil.PAY_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(wxPayRecever, intentwxFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // A null Handler argument means onReceive runs on the main thread, which the receiver
            // needs because it starts activities and shows a dialog.
            getContext().registerReceiver(wxPayRecever, intentwxFilter, ParameterDataUtil.PAY_PERMISSION, null);
        }
        registerReceiver();
    }

    /**
     * Listens for "dfk" through the process-local LocalBroadcastManager, so these intents never
     * leave the app. The fragment sends "jerry", "dsh" and "dfh" after closing an order or
     * requesting payment, but never "dfk" itself.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dfk");
        // The registration lives until onDestroy, so a "dfk" reload can arrive while the fragment
        // is stopped. It is also reloaded on the next resume.
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Undoes both registrations from initParams. At onDestroy the fragment is still attached, so
     * getContext() still returns the host context needed for the system-level unregister.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Must use the same manager instance and receiver object as registerReceiver.
        // LocalBroadcastManager.getInstance returns one manager per process, so the stored field
        // and a fresh lookup refer to the same one.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);

        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on initParams having registered wxPayRecever.
        getContext().unregisterReceiver(wxPayRecever);
    }

    /**
     * Builds a modal tip with one confirm button. wxPayRecever uses it when the pay result code is
     * neither 0 nor -2. Width is capped at half the screen height and height is one fifth of the
     * screen. For a 1080x2340 display that gives width min(1080, 1170) = 1080 and height 468.
     */
    public void initDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tip_pay);
        /**## 设置弹出框窗体大小 ##**/
        WindowManager m = getActivity().getWindowManager();
        // getWidth and getHeight return the display size in pixels, and both dialog dimensions are
        // computed from them.
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Math.min takes the smaller of the full width and half the height, so on a landscape
        // display (height < width) the tip is narrower than the screen. For example, 2340x1080
        // gives min(2340, 540) = 540.
        p.width = (int) Math.min(d.getWidth(), d.getHeight() * 0.5); //宽度为屏幕高度的1/2，不超过屏幕宽度
        p.height = (int) (d.getHeight() * 0.2); //高度为屏幕的1/5
        // The changed attributes take effect only after being written back with setAttributes.
        // Editing the returned object alone does not resize the window.
        dialog.getWindow().setAttributes(p); //设置生效


        TextView txtContent = (TextView) dialog.findViewById(R.id.txt_content);
        /**初始化控件**/
        txtContent.setText(content);

        final TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.txt_title);
        final Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        /**设置弹出框信息**/
        tvContent.setText(content);
        // Left gravity keeps multi-line messages aligned to the start of the text area.
        tvContent.setGravity(Gravity.LEFT);
        /**确认按钮**/
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With both flags off, neither an outside touch nor the back key closes the tip. The
        // confirm button's dismiss is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called for each bound row. It fills title, status, counts and price, then sets button
     * visibility and labels from orderStatus, then applies the group-order overrides, and finally
     * attaches click listeners. The pay and cancel listeners are chosen by the label text just
     * written, so the status branches must run before those checks.
     */
    @Override
    public void binderViewHolder(int position, final BaseAdapterAdvance.ViewHolder vh) {
        // Both fields read the same row. The local copy is final so the anonymous listeners below
        // can capture it for their later clicks.
        listBean = getData(position);
        final ListBean data = getData(position);
        ((TextView) vh.getView(R.id.tv_order_title)).setText(data.getShopName());
        // Status text rules: a null currentOperation shows only orderStatusName. When the two are
        // equal, the single value is shown. Otherwise the result is "name(operation)", so name "A"
        // with operation "B" shows "A(B)".
        if (data.getCurrentOperation() != null) {
            if (data.getCurrentOperation().equals(data.getOrderStatusName())) {
                ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getCurrentOperation());
            } else {
                ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName() + "(" + data.getCurrentOperation() + ")");
            }
        } else {
            ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName());
        }
        ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.GONE);
        // tv_pd_info is first reset to GONE because row views are reused. Without the reset, a
        // view shown for an earlier group order would stay visible on an ordinary one. It is shown
        // again only when isGroupOrder is 1 and groupShoppingStatus is 2.
        if (data.getIsGroupOrder() == 1 && data.getGroupShoppingStatus() == 2) {
            ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);

        }
        ((TextView) vh.getView(R.id.tv_order_total_count)).setText("共" + data.getStyleQuantity() + "款" + "(" + data.getQuantity() + "件)");
        ((TextView) vh.getView(R.id.tv_order_total_price)).setText(data.getPayAmount() + "");
        // The ll_pay container is looked up here. The status "41" frozen branch later hides the
        // same view through vh.getView.
        LinearLayout llPay = (LinearLayout) vh.getView(R.id.ll_pay);

        // getOrderStatus() must be non-null, because equals is called on it. In status "1" both
        // buttons are red and labelled for pay and cancel. "9", "6" and "5" turn the status gray
        // and hide the buttons. "2" hides the buttons but keeps red text. "4" shows only the pay
        // slot as a gray "查看包裹" button. "41" depends on frozenStatus, and any other code hides the
        // button area.
        if (data.getOrderStatus().equals("1")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            // view_button is shown or hidden together with ll_button in every branch, so the
            // separator and the button row appear as a pair.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("付款");
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("取消订单");
        } else if (data.getOrderStatus().equals("9")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            // Same gray, no-button treatment as the two codes that follow, "6" and "5".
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
            // Unlike the gray codes, status "2" keeps the red status colour while still hiding the
            // buttons.
            vh.getView(R.id.view_button).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
        } else if (data.getOrderStatus().equals("4")) {
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.GONE);
            // ll_cancel is hidden, so only tv_pay_text shows, with the gray label "查看包裹". None of
            // the label checks below match that text, so this binding attaches no pay or cancel
            // listener to it.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_gray_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.gray_text_color));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("查看包裹");
        }else if (data.getOrderStatus().equals("41")) {
            // A frozenStatus of 0 shows both slots with a red confirm-receipt label. Any other
            // value hides ll_pay and leaves only the cancel slot, relabelled "查看包裹".
            if (data.getFrozenStatus() == 0) {
                ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                // The cancel slot's label becomes "查看包裹" here, so the cancel-label check below
                // does not attach a cancel listener for status "41".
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
            // Codes not listed above hide the button area. The labels of the hidden views are left
            // unchanged.
            vh.getView(R.id.view_button).setVisibility(View.GONE);
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
        }
        // Runs after the status branches, so a failed group order's status text becomes "拼团失败"
        // whatever orderStatus produced earlier.
        if (data.getIsGroupOrder() == 1 && data.getGroupShoppingStatus() == 2) {
            ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_order_state)).setText("拼团失败");
        }
        // For group orders with groupShoppingStatus 1, the text status is replaced by the
        // iv_order_finish image. In every other case the image is hidden and the text shown, which
        // undoes the swap on reused views.
        if (data.getIsGroupOrder() == 1 && data.getGroupShoppingStatus() == 1) {
            ((ImageView) vh.getView(R.id.iv_order_finish)).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_order_state)).setVisibility(View.GONE);
            ((ImageView) vh.getView(R.id.iv_order_finish)).setBackgroundResource(R.drawable.order_pd_item);
        } else {
            ((ImageView) vh.getView(R.id.iv_order_finish)).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setVisibility(View.VISIBLE);
        }
        // Repeats the failed-group override after the visibility swap. With groupShoppingStatus 2
        // the previous check already left tv_order_state visible, so the final text is "拼团失败".
        if (data.getIsGroupOrder() == 1 && data.getGroupShoppingStatus() == 2) {
            ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_order_state)).setText("拼团失败");
        }
        // The nested ListView holds this order's goods. It is found through the convert view
        // because it is not accessed through vh.getView.
        final ListView lv = (ListView) vh.getConvertView().findViewById(R.id.lv_order_info);

        // A new item adapter is built on every bind from the same row's getItemList(), so reused
        // rows never keep an earlier order's goods. It also receives isGroupOrder.
        if (mData != null && mData.size() > 0) {
            adapter = new UserCenterInfoItemAdapter(getContext(), mData.get(position).getItemList(), data.getIsGroupOrder());
            lv.setAdapter(adapter);
            // Tapping any goods entry opens the detail of the whole order. The inner position
            // parameter shadows the row position and is not used.
            adapter.setOnItemsClickListener(new UserCenterInfoItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //---------------sensorsdata------------
                    try {
                        // Analytics payload sent as "$pageclick": event_type plus an args field
                        // holding buttonID and buttonName serialised to a JSON string (not a
                        // nested object), fixed Platform and Client values, device identifiers
                        // from MobileInfoUtil, and user id and phone only when user data is
                        // present. A JSONException is only printed, and the navigation after the
                        // catch still runs.
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "linkOrdeDetail");
                        propertiesArgs.put("buttonID", "linkOrdeDetail");
                        propertiesArgs.put("buttonName", "跳转订单详情");
                        properties.put("args", propertiesArgs.toString());

                        /**
                         * 神策固定格式1005   android
                         */
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        //设备编号
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        //运营商编码
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));

                        // Both getUserData() and its getData() are checked, so anonymous sessions
                        // send the event without $user_id and $phone instead of throwing.
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                            //会员ID
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            //会员电话
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }


                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //---------------sensorsdata------------
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    // The whole ListBean goes in as an extra, which Intent.putExtra accepts only
                    // for Serializable or Parcelable values. orderId, orderCode and frozenStatus
                    // are also passed separately, and isDFK is fixed to true.
                    intent.putExtra("orderId", data.getOrderId());
                    intent.putExtra("data", data);
                    intent.putExtra("isDFK", true);
                    intent.putExtra("frozenStatus",data.getFrozenStatus());
                    intent.putExtra("orderCode", data.getOrderCode());
                    startActivity(intent);
                }
            });
        }

        // Attaches the cancel flow to tv_pay_text only when it reads "取消订单". In this flow the
        // chosen dialog closes the order directly with its own orderId, parentId and orderCode,
        // for both isMergePay 0 and 1, without querying sibling orders.
        if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //---------------sensorsdata------------
                    try {
                        // Same analytics payload as the detail tap, with event "cancelOrder". It
                        // is sent on the button tap, and again if the user confirms in the dialog.
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "cancelOrder");
                        propertiesArgs.put("buttonID", "cancelOrder");
                        propertiesArgs.put("buttonName", "取消订单");
                        properties.put("args", propertiesArgs.toString());

                        /**
                         * 神策固定格式1005   android
                         */
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        //设备编号
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        //运营商编码
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                            //会员ID
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            //会员电话
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }


                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //---------------sensorsdata------------
                    state = 1;
                    // The dialog depends on isMergePay and then isReturnCart. An isMergePay value
                    // other than 0 or 1 leaves the tap with only tracking and state = 1.
                    if (data.getIsMergePay() == 0) {
                        // Any isReturnCart other than 1 gets a plain confirmation. A value of 1
                        // gets OrderCancleDialog, whose message says the goods go back to the
                        // purchase cart and matching goods have their quantities merged.
                        if (data.getIsReturnCart() != 1) {
                            OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                            dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                @Override
                                public void onSelect(String selectValue) {
                                    //---------------sensorsdata------------
                                    try {
                                        // The confirm tap is tracked as a second "cancelOrder"
                                        // event, and the close request with this order's three ids
                                        // follows even if the tracking payload failed.
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        propertiesArgs.put("buttonID", "cancelOrder");
                                        propertiesArgs.put("buttonName", "取消订单");
                                        properties.put("args", propertiesArgs.toString());

                                        /**
                                         * 神策固定格式1005   android
                                         */
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        //设备编号
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        //运营商编码
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                            //会员ID
                                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                            //会员电话
                                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                        }


                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //---------------sensorsdata------------
                                    getCloseOrderData(data.getOrderId(), data.getParentId(),
                                            data.getOrderCode());
                                }
                            });
                            // The dialog owns the confirmation. Nothing is sent to the server
                            // until onSelect runs.
                            dialog.show();
                        } else {
                            // Same close request as the plain dialog. Only the warning text
                            // differs, covering what happens to the cart when isReturnCart is 1.
                            OrderCancleDialog dialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                            dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                                @Override
                                public void onSelect(String selectValue) {
                                    //---------------sensorsdata------------
                                    try {
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        propertiesArgs.put("buttonID", "cancelOrder");
                                        propertiesArgs.put("buttonName", "取消订单");
                                        properties.put("args", propertiesArgs.toString());

                                        /**
                                         * 神策固定格式1005   android
                                         */
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        //设备编号
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        //运营商编码
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                            //会员ID
                                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                            //会员电话
                                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                        }


                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //---------------sensorsdata------------
                                    getCloseOrderData(data.getOrderId(), data.getParentId(),
                                            data.getOrderCode());
                                }
                            });
                            dialog.show();
                        }
                    } else if (data.getIsMergePay() == 1) {
                        // For merged orders this listener still closes just this order's ids. The
                        // tv_cancle_text listener below fetches the sibling orders first instead.
                        if (data.getIsReturnCart() != 1) {
                            OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                            dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                @Override
                                public void onSelect(String selectValue) {
                                    //---------------sensorsdata------------
                                    try {
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        propertiesArgs.put("buttonID", "cancelOrder");
                                        propertiesArgs.put("buttonName", "取消订单");
                                        properties.put("args", propertiesArgs.toString());

                                        /**
                                         * 神策固定格式1005   android
                                         */
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        //设备编号
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        //运营商编码
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                            //会员ID
                                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                            //会员电话
                                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                        }


                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //---------------sensorsdata------------
                                    getCloseOrderData(data.getOrderId(), data.getParentId(),
                                            data.getOrderCode());
                                }
                            });
                            dialog.show();
                        } else {
                            OrderCancleDialog dialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                            dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                                @Override
                                public void onSelect(String selectValue) {
                                    //---------------sensorsdata------------
                                    try {
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        propertiesArgs.put("buttonID", "cancelOrder");
                                        propertiesArgs.put("buttonName", "取消订单");
                                        properties.put("args", propertiesArgs.toString());

                                        /**
                                         * 神策固定格式1005   android
                                         */
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        //设备编号
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        //运营商编码
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                            //会员ID
                                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                            //会员电话
                                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                        }


                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //---------------sensorsdata------------
                                    getCloseOrderData(data.getOrderId(), data.getParentId(),
                                            data.getOrderCode());
                                }
                            });
                            dialog.show();
                        }

                    }
                }
            });
        }
        // The pay flow sets state = 2. With isMergePay 0 it requests payment for this orderId, but
        // only when parentId is non-null. With isMergePay 1 it stores the order in selectedBean
        // and lists the orders under the same parentId, and the id 5 reply then either opens the
        // merged sheet or pays by parentId.
        if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("付款")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //---------------sensorsdata------------
                    try {
                        // Tracked as "payOrder" with the same payload shape before any pay request
                        // is made.
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "payOrder");
                        propertiesArgs.put("buttonID", "payOrder");
                        propertiesArgs.put("buttonName", "支付订单");
                        properties.put("args", propertiesArgs.toString());

                        /**
                         * 神策固定格式1005   android
                         */
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        //设备编号
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        //运营商编码
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                            //会员ID
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            //会员电话
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }


                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //---------------sensorsdata------------
                    state = 2;
                    if (data.getIsMergePay() == 0) {

                        // The guard tests parentId although the request sends orderId. An order
                        // without a parentId starts no payment here, and nothing is shown to the
                        // user.
                        if (data.getParentId() != null) {
                            getPayData("orderId", data.getOrderId());
                        }
                    } else if (data.getIsMergePay() == 1) {
                        // selectedBean must be set before getListOrder, because the id 5 reply and
                        // the merged sheet read it to pick the cancel dialog.
                        selectedBean = data;
                        getListOrder("" + data.getParentId());
                    }
                }
            });
        }
        // Only status "1" sets this label in this method. Here a merged order (isMergePay 1) does
        // not cancel directly: it stores selectedBean and fetches the siblings, and the id 5 reply
        // with state 1 then opens the merged sheet or the single-order confirmation.
        if (((TextView) vh.getView(R.id.tv_cancle_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //---------------sensorsdata------------
                    try {
                        // Tap tracking for this cancel slot. It uses the same payload as the other
                        // cancel events, so the two buttons cannot be told apart in the data.
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "cancelOrder");
                        propertiesArgs.put("buttonID", "cancelOrder");
                        propertiesArgs.put("buttonName", "取消订单");
                        properties.put("args", propertiesArgs.toString());

                        /**
                         * 神策固定格式1005   android
                         */
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        //设备编号
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        //运营商编码
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                            //会员ID
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            //会员电话
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }


                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //---------------sensorsdata------------
                    state = 1;
                    // isMergePay 0 follows the same dialog choice and close request as the cancel
                    // flow on tv_pay_text.
                    if (data.getIsMergePay() == 0) {
                        if (data.getIsReturnCart() != 1) {
                            OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                            dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                                @Override
                                public void onSelect(String selectValue) {
                                    //---------------sensorsdata------------
                                    try {
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        propertiesArgs.put("buttonID", "cancelOrder");
                                        propertiesArgs.put("buttonName", "取消订单");
                                        properties.put("args", propertiesArgs.toString());

                                        /**
                                         * 神策固定格式1005   android
                                         */
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        //设备编号
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        //运营商编码
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                            //会员ID
                                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                            //会员电话
                                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                        }


                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //---------------sensorsdata------------
                                    getCloseOrderData(data.getOrderId(), data.getParentId(),
                                            data.getOrderCode());
                                }
                            });
                            dialog.show();
                        } else {
                            OrderCancleDialog dialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                            dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                                @Override
                                public void onSelect(String selectValue) {
                                    //---------------sensorsdata------------
                                    try {
                                        JSONObject properties = new JSONObject();
                                        JSONObject propertiesArgs = new JSONObject();
                                        properties.put("event_type", "cancelOrder");
                                        propertiesArgs.put("buttonID", "cancelOrder");
                                        propertiesArgs.put("buttonName", "取消订单");
                                        properties.put("args", propertiesArgs.toString());

                                        /**
                                         * 神策固定格式1005   android
                                         */
                                        properties.put("Platform", "1005");
                                        properties.put("Client", "android");
                                        //设备编号
                                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                        //运营商编码
                                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                            //会员ID
                                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                            //会员电话
                                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                        }


                                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //---------------sensorsdata------------
                                    getCloseOrderData(data.getOrderId(), data.getParentId(),
                                            data.getOrderCode());
                                }
                            });
                            dialog.show();
                        }
                    } else if (data.getIsMergePay() == 1) {
                        // No dialog is shown yet. The decision waits for the sibling list so that
                        // several orders paid together are offered as one group.
                        selectedBean = data;
                        getListOrder("" + data.getParentId());
                    }
                }
            });
        }
        // Runs after the item adapter was attached above, so the height it sets matches this row's
        // goods list.
        AdapterUtility.setListViewHeightBasedOnChildren(lv);

        // A tap anywhere else on the row opens the same detail screen with the same extras as a
        // goods tap. Only the order of the putExtra calls differs.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---------------sensorsdata------------
                try {
                    // Same "linkOrdeDetail" payload as the goods-tap listener.
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkOrdeDetail");
                    propertiesArgs.put("buttonID", "linkOrdeDetail");
                    propertiesArgs.put("buttonName", "跳转订单详情");
                    properties.put("args", propertiesArgs.toString());

                    /**
                     * 神策固定格式1005   android
                     */
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    //设备编号
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    //运营商编码
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                        //会员ID
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        //会员电话
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }


                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //---------------sensorsdata------------

                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", data.getOrderId());
                intent.putExtra("orderCode", data.getOrderCode());
                intent.putExtra("frozenStatus",data.getFrozenStatus());
                intent.putExtra("data", data);
                intent.putExtra("isDFK", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Bottom sheet for a merged payment. It is shown only when the id 5 reply lists more than one
     * order. It sums four amounts over all listed orders: freight, freight discount, pay amount,
     * and discount plus freight discount. Two orders paying 50 and 30, with discounts 5 and 0,
     * freight discounts 2 and 1 and freight 8 and 6, show ¥80.00, "+¥14.00", "-¥3.00" and savings
     * of 8.00.
     */
    private void initDialog(final DFKOrderListData mData) {
        LayoutInflater layoutInflaterYHQ = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated fresh on every call, so the visibility changes below never carry
        // over from an earlier sheet.
        View yhqWindowView = layoutInflaterYHQ.inflate(
                R.layout.order_ismage, null);
        ListView lv_yhq = (ListView) yhqWindowView.findViewById(R.id.lv_xh);
        ImageView iv_close_yhq = (ImageView) yhqWindowView.findViewById(R.id.iv_close);
        TextView tv_cancle_text = (TextView) yhqWindowView.findViewById(R.id.tv_cancle_text);
        LinearLayout ll_pay = (LinearLayout) yhqWindowView.findViewById(R.id.ll_pay);
        TextView tv_info = (TextView) yhqWindowView.findViewById(R.id.tv_info);

        TextView tv_price = (TextView) yhqWindowView.findViewById(R.id.tv_price);
        TextView tv_ygyf = (TextView) yhqWindowView.findViewById(R.id.tv_ygyf);
        TextView tv_yfyh = (TextView) yhqWindowView.findViewById(R.id.tv_yfyh);
        LinearLayout ll_yfyh = (LinearLayout) yhqWindowView.findViewById(R.id.ll_yfyh);

        // All four totals start at 0.0 and are doubles, so an empty list would show zeros. Callers
        // only pass lists with two or more orders.
        double price = 0.0;
        double yhprice = 0.0;
        double ddyhprice = 0.0;
        double yfprice = 0.0;
        for (int i = 0; i < mData.getData().getList().size(); i++) {
            yfprice += mData.getData().getList().get(i).getFreightAmount();
            ddyhprice += mData.getData().getList().get(i).getFreightDiscountAmount();
            price += mData.getData().getList().get(i).getPayAmount();
            // The savings figure counts each order's freight discount twice in the display: once
            // inside yhprice and once in the separate freight-discount row.
            yhprice += mData.getData().getList().get(i).getDiscountAmount() + mData.getData().getList().get(i).getFreightDiscountAmount();
        }
        // The freight-discount row appears only when the summed freight discount is non-zero.
        // Otherwise it keeps the visibility set in the layout.
        if (ddyhprice != 0.0 || ddyhprice != 0.0) {
            ll_yfyh.setVisibility(View.VISIBLE);
            tv_yfyh.setText("-¥" + util.getTwoDecimal(ddyhprice));
        }
        // Freight is always printed with a "+¥" prefix and two decimals, even when the sum is 0.
        tv_ygyf.setText(new StringBuilder().append("+¥").append(util.getTwoDecimal(yfprice)).toString());
        tv_price.setText("¥" + util.getTwoDecimal(price));
        tv_info.setText("使用优惠已省" + util.getTwoDecimal(yhprice) + ",需合并支付或取消");
        // OrderShopNameAdapter lists each sibling order from the same list the totals were summed
        // over.
        OrderShopNameAdapter goodDetailListXHAdapter = new OrderShopNameAdapter(getContext(), mData.getData().getList());
        lv_yhq.setAdapter(goodDetailListXHAdapter);

        // The sheet is shown before its height is set. Writing the attributes back to a window
        // that is already showing resizes it in place.
        final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(getContext(), yhqWindowView, false, false);

        yhqdialogView.show();
        /**## 弹出框窗体大小 ##**/
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = yhqdialogView.getWindow().getAttributes(); //获取对话框当前的参数值
        // Height is 80% of the display height, so on a 2340-pixel-tall screen the sheet is 1872
        // pixels tall.
        p.height = (int) (d.getHeight() * 0.8); //高度设置为屏幕的0.8
        yhqdialogView.getWindow().setAttributes(p);
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All listed orders came from a query filtered by one parentId, so the first
                // entry's parentId pays the whole group in one request. If that id is null nothing
                // is sent, but the sheet still closes.
                if (mData.getData().getList().get(0).getParentId() != null) {
                    getPayData("parentId", mData.getData().getList().get(0).getParentId());
                }
                yhqdialogView.dismiss();
            }
        });
        // Closes the sheet before asking for confirmation. The dialog is chosen from selectedBean,
        // the order originally tapped, and not from the listed orders.
        tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yhqdialogView.dismiss();
                if (selectedBean.getIsReturnCart() != 1) {
                    OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                    dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String selectValue) {
                            //---------------sensorsdata------------
                            try {
                                // Confirm-tap tracking, identical to the per-row cancel events.
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "cancelOrder");
                                propertiesArgs.put("buttonID", "cancelOrder");
                                propertiesArgs.put("buttonName", "取消订单");
                                properties.put("args", propertiesArgs.toString());

                                /**
                                 * 神策固定格式1005   android
                                 */
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                //设备编号
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                //运营商编码
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                    //会员ID
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    //会员电话
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }


                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //---------------sensorsdata------------
                            getCloseOrderData(null,
                                    mData.getData().getList().get(0).getParentId(),
                                    null);
                        }
                    });
                    // On confirm the close request passes only the parentId, with null orderId and
                    // orderCode, so it targets the group and not one order.
                    dialog.show();
                } else {
                    OrderCancleDialog dialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                    dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                        @Override
                        public void onSelect(String selectValue) {
                            //---------------sensorsdata------------
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "cancelOrder");
                                propertiesArgs.put("buttonID", "cancelOrder");
                                propertiesArgs.put("buttonName", "取消订单");
                                properties.put("args", propertiesArgs.toString());

                                /**
                                 * 神策固定格式1005   android
                                 */
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                //设备编号
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                //运营商编码
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                    //会员ID
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    //会员电话
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }


                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //---------------sensorsdata------------
                            getCloseOrderData(null,
                                    mData.getData().getList().get(0).getParentId(),
                                    null);
                        }
                    });
                    // Same parentId-only close request as the plain dialog, behind the
                    // cart-restore warning for isReturnCart 1.
                    dialog.show();
                }


            }
        });
        // The close icon only hides the sheet. No request is sent and state keeps its value.
        iv_close_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yhqdialogView.dismiss();

            }
        });
    }

    /**
     * idName is either "orderId" or "parentId", so one method pays a single order or a whole
     * merged group. The fixed payType and sceneType fields go with it. The reply arrives in
     * onSuccess as id 4. The local map shadows the inherited params field, so the list filter set
     * in initParams is unaffected.
     */
    void getPayData(String idName, String parentId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put(idName, parentId);
        params.put("payType", "PA_TEN_APP_PAY");
        params.put("sceneType", "Android");
        post(4, URLConfig.orderPay, params, PayData.class);
    }

    /**
     * 微信支付
     */
    private void inWxPay(PayData data) {
        // Copies the server's pay fields into a WeChat PayReq. packageValue is the constant
        // "Sign=WXPay" and is not taken from the response.
        PayReq request = new PayReq();
        request.appId = data.getData().getAppid();//APP_ID
        request.partnerId = data.getData().getPartnerid();//商家号
        request.prepayId = data.getData().getPrepayid();//预支付交易回话ID
        request.packageValue = "Sign=WXPay";//固定值
        request.nonceStr = data.getData().getNoncestr();//随机字符串
        request.timeStamp = data.getData().getTimestamp();//时间戳
        request.sign = data.getData().getSign();
        //发送支付请求
        boolean isSuccess = NorsaZaApplication.iwxapi.sendReq(request);
        // sendReq returning false means the request never reached the WeChat app, so the failure
        // is only toasted. When it succeeds, the final result arrives later through wxPayRecever.
        if (!isSuccess) {
            toast("支付失败！");

        }
        System.out.println("request.appId=" + request.appId + ",request.partnerId =" + request.partnerId
                + "request.packageValue=" + request.packageValue + "request.nonceStr=" + request.nonceStr
                + "request.timeStamp=" + request.timeStamp + "request.sign=" + request.sign);
    }

    /**
     * 微信支付结果的广播接收
     */
    private BroadcastReceiver wxPayRecever = new BroadcastReceiver() {
        // Handles "com.orderpay" broadcasts carrying a "retcode" int. 0 opens the success screen
        // and finishes the host activity. -2 reopens OrderMainAactivity on orderStatus "1" and
        // finishes the host. Any other value, including the default -100 used when the extra is
        // missing, shows the modal failure tip.
        @Override
        public void onReceive(Context context, Intent data) {
            // The action is non-null because only intents matching the registered filter arrive.
            // "com.pay" intents fall through without any effect.
            if (data.getAction().equalsIgnoreCase("com.orderpay")) {
                // 0 代表成功，-2代表取消，其余为失败
                int result = data.getIntExtra("retcode", -100);
                if (0 == result) {
                    Intent intent = new Intent(getContext(), PaySucessActivity.class);
                    // The "togo" extra is set to "home" for the success screen. The host activity
                    // is then finished so going back does not return to this unpaid list.
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    if (-2 == result) {
                        Intent intent = new Intent(getContext(), OrderMainAactivity.class);
                        // Passes the same status filter this fragment uses, "1", so the reopened
                        // screen shows the unpaid orders again.
                        intent.putExtra("orderStatus", "1");
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        // The failure tip can be closed only with its confirm button.
                        initDialog(getContext(), "支付失败");

                    }
                }

            }
        }
    };

    /**
     * Sends the close request as id 2. Any argument may be null: the merged sheet passes only
     * parentId, and a null value is put into the map as a null entry.
     */
    void getCloseOrderData(String orderId, String parentId, String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("parentId", parentId);
        params.put("orderCode", orderCode);
        post(2, URLConfig.getCloseOrder, params, CloseOrderData.class);
    }

    /**
     * Lists orders with status "1" under one parentId, page 1 with size 99, so at most 99 siblings
     * are considered. The reply returns as id 5 and is parsed as DFKOrderListData, separately from
     * the main list.
     */
    void getListOrder(String parentId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("orderStatus", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "99");
        params.put("parentId", parentId);
        post(5, URLConfig.getListOrder, params, DFKOrderListData.class);
    }

    /**
     * Reloads on every resume, so the list is fresh after returning from the detail screen or the
     * WeChat app.
     */
    @Override
    public void onResume() {
        super.onResume();
        doSearch();
    }

    /**
     * Dispatches replies by request id. 2 is the close-order result, 4 the pay request, and 5 the
     * sibling list. Any other id, including the main list load, goes to the base class.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        // After a close, the list is reloaded and "change"="yes" is broadcast on the three other
        // local actions. The parsed CloseOrderData is not inspected before doing so.
        if (requestId == 2) {
            hideLoading();
            CloseOrderData dataFormat = (CloseOrderData) result.getDataFormat();
            doSearch();
            Intent intent = new Intent("jerry");
            intent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            Intent dshIntent = new Intent("dsh");
            dshIntent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dshIntent);

            Intent dfhIntent = new Intent("dfh");
            dfhIntent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dfhIntent);
        } else if (requestId == 4) {
            // A non-null data block starts the WeChat request. Otherwise the server's
            // detailMessage is toasted, or a fixed failure text when it is empty.
            PayData data = (PayData) result.getDataFormat();
            if (data.getData() != null) {
                inWxPay(data);
            } else {
                if (StringHelper.isEmpty(data.getDetailMessage())) {
                    toast("支付调用失败");
                } else {
                    toast(data.getDetailMessage());
                }
            }
            // The three change broadcasts go out for every id 4 reply, whether or not a pay
            // request was started.
            Intent intent = new Intent("jerry");
            intent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            Intent dshIntent = new Intent("dsh");
            dshIntent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dshIntent);

            Intent dfhIntent = new Intent("dfh");
            dfhIntent.putExtra("change", "yes");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dfhIntent);
        } else if (requestId == 5) {
            // More than one order opens the merged sheet. Exactly one order continues the action
            // recorded in state. A null data block, a null list or an empty list does nothing.
            hideLoading();
            final DFKOrderListData data = (DFKOrderListData) result.getDataFormat();
            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 1) {
                initDialog(data);
            } else if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() == 1) {
                // state 1 means a cancel was tapped. It is tracked once here, then again on
                // confirm, and the dialog is again chosen from selectedBean.isReturnCart.
                if (state == 1) {
                    //---------------sensorsdata------------
                    try {
                        // Same cancel tracking payload, sent before the dialog opens.
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "cancelOrder");
                        propertiesArgs.put("buttonID", "cancelOrder");
                        propertiesArgs.put("buttonName", "取消订单");
                        properties.put("args", propertiesArgs.toString());

                        /**
                         * 神策固定格式1005   android
                         */
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        //设备编号
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        //运营商编码
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                            //会员ID
                            properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            //会员电话
                            properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }


                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //---------------sensorsdata------------
                    if (selectedBean.getIsReturnCart() != 1) {
                        // This dialog closes with selectedBean's ids, the order originally tapped.
                        OrderDeleteDialog dialog = new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
                        dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                            @Override
                            public void onSelect(String selectValue) {
                                //---------------sensorsdata------------
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject propertiesArgs = new JSONObject();
                                    properties.put("event_type", "cancelOrder");
                                    propertiesArgs.put("buttonID", "cancelOrder");
                                    propertiesArgs.put("buttonName", "取消订单");
                                    properties.put("args", propertiesArgs.toString());

                                    /**
                                     * 神策固定格式1005   android
                                     */
                                    properties.put("Platform", "1005");
                                    properties.put("Client", "android");
                                    //设备编号
                                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                    //运营商编码
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                    if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                        //会员ID
                                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        //会员电话
                                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                    }


                                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //---------------sensorsdata------------
                                getCloseOrderData(selectedBean.getOrderId(), selectedBean.getParentId(),
                                        selectedBean.getOrderCode());
                            }
                        });
                        dialog.show();
                    } else {
                        // This branch closes with the ids of the one order the reply returned,
                        // rather than selectedBean's.
                        OrderCancleDialog dialog = new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车\n如果有相同的商品，数量将合并在一起");
                        dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
                            @Override
                            public void onSelect(String selectValue) {
                                //---------------sensorsdata------------
                                try {
                                    JSONObject properties = new JSONObject();
                                    JSONObject propertiesArgs = new JSONObject();
                                    properties.put("event_type", "cancelOrder");
                                    propertiesArgs.put("buttonID", "cancelOrder");
                                    propertiesArgs.put("buttonName", "取消订单");
                                    properties.put("args", propertiesArgs.toString());

                                    /**
                                     * 神策固定格式1005   android
                                     */
                                    properties.put("Platform", "1005");
                                    properties.put("Client", "android");
                                    //设备编号
                                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                    //运营商编码
                                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                    if(NorsaZaApplication.getInstance().getUserData()!=null&&NorsaZaApplication.getInstance().getUserData().getData()!=null) {
                                        //会员ID
                                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                        //会员电话
                                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                    }


                                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //---------------sensorsdata------------
                                getCloseOrderData(data.getData().getList().get(0).getOrderId(), data.getData().getList().get(0).getParentId(),
                                        data.getData().getList().get(0).getOrderCode());
                            }
                        });
                        dialog.show();
                    }
                } else if (state == 2) {
                    // state 2 means pay was tapped. The single returned order's parentId is used,
                    // so the request is keyed by "parentId", unlike the non-merged path, which
                    // uses "orderId".
                    getPayData("parentId", data.getData().getList().get(0).getParentId());
                }
            }
        } else {
            // Replies this class does not recognise, including the main list load, are left to the
            // base fragment's handling.
            super.onSuccess(requestId, result);
        }
    }
}

/*
 * Shows a paged list of orders for one fixed status code, drawing each order as a card with its
 * shop, status, totals, refund summary, action buttons and a nested list of its items. The base
 * list fragment loads data using the settings placed in initParams, and doSearch reloads the list
 * on every resume and after a successful close or delete. binderViewHolder fills a recycled row,
 * then attaches listeners. Their handlers record a "$pageclick" analytics event and either open
 * OrderDetailActivity or post a close or delete request. Replies come back to onSuccess keyed by
 * request id: 2 for close and 222 for delete.
 */
package com.norsaza.client.activity.person.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseListFragment;
import sylavo.http.Result;
import sylavo.page.BaseAdapterAdvance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListBean is the row type, and initParams also hands it to the base class as mClass, so getData
 * results can be cast to it.
 */
public class OrderFinishFragment extends BaseListFragment<ListBean>{

    /**
     * Holds the nested item adapter of the row bound most recently; each bind replaces it with a
     * fresh adapter for that row.
     */
    private UserCenterInfoItemAdapter adapter;

    /**
     * Called by the base class to configure the list before loading: page and row layouts, row
     * type, paging, divider, list key and request URL.
     */
    @Override
    public void initParams() {
        mParentResId = R.layout.recycler_view;
        mNeedNextPage = true;
        mClass = ListBean.class;
        mNeedDivider = false;
        isOrder = true;
        mListKey = "list";
        isList = false;
        mListItemResId = R.layout.user_center_order_item;
        mUrl = URLConfig.getListOrder;
        // The shared params map always carries orderStatus "6", so every request for this list
        // asks for that one status code.
        params.put("orderStatus","6");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling doSearch after super.onResume means that each return to this fragment, including
        // coming back from OrderDetailActivity, refetches the list.
        doSearch();
    }

    /**
     * Binds one order to a recycled row. Views keep state from earlier orders, so visibility and
     * text are set explicitly for the cases each branch handles.
     */
    @Override
    public void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder vh) {
        // The cast holds because the list holds ListBean objects, the type given as mClass.
        ListBean data=(ListBean) getData(position);
        ((TextView) vh.getView(R.id.tv_order_title)).setText(data.getShopName());
        ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.GONE);
        // tv_pd_info was just hidden so a reused row does not keep an earlier order's notice. It
        // reappears only when isGroupOrder is 1 and groupShoppingStatus is 2.
        if(data.getIsGroupOrder()==1){
            if(data.getGroupShoppingStatus()==2){
                ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
            }
        }
        // Amounts are strings, and both null and exactly "0" count as no refund. The bar is hidden
        // only when both the goods refund and the freight refund are absent. Example: had-refund
        // "12.5" with freight "0", 2 styles and 3 pieces, takes the second branch and shows
        // 退款商品共2款(3件) 总计 ￥12.5.
        if((data.getHadRefundtotalAmount()==null||data.getHadRefundtotalAmount().equals("0"))&&(data.getRefundFreightTotalAmount()==null||data.getRefundFreightTotalAmount().equals("0"))){
            ((LinearLayout) vh.getView(R.id.ll_tk_info)).setVisibility(View.GONE);
        }else{
            ((LinearLayout) vh.getView(R.id.ll_tk_info)).setVisibility(View.VISIBLE);
            // With both amounts present, the goods summary is followed by the freight part; a
            // freight of "5" appends 运费退款¥5.
            if(data.getHadRefundtotalAmount()!=null&&!data.getHadRefundtotalAmount().equals("0")&&data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0")){
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("退款商品共"+data.getHadRefundStyleQuantity()+"款("+data.getHadRefundQuantity()+"件)"+" 总计"+" ￥"+data.getHadRefundtotalAmount()+" "+"运费退款¥"+data.getRefundFreightTotalAmount());
            }else if(data.getHadRefundtotalAmount()!=null&&!data.getHadRefundtotalAmount().equals("0")&&(data.getRefundFreightTotalAmount()==null||data.getRefundFreightTotalAmount().equals("0"))){
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("退款商品共"+data.getHadRefundStyleQuantity()+"款("+data.getHadRefundQuantity()+"件)"+" 总计"+" ￥"+data.getHadRefundtotalAmount());
            }else if(data.getHadRefundtotalAmount()==null||data.getHadRefundtotalAmount().equals("0")&&data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0")){
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("运费退款¥"+data.getRefundFreightTotalAmount());
            }
        }

        // When currentOperation is null, the status name is shown alone.
        if(data.getCurrentOperation()!=null){
            // When the current operation equals the status name, it is shown once rather than as
            // name(name).
            if(data.getCurrentOperation().equals(data.getOrderStatusName())){
                ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getCurrentOperation());
            }else{
                // Status "91" shows only the operation. Any other status puts it in brackets after
                // the name, so name N and operation P give N(P).
                if (data.getOrderStatus().equals("91")){
                    ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getCurrentOperation());
                }else{
                    ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName()+"("+data.getCurrentOperation()+")");
                }
            }
        }else{
            ((TextView) vh.getView(R.id.tv_order_state)).setText(data.getOrderStatusName());
        }
        ((TextView) vh.getView(R.id.tv_order_total_count)).setText("共"+data.getStyleQuantity()+"款("+data.getQuantity()+"件)");
        ((TextView) vh.getView(R.id.tv_order_total_price)).setText(""+data.getPayAmount());
        vh.getView(R.id.ll_pay);

        // The status code picks the status text colour and which of the button bar, cancel slot,
        // pay slot and divider are visible. The button texts set here later decide which click
        // handler tv_cancle_text receives. For code "1", the pay slot reads 付款 on a red background
        // and the cancel slot reads 取消订单.
        if(data.getOrderStatus().equals("1")){
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("付款");
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("取消订单");
        }else if(data.getOrderStatus().equals("9")){
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            ((ImageView) vh.getView(R.id.iv_order_finish)).setVisibility(View.VISIBLE);
            // Codes "9" and "91" both hide the pay slot and label the other button 删除订单, which
            // later attaches the confirm-then-delete handler.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            vh.getView(R.id.ll_pay).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("删除订单");

        }else if(data.getOrderStatus().equals("91")){
            ((TextView) vh.getView(R.id.tv_order_state)).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            vh.getView(R.id.ll_pay).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_cancle_text)).setText("删除订单");

        }else if(data.getOrderStatus().equals("6")){
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setVisibility(View.GONE);
            ((ImageView) vh.getView(R.id.iv_order_finish)).setVisibility(View.VISIBLE);
            // Code "6" hides the whole button bar and the status text, leaving the finish image as
            // the row's status marker.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            vh.getView(R.id.ll_pay).setVisibility(View.GONE);
        }else if(data.getOrderStatus().equals("5")){
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.gray_999999));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
        }else if(data.getOrderStatus().equals("2")){
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            vh.getView(R.id.view_button).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
        }else if(data.getOrderStatus().equals("4")){
            ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
            // Code "4" hides the cancel slot and turns the pay slot into a grey 查看包裹 button.
            vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
            ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.GONE);
            ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_gray_bg);
            ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.gray_text_color));
            ((TextView) vh.getView(R.id.tv_pay_text)).setText("查看包裹");
        }else if(data.getOrderStatus().equals("41")){
            // A frozenStatus of 0 offers both 确认收货 in the pay slot and 查看包裹 in the cancel slot.
            // Any other value hides the pay slot and leaves only 查看包裹.
            if(data.getFrozenStatus()==0){
                ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_pay_text)).setBackgroundResource(R.drawable.corners_red_bg);
                ((TextView) vh.getView(R.id.tv_pay_text)).setTextColor(getResources().getColor(R.color.order_red));
                ((TextView) vh.getView(R.id.tv_pay_text)).setText("确认收货");
                ((TextView) vh.getView(R.id.tv_cancle_text)).setText("查看包裹");
            }else{
                ((TextView) vh.getView(R.id.tv_order_state)).setTextColor(getResources().getColor(R.color.order_red));
                ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
                ((LinearLayout) vh.getView(R.id.ll_pay)).setVisibility(View.GONE);
                vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_cancle_text)).setText("查看包裹");
            }
        }else{
            ((LinearLayout) vh.getView(R.id.ll_button)).setVisibility(View.GONE);
            // Any code not listed above hides the button bar and the divider.
            vh.getView(R.id.view_button).setVisibility(View.GONE);
        }

        // The original background of iv_order_finish is saved once, as a tag under its own id, and
        // restored on every bind. This stops the group drawable set for one order from staying on
        // a reused row. Wrapping it in an Object array keeps the tag non-null even when the
        // original background is null, so the save happens only on the first bind.
        if (vh.getView(R.id.iv_order_finish).getTag(R.id.iv_order_finish) == null) {
            vh.getView(R.id.iv_order_finish).setTag(R.id.iv_order_finish, new Object[]{vh.getView(R.id.iv_order_finish).getBackground()});
        }
        vh.getView(R.id.iv_order_finish).setBackgroundDrawable((Drawable) ((Object[]) vh.getView(R.id.iv_order_finish).getTag(R.id.iv_order_finish))[0]);
        if(data.getIsGroupOrder()==1){
            // Group status 1 hides the status text and shows the group image on the just-restored
            // ImageView.
            if(data.getGroupShoppingStatus()==1){//拼团状态
                ((ImageView) vh.getView(R.id.iv_order_finish)).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_order_state)).setVisibility(View.GONE);
                ((ImageView) vh.getView(R.id.iv_order_finish)).setBackgroundResource(R.drawable.order_pd_item);
            }
        }
        if(data.getIsGroupOrder()==1){
            // Group status 2 overrides whatever status text was set above with 拼团失败, so this block
            // has to stay after the currentOperation block.
            if(data.getGroupShoppingStatus()==2){//拼团失败
                ((TextView) vh.getView(R.id.tv_pd_info)).setVisibility(View.VISIBLE);
                ((TextView) vh.getView(R.id.tv_order_state)).setText("拼团失败");
            }
        }
        // The nested list sits inside the row view, so it is looked up from the convert view on
        // each bind.
        ListView lv = (ListView) vh.getConvertView().findViewById(R.id.lv_order_info);
        // Position is checked against mData so that get(position) stays inside the list.
        if (mData != null&&mData.size()>0) {
            if (position >= mData.size()) {
            } else {
                // Each bind creates a new adapter from this order's item list and group flag.
                // Tapping an item line opens the same detail screen as tapping the card.
                adapter = new UserCenterInfoItemAdapter(getContext(), mData.get(position).getItemList(),data.getIsGroupOrder());
                lv.setAdapter(adapter);
                adapter.setOnItemsClickListener(new UserCenterInfoItemAdapter.OnItemClickListener() {

                                                    @Override
                                                    public void onItemClick(int position) {
                                                        try {
                                                            // The payload holds event_type, the args object
                                                            // serialised as a string, the platform and client
                                                            // tags, and the device IMEI and IMSI from
                                                            // MobileInfoUtil. User id and phone are added only
                                                            // when the application singleton has user data with
                                                            // a data part.
                                                            JSONObject properties = new JSONObject();
                                                            JSONObject propertiesArgs = new JSONObject();
                                                            properties.put("event_type", "linkOrdeDetail");
                                                            propertiesArgs.put("buttonID", "linkOrdeDetail");
                                                            propertiesArgs.put("buttonName", "跳转订单详情");
                                                            properties.put("args", propertiesArgs.toString());
                                                            properties.put("Platform", "1005");
                                                            properties.put("Client", "android");
                                                            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                                            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                                            if ((NorsaZaApplication.getInstance().getUserData() != null)&&(NorsaZaApplication.getInstance().getUserData().getData() != null)) {
                                                                properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                                                properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                                            }
                                                            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                                                        } catch (JSONException e) {
                                                            // A JSONException only skips tracking; navigation
                                                            // below still runs because it sits outside the try.
                                                            e.printStackTrace();
                                                        }
                                                        // The detail screen receives orderId, frozenStatus
                                                        // and orderCode as extras, taken from the row object
                                                        // captured in this bind.
                                                        Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                                                        intent.putExtra("orderId",data.getOrderId());
                                                        intent.putExtra("frozenStatus",data.getFrozenStatus());//向详情传值
                                                        intent.putExtra("orderCode",data.getOrderCode());//向详情传值
                                                        startActivity(intent);
                                                    }
                                                }
                );
            }
        }
        // Handlers are chosen by comparing the button text set earlier in this method, so changing
        // a displayed string also changes which handler is attached.
        if (((TextView) vh.getView(R.id.tv_pay_text)).getText().equals("取消订单")) {
            ((TextView) vh.getView(R.id.tv_pay_text)).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Posts a close request under request id 2; onSuccess reloads the list when
                    // the reply code is "200".
                    getCloseOrderData(data.getOrderId(),data.getParentId(),data.getOrderCode());
                }
            });

        }

        // tv_cancle_text gets the close handler for 取消订单 and a confirm-then-delete flow for 删除订单.
        // Other texts, such as 查看包裹, get no new listener here.
        if (((TextView) vh.getView(R.id.tv_cancle_text)).getText().equals("取消订单") ){
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(final View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    getCloseOrderData(data.getOrderId(), data.getParentId(), data.getOrderCode());
                }
            });
        }else if (((TextView) vh.getView(R.id.tv_cancle_text)).getText().equals("删除订单") ){
            ((TextView) vh.getView(R.id.tv_cancle_text)).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(final View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Nothing is deleted until the user confirms in this dialog. onSelect then
                    // records the analytics event and posts the delete.
                    OrderDeleteDialog orderDeleteDialog=new OrderDeleteDialog(getActivity(),"确实是否删除订单？");
                    orderDeleteDialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
                        @Override
                        public void onSelect(String str){
                            try {
                                JSONObject properties = new JSONObject();
                                JSONObject propertiesArgs = new JSONObject();
                                properties.put("event_type", "deleteOrderLogic");
                                propertiesArgs.put("buttonID", "deleteOrderLogic");
                                propertiesArgs.put("buttonName", "删除订单");
                                properties.put("args", propertiesArgs.toString());
                                properties.put("Platform", "1005");
                                properties.put("Client", "android");
                                properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                                properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                                if ((NorsaZaApplication.getInstance().getUserData() != null)&&(NorsaZaApplication.getInstance().getUserData().getData() != null)) {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                                SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posts under request id 222; onSuccess shows a toast and reloads when
                            // the reply code is "200".
                            getDeleteOrderData(data.getOrderId());
                        }

                    });
                    orderDeleteDialog.show();
                }
            });
        }
        // This second pass reads the Refund… fields rather than the HadRefund… fields used above.
        // It runs after the first pass, so when either of its amounts is present, its text
        // replaces the earlier text and the bar is forced visible. When both are null or "0", the
        // first pass's result stays.
        if ((data.getRefundtotalAmount()!=null&&!data.getRefundtotalAmount().equals("0"))||(data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0"))){
            ((LinearLayout) vh.getView(R.id.ll_tk_info)).setVisibility(View.VISIBLE);
            if (data.getRefundtotalAmount()!=null&&!data.getRefundtotalAmount().equals("0")&&data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0")){
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("退款商品共"+data.getRefundStyleQuantity()+"款("+data.getRefundQuantity()+"件)"+" 总计"+" ￥"+data.getRefundtotalAmount()+" "+"运费退款¥"+data.getRefundFreightTotalAmount());
            }else if(data.getRefundtotalAmount()!=null&&!data.getRefundtotalAmount().equals("0")&&(data.getRefundFreightTotalAmount()==null||data.getRefundFreightTotalAmount().equals("0"))){
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("退款商品共"+data.getRefundStyleQuantity()+"款("+data.getRefundQuantity()+"件)"+" 总计"+" ￥"+data.getRefundtotalAmount());
            }else if(data.getRefundtotalAmount()==null||data.getRefundtotalAmount().equals("0")&&data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0")){
                ((TextView) vh.getView(R.id.tv_tk_info)).setText("运费退款¥"+data.getRefundFreightTotalAmount());
            }
        }
        // Runs after the nested adapter is attached, so it acts on this row's item list.
        AdapterUtility.setListViewHeightBasedOnChildren(lv);
        // Tapping anywhere on the card runs the same tracking and detail navigation as tapping an
        // item line.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "linkOrdeDetail");
                    propertiesArgs.put("buttonID", "linkOrdeDetail");
                    propertiesArgs.put("buttonName", "跳转订单详情");
                    properties.put("args", propertiesArgs.toString());
                    properties.put("Platform", "1005");
                    properties.put("Client", "android");
                    properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if ((NorsaZaApplication.getInstance().getUserData() != null)&&(NorsaZaApplication.getInstance().getUserData().getData() != null)) {
                        properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId",data.getOrderId());
                intent.putExtra("frozenStatus",data.getFrozenStatus());//向详情传值
                intent.putExtra("orderCode",data.getOrderCode());//向详情传值
                startActivity(intent);
            }
        });
    }

    /**
     * The body holds only orderId. The request goes out under id 222 with CloseOrderData as the
     * reply type, the same type a close uses.
     */
    void getDeleteOrderData(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId",orderId);
        post(222, URLConfig.getDeleteOrder, params, CloseOrderData.class);
    }


    /**
     * The body carries orderId and orderCode, sent under id 2 so that onSuccess can tell a close
     * reply from a delete reply.
     */
    void getCloseOrderData(String orderId,String parentId,String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("orderCode",orderCode);
        post(2, URLConfig.getCloseOrder, params, CloseOrderData.class);
    }


    @Override
    public void onSuccess(int requestId, Result result) {
                // Ids 2 and 222 are handled here and every other id goes to the base class. Only a
                // code of exactly "200" triggers a reload; any other code leaves the list as it is
                // without a message.
                if (requestId == 2) {
                    CloseOrderData mData = (CloseOrderData) result.getDataFormat();
                    if (mData.getCode().equals("200")) {
                        doSearch();
                    }
                }else if(requestId == 222){
                    CloseOrderData mData = (CloseOrderData) result.getDataFormat();
                    if (mData.getCode().equals("200")) {
                        toast("删除订单成功");
                        doSearch();
                    }
                } else {
                    super.onSuccess(requestId, result);
                }
            }

}

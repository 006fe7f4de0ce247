/*
 * Displays the order list as rows loaded by the shared list base class, and turns each row's order
 * status into labels, colors and the buttons a buyer can use. Each button posts a request with its
 * own id (2 close, 4 pay, 5 confirm receipt, 6 fetch unpaid sibling orders, 222 delete), and all
 * of them return through onSuccess. onSuccess reloads the list and sends local broadcasts so other
 * order screens refresh too. Rows flagged as merge-pay share a parent id. Cancelling or paying one
 * of them first fetches the unpaid orders under that parent, and the state field records which
 * action to finish when that list arrives. The list also reloads on every resume and whenever a
 * local broadcast with change set to yes reaches the registered receiver.
 */
package com.norsaza.client.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.norsaza.client.activity.bean.ReceiveOrderData;
import com.norsaza.client.activity.person.adapter.OrderShopNameAdapter;
import com.norsaza.client.activity.person.adapter.UserCenterInfoItemAdapter;
import com.norsaza.client.activity.person.dialog.OrderCancleDialog;
import com.norsaza.client.activity.person.dialog.OrderDeleteDialog;
import com.norsaza.client.activity.widgt.ButtomDialogNewView;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.ButtonUtils;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;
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
 * Extends the generic list fragment with ListBean rows. The base class loads pages from mUrl and
 * calls binderViewHolder for each row. The request ids posted here are handled in onSuccess, and
 * any other id falls back to the base class.
 */
public class OrderAllFragment extends BaseListFragment<ListBean> {
	/**
	 * Assigned in registerReceiver, which initParams calls, and used again in onDestroy to
	 * unregister the same receiver. initParams must therefore have run before the fragment is
	 * destroyed.
	 */
	LocalBroadcastManager broadcastManager;
	/**
	 * Replaced on every bind with a new adapter for the nested item list of the row being bound.
	 * Only the bind that created it uses it afterwards.
	 */
	private UserCenterInfoItemAdapter adapter;
	ListBean listBean;
	/**
	 * The merge-pay row whose cancel button was tapped. It is stored before getListOrder is
	 * posted, so the request 6 branch of onSuccess can use its isReturnCart flag to pick the
	 * dialog.
	 */
	private ListBean cancelBean;
	/**
	 * Formats the merged-dialog totals to two decimals in initDialog.
	 */
	DoubleUtile util = new DoubleUtile();
	/**
	 * Tells the request 6 branch what to do when exactly one unpaid order comes back. 1 opens the
	 * cancel dialog, 2 starts payment by parent id, and any other value does nothing. It is
	 * written just before each getListOrder call and is not cleared after use.
	 */
	private int state = 0;
	@Override
	public void initParams() {
		mParentResId = R.layout.recycler_view;
		mNeedNextPage = true;
		mClass = ListBean.class;
		mNeedDivider = false;
		isOrder=true;
		mListKey = "list";
		isList = false;
		mListItemResId = R.layout.user_center_order_item;
		mUrl = URLConfig.getListOrder;
		// The base class sends this shared params map with each page load. getListOrder does not
		// use it: it builds its own map with orderStatus 1 for the sibling lookup.
		params.put("orderStatus", "");
		
		registerReceiver();
	}
	/**
	 * Listens for the local action "jerry" through the activity's LocalBroadcastManager. Local
	 * broadcasts stay inside the app's process, and delivery happens on the main thread.
	 */
	private void registerReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("jerry");
		broadcastManager.registerReceiver(mAdDownLoadReceiver,intentFilter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		doSearch();
	}
	private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
		// Only an extra "change" equal to "yes" triggers a reload. A missing extra or any other
		// value is ignored, because the comparison is made on the literal.
		public void onReceive(Context context, Intent intent) {
			String serviceString = intent.getStringExtra("change");
			if("yes".equals(serviceString)){				
				// The reload is posted to a Handler instead of running inline. It therefore runs
				// on a later pass of the main looper, after onReceive has returned.
				new Handler().post(new Runnable(){  
		            public void run() {  
		            	doSearch();
		            	
		            }  
		        }); 
				
			}
		}
	};
	
	
	@Override
	public void binderViewHolder(final int position, BaseAdapterAdvance.ViewHolder vh) {
		 final ListBean data = (ListBean) getData(position);
		 // listBean is reassigned on every bind, so it always holds the row bound last, not the
		 // row that was tapped. The merged-pay cancel path in onSuccess (requestId 6, state 1)
		 // reads cancelBean instead.
		 listBean= (ListBean) getData(position);
		// A null row is skipped entirely, so its reused view keeps whatever the previous bind put
		// there.
		if (data != null) {
			// The refund strip shows when either the goods refund or the freight refund is
			// non-null and not the string "0". The test compares text, not numbers, so a value
			// such as "0.00" counts as an amount and shows the strip.
			if((data.getHadRefundtotalAmount()!=null&&!data.getHadRefundtotalAmount().equals("0"))||(data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0"))){
				vh.<LinearLayout>getView(R.id.ll_tk_info).setVisibility(View.VISIBLE);;
			}else{
				vh.<LinearLayout>getView(R.id.ll_tk_info).setVisibility(View.GONE);;
			}
			// Three cases. With goods "30" and freight "5", the text ends with "总计 ￥30 运费退款¥5".
			// With goods only, the freight part is left off. With freight only, just "运费退款¥5" is
			// shown. When neither applies, the text is left unchanged, but the strip was hidden
			// just above.
			if(data.getHadRefundtotalAmount()!=null&&!data.getHadRefundtotalAmount().equals("0")){
				if(data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0")){
					vh.<TextView>getView(R.id.tv_tk_info).setText("退款商品共" + data.getHadRefundStyleQuantity() + "款(" + data.getHadRefundQuantity() + "件) 总计 ￥"
							+data.getHadRefundtotalAmount()+" 运费退款¥"+data.getRefundFreightTotalAmount());
				}else{
					vh.<TextView>getView(R.id.tv_tk_info).setText("退款商品共" + data.getHadRefundStyleQuantity() + "款(" + data.getHadRefundQuantity() + "件) 总计 ￥"
							+data.getHadRefundtotalAmount());
				}
			}else if((data.getHadRefundtotalAmount()==null||data.getHadRefundtotalAmount().equals("0"))&&(data.getRefundFreightTotalAmount()!=null&&!data.getRefundFreightTotalAmount().equals("0"))){
				vh.<TextView>getView(R.id.tv_tk_info).setText("运费退款¥"+data.getRefundFreightTotalAmount());
				
			}
			vh.<TextView>getView(R.id.tv_order_title).setText(data.getShopName());    //商品店铺
			
			// The status text is refined when getCurrentOperation() is non-null. Otherwise
			// the view shows the status name only.
			vh.<TextView>getView(R.id.tv_order_state).setText(data.getOrderStatusName());
			// When an operation is present, there are three outcomes. If it equals the status
			// name, it is shown alone. If the status is "91", the name alone is kept. Otherwise
			// both are combined: name "A" with operation "B" shows as "A(B)".
			if(data.getCurrentOperation()!=null){
				if(data.getCurrentOperation().equals(data.getOrderStatusName())){
					vh.<TextView>getView(R.id.tv_order_state).setText(data.getCurrentOperation());
				}else if(data.getOrderStatus().equals("91")){
					vh.<TextView>getView(R.id.tv_order_state).setText(data.getOrderStatusName());	
					
				} else{
					vh.<TextView>getView(R.id.tv_order_state).setText(data.getOrderStatusName()+"("+data.getCurrentOperation()+")");			
				}
			}
		

			// For example, 3 styles and 10 pieces render as "共3款(10件)". The price text is the
			// payAmount concatenated as given.
			vh.<TextView>getView(R.id.tv_order_total_count).setText(
					"共" + data.getStyleQuantity() + "款(" + data.getQuantity() + "件)");          //商品数量
			vh.<TextView>getView(R.id.tv_order_total_price)
					.setText("" + data.getPayAmount());		                                  //商品总价格
			// These defaults are reapplied on every bind because the view is reused. The status
			// chain below then hides the pay slot, the status text or the finish image where
			// needed.
			vh.getView(R.id.ll_pay).setVisibility(View.VISIBLE);
			vh.<TextView>getView(R.id.tv_order_state).setVisibility(View.VISIBLE);
			vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
				// Builds the shipping summary from up to four parts. A comma goes in front of a
				// part only when text already exists. For example, sendQuantity 2 and lackQuantity
				// 1 with the other counts at 0 give "2件已发,1件缺货". Counts of zero or below add
				// nothing.
				String info="";
			    if(data.getSendQuantity()>0){
			    	info+=data.getSendQuantity()+"件已发";
			    }
			    if(data.getLackQuantity()>0){
			    	if(StringHelper.isEmpty(info)){
			    		info+=data.getLackQuantity()+"件缺货";
			    	}else{
			    		info+=","+data.getLackQuantity()+"件缺货";
			    	}
			    }
			    if(data.getAfterQuantity()>0){
			    	if(StringHelper.isEmpty(info)){
			    		info+=data.getAfterQuantity()+"件售后";
			    	}else{
			    		info+=","+data.getAfterQuantity()+"件售后";
			    	}
			    }
			    // Queued items get one of two phrases. When isApplyPayBack is true, the phrase
			    // says the buyer may ask for a refund. Otherwise it gives the latest expected ship
			    // date, taken from getSendTimeout.
			    if(data.getLiningQuantity()>0){
			    	if(data.isApplyPayBack()){
			    		if(StringHelper.isEmpty(info)){
							info+=data.getLiningQuantity()+"件排单超7天,可申请退款";
						}else{
							info+=","+data.getLiningQuantity()+"件排单超7天,可申请退款";
						}
			    	}else{
			    		// The date is formatted as month and day, and one leading zero is removed.
			    		// For example, "03月09日" becomes "3月09日", and the day keeps its zero. An
			    		// empty result skips the trim and leaves nothing after "最迟" in the text.
			    		String time = DateTool.longToString(data.getSendTimeout(),"MM月dd日");
			    		if (!StringHelper.isEmpty(time)) {
							if (time.substring(0, 1).equals("0")) {
								time = time.substring(1, time.length());
							}
						}
			    		if(StringHelper.isEmpty(info)){
			    			info+=data.getLiningQuantity()+"件排单,预计最迟"+time+"发货";
			    		}else{
			    			info+=","+data.getLiningQuantity()+"件排单,预计最迟"+time+"发货";
			    		}
			    	}
					
				}
			    // When no part was added, the summary view is hidden so the row does not show an
			    // empty line.
			    if(StringHelper.isEmpty(info)){
			    	vh.<TextView>getView(R.id.tv_sent_quantity).setVisibility(View.GONE);
			    	
			    }else{
			    	vh.<TextView>getView(R.id.tv_sent_quantity).setVisibility(View.VISIBLE);
			    	vh.<TextView>getView(R.id.tv_sent_quantity).setText(info);
			    	
			    }

				// Status chain. "1" shows pay and cancel. "9" shows only the cancel slot,
				// relabelled as delete. "91", "6", "5" and "2" hide the buttons. "4" shows view
				// package in the pay slot. "41" depends on frozenStatus. Any other status falls
				// through to the final branch, which hides the buttons.
				if (data.getOrderStatus().equals("1")) {				
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
					vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.VISIBLE);
					vh.<LinearLayout>getView(R.id.ll_cancel).setVisibility(View.VISIBLE);
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
					vh.<TextView>getView(R.id.tv_pay_text).setVisibility(View.VISIBLE);
					vh.<TextView>getView(R.id.tv_pay_text).setBackgroundResource(R.drawable.corners_red_bg);                                   //待付款或者取消订单
					vh.<TextView>getView(R.id.tv_pay_text).setTextColor(getResources().getColor(R.color.order_red));
					vh.<TextView>getView(R.id.tv_pay_text).setText("付款");
					vh.<TextView>getView(R.id.tv_cancle_text).setText("取消订单");
				} else if (data.getOrderStatus().equals("9")) {
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.gray_999999));
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.VISIBLE);
					vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
					vh.getView(R.id.ll_pay).setVisibility(View.GONE);
					vh.<LinearLayout>getView(R.id.ll_cancel).setVisibility(View.VISIBLE);
					vh.<TextView>getView(R.id.tv_cancle_text).setText("删除订单");
				}else if(data.getOrderStatus().equals("91")){
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.gray_999999));
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.GONE);
					vh.getView(R.id.view_button).setVisibility(View.GONE);
				} else if (data.getOrderStatus().equals("6")) {
					vh.<TextView>getView(R.id.tv_order_state).setVisibility(View.GONE);
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.VISIBLE);
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.GONE);
					vh.getView(R.id.view_button).setVisibility(View.GONE);
				} else if (data.getOrderStatus().equals("5")) {
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.gray_999999));
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.GONE);
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
					vh.getView(R.id.view_button).setVisibility(View.GONE);
				}else if (data.getOrderStatus().equals("2")) {
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.GONE);
					vh.getView(R.id.view_button).setVisibility(View.GONE);
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
				}  else if (data.getOrderStatus().equals("4")) {
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.VISIBLE);
					vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
					vh.<LinearLayout>getView(R.id.ll_cancel).setVisibility(View.GONE);
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
					vh.<TextView>getView(R.id.tv_pay_text).setBackgroundResource(R.drawable.corners_gray_bg);
					vh.<TextView>getView(R.id.tv_pay_text).setTextColor(getResources().getColor(R.color.gray_text_color));
					vh.<TextView>getView(R.id.tv_pay_text).setText("查看包裹");
					
				} else if (data.getOrderStatus().equals("41")) {
					// With frozenStatus 0, the row offers confirm receipt in the pay slot and view
					// package in the cancel slot. Any other frozenStatus hides the pay slot and
					// leaves only view package.
					if (data.getFrozenStatus()==0) {
						vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
						vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.VISIBLE);
						vh.<LinearLayout>getView(R.id.ll_cancel).setVisibility(View.VISIBLE);
						vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
						vh.<TextView>getView(R.id.tv_pay_text).setBackgroundResource(R.drawable.corners_red_bg);
						vh.<TextView>getView(R.id.tv_pay_text).setTextColor(getResources().getColor(R.color.order_red));
						vh.<TextView>getView(R.id.tv_pay_text).setText("确认收货");
						vh.<TextView>getView(R.id.tv_cancle_text).setText("查看包裹");
						
					} else {
						vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
						vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.VISIBLE);
						vh.<LinearLayout>getView(R.id.ll_cancel).setVisibility(View.VISIBLE);
						vh.<LinearLayout>getView(R.id.ll_pay).setVisibility(View.GONE);
						vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
						vh.<TextView>getView(R.id.tv_cancle_text).setText("查看包裹");

					}
				}   else {
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.GONE);
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
					vh.getView(R.id.view_button).setVisibility(View.GONE);
				}
								
				// Applies the unfrozen "41" layout again after the chain. It sets the same values
				// as the branch above, so a change to one should be matched in the other.
				if(data.getOrderStatus().equals("41")&&data.getFrozenStatus()==0){
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.GONE);
					vh.<TextView>getView(R.id.tv_order_state).setTextColor(getResources().getColor(R.color.order_red));
					vh.<LinearLayout>getView(R.id.ll_button).setVisibility(View.VISIBLE);
					vh.<LinearLayout>getView(R.id.ll_cancel).setVisibility(View.VISIBLE);
					vh.getView(R.id.view_button).setVisibility(View.VISIBLE);
					vh.<TextView>getView(R.id.tv_pay_text).setBackgroundResource(R.drawable.corners_red_bg);
					vh.<TextView>getView(R.id.tv_pay_text).setTextColor(getResources().getColor(R.color.order_red));
					vh.<TextView>getView(R.id.tv_pay_text).setText("确认收货");
					vh.<TextView>getView(R.id.tv_cancle_text).setText("查看包裹");
				}

			

				// These group-order rules run after the status chain and win over it.
				// groupShoppingStatus 2 shows the group notice and replaces the status text.
				// groupShoppingStatus 1 hides the text and shows the finish image with the group
				// drawable.
				if(data.getIsGroupOrder()==1&&data.getGroupShoppingStatus()==2){
					vh.<TextView>getView(R.id.tv_pd_info).setVisibility(View.VISIBLE);
					vh.<TextView>getView(R.id.tv_order_state).setText("拼团失败");
				}else{
					vh.<TextView>getView(R.id.tv_pd_info).setVisibility(View.GONE);
				}
				if(data.getIsGroupOrder()==1&&data.getGroupShoppingStatus()==1){
					vh.<ImageView>getView(R.id.iv_order_finish).setVisibility(View.VISIBLE);
					vh.<TextView>getView(R.id.tv_order_state).setVisibility(View.GONE);
					vh.<ImageView>getView(R.id.iv_order_finish).setBackgroundResource(R.drawable.order_pd_item);
				}
			
				
			// The nested list holds the row's line items, and it gets a new adapter on every bind.
			final ListView lv=(ListView) vh.getConvertView().findViewById(R.id.lv_order_info);
			if(mData!=null){
				// When position equals mData.size(), which is one past the last index, the
				// previous row's item list is used so that get stays in range. In every other case
				// the row's own items are used.
				if(mData.size()==position){
					adapter =new UserCenterInfoItemAdapter(getContext(), mData.get(position-1).getItemList(), data.getIsGroupOrder());
					lv.setAdapter(adapter);
				}else{
					adapter =new UserCenterInfoItemAdapter(getContext(), mData.get(position).getItemList(), data.getIsGroupOrder());
                    
					lv.setAdapter(adapter);
				}
				
				
				// A tap on a line item is tracked, then opens the same detail screen as a tap on
				// the whole row, with the same status-dependent extras.
				adapter.setOnItemsClickListener(new UserCenterInfoItemAdapter.OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						try {
							JSONObject properties = new JSONObject();
							JSONObject propertiesArgs = new JSONObject();
					        properties.put("event_type", "linkShop");
					        propertiesArgs.put("buttonID", "linkShop");
					        propertiesArgs.put("buttonName", "跳转店铺页");
					        properties.put("args", propertiesArgs.toString());
					        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent =new Intent(getActivity(), OrderDetailActivity.class);                  //订单详情
						intent.putExtra("orderId", data.getOrderId());
						intent.putExtra("frozenStatus", data.getFrozenStatus());
						// Status "41" adds isDSH. Status "1" adds isDFK and the whole ListBean.
						// That putExtra call only compiles if ListBean is Serializable or
						// Parcelable. Other statuses pass only the ids.
						if (data.getOrderStatus().equals("41")) {
							intent.putExtra("isDSH", true);
						}else if(data.getOrderStatus().equals("1")){
							intent.putExtra("data", data);
							intent.putExtra("isDFK", true);   //待付款
						}
						intent.putExtra("orderCode",data.getOrderCode());
						intent.putExtra("orderStatus", data.getOrderStatus());
						startActivity(intent);
					}
				});
				
			}
			// The handler is chosen by the label set in the status chain. This branch covers a pay
			// slot labelled "取消订单". The status chain shown above never sets that label on the pay
			// slot.
			if (vh.<TextView>getView(R.id.tv_pay_text).getText().equals("取消订单")) {

				vh.<TextView>getView(R.id.tv_pay_text)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "cancelOrder");
							        propertiesArgs.put("buttonID", "cancelOrder");
							        propertiesArgs.put("buttonName", "取消订单");
							        properties.put("args", propertiesArgs.toString());
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Merge-pay 0 cancels this order directly after a confirmation
								// dialog. Merge-pay 1 first fetches the unpaid orders under the
								// same parent. Any other value does nothing.
								if(data.getIsMergePay()==0){
									// isReturnCart 1 picks the dialog that warns the items go back
									// to the cart. Any other value picks a plain confirmation.
									// Both dialogs then close the order with this row's ids.
									if(data.getIsReturnCart()!=1){
										final OrderDeleteDialog dialog=new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
										dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
											
											@Override
											public void onSelect(String str) {
												try {
													JSONObject properties = new JSONObject();
													JSONObject propertiesArgs = new JSONObject();
											        properties.put("event_type", "cancelOrder");
											        propertiesArgs.put("buttonID", "cancelOrder");
											        propertiesArgs.put("buttonName", "取消订单");
											        properties.put("args", propertiesArgs.toString());
											        properties.put("Platform", "1005");
											        properties.put("Client", "android");
											        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
											        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
											        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
											            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
											            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
											        }
											        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
												} catch (JSONException e) {
													e.printStackTrace();
												}
												getCloseOrderData(data.getOrderId(),data.getParentId(),
														data.getOrderCode());
											}
										});
										dialog.show();
									}else{
										final OrderCancleDialog dialog=new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车"+"\n"+"如果有相同的商品，数量将合并在一起");
										dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
											
											@Override
											public void onSelect(String str) {
												try {
													JSONObject properties = new JSONObject();
													JSONObject propertiesArgs = new JSONObject();
											        properties.put("event_type", "cancelOrder");
											        propertiesArgs.put("buttonID", "cancelOrder");
											        propertiesArgs.put("buttonName", "取消订单");
											        properties.put("args", propertiesArgs.toString());
											        properties.put("Platform", "1005");
											        properties.put("Client", "android");
											        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
											        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
											        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
											            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
											            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
											        }
											        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
												} catch (JSONException e) {
													e.printStackTrace();
												}

								                getCloseOrderData(data.getOrderId(),data.getParentId(),
														data.getOrderCode());
											}
										});
										dialog.show();
									}
								}else if(data.getIsMergePay()==1){
									// cancelBean and state must be set before the request, because
									// the request 6 branch of onSuccess reads them when the
									// sibling list arrives.
									cancelBean=data;
									state=1;
									getListOrder(data.getParentId()+"");
								}
							}
						});

			} else if (vh.<TextView>getView(R.id.tv_pay_text).getText()
					.equals("确认收货")) {
				// Confirming receipt tracks the click and posts request 5. Its success branch
				// reloads the list and broadcasts to the other order screens.
				vh.<TextView>getView(R.id.tv_pay_text).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// This tracking call runs when the button is clicked.
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "confirmOrder");
							        propertiesArgs.put("buttonID", "confirmOrder");
							        propertiesArgs.put("buttonName", "确认订单收货");
							        properties.put("args", propertiesArgs.toString());
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								getReceiveOrder(data.getOrderId());
							}
						});

			} else if (vh.<TextView>getView(R.id.tv_pay_text).getText()
					.equals("查看包裹")) {
				// Opens the detail screen for this order with the same extras rule as the row tap.
				vh.<TextView>getView(R.id.tv_pay_text).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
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
							        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
							            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
							            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
							        }
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(
										getActivity(),
										OrderDetailActivity.class);    //订单详情
								intent.putExtra("orderId", data.getOrderId());
								if (data.getOrderStatus().equals("41")) {
									intent.putExtra("isDSH", true);
								}else if(data.getOrderStatus().equals("1")){
									intent.putExtra("data", data);
									intent.putExtra("isDFK", true);
								}
								intent.putExtra("orderCode", data.getOrderCode());
								intent.putExtra("orderStatus",data.getOrderStatus());
								startActivity(intent);
							}
						});
			}
			// The cancel slot gets its handler from the label left by the status chain. These
			// branches mirror the pay-slot ones: cancel, view package, or delete.
			if (vh.<TextView>getView(R.id.tv_cancle_text).getText()
					.equals("取消订单")) {
				vh.<TextView>getView(R.id.tv_cancle_text).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "cancelOrder");
							        propertiesArgs.put("buttonID", "cancelOrder");
							        propertiesArgs.put("buttonName", "取消订单");
							        properties.put("args", propertiesArgs.toString());
							        properties.put("Platform", "1005");
							        properties.put("Client", "android");
							        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
							        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
							        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
							            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
							            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
							        }
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								// Same split as the pay-slot cancel. A direct close for merge-pay
								// 0, or a sibling lookup with state 1 for merge-pay 1.
								if(data.getIsMergePay()==0){
									if(data.getIsReturnCart()!=1){
										final OrderDeleteDialog dialog=new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
										dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
											
											@Override
											public void onSelect(String str) {
												try {
													JSONObject properties = new JSONObject();
													JSONObject propertiesArgs = new JSONObject();
											        properties.put("event_type", "cancelOrder");
											        propertiesArgs.put("buttonID", "cancelOrder");
											        propertiesArgs.put("buttonName", "取消订单");
											        properties.put("args", propertiesArgs.toString());
											        properties.put("Platform", "1005");
											        properties.put("Client", "android");
											        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
											        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
											        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
											            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
											            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
											        }
											        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
												} catch (JSONException e) {
													e.printStackTrace();
												}
												getCloseOrderData(data.getOrderId(),data.getParentId(),
														data.getOrderCode());
											}
										});
										dialog.show();
									}else{
										final OrderCancleDialog dialog=new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车"+"\n"+"如果有相同的商品，数量将合并在一起");
										dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
											
											@Override
											public void onSelect(String str) {
												try {
													JSONObject properties = new JSONObject();
													JSONObject propertiesArgs = new JSONObject();
											        properties.put("event_type", "cancelOrder");
											        propertiesArgs.put("buttonID", "cancelOrder");
											        propertiesArgs.put("buttonName", "取消订单");
											        properties.put("args", propertiesArgs.toString());
											        properties.put("Platform", "1005");
											        properties.put("Client", "android");
											        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
											        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
											        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
											            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
											            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
											        }
											        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
												} catch (JSONException e) {
													e.printStackTrace();
												}

								                getCloseOrderData(data.getOrderId(),data.getParentId(),
														data.getOrderCode());
											}
										});
										dialog.show();
									}
								}else if(data.getIsMergePay()==1){
									// Records the row and the cancel intent before the lookup,
									// because request 6 resolves asynchronously.
									cancelBean=data;
									state=1;
									getListOrder(data.getParentId()+"");
								}
							}
						});

			} else if (vh.<TextView>getView(R.id.tv_cancle_text).getText()
					.equals("查看包裹")) {
				// View package in the cancel slot opens the detail screen, with the same extras as
				// the pay-slot version.
				vh.<TextView>getView(R.id.tv_cancle_text).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "linkOrdeDetail");
							        propertiesArgs.put("buttonID", "linkOrdeDetail");
							        propertiesArgs.put("buttonName", "跳转订单详情");
							        properties.put("args", propertiesArgs.toString());
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(
										getActivity(),
										OrderDetailActivity.class);                 //订单详情
								intent.putExtra("orderId", data.getOrderId());
								if (data.getOrderStatus().equals("41")) {
									intent.putExtra("isDSH", true);
								}else if(data.getOrderStatus().equals("1")){
									intent.putExtra("data", data);
									intent.putExtra("isDFK", true);
								}
								intent.putExtra("orderCode",data.getOrderCode());
								intent.putExtra("orderStatus", data.getOrderStatus());
								startActivity(intent);
							}
						});
			}
			else if (vh.<TextView>getView(R.id.tv_cancle_text).getText()
					.equals("删除订单")) {
				// Delete asks for confirmation, tracks the click, then posts request 222. The list
				// reloads only when the server answers with code "200".
				vh.<TextView>getView(R.id.tv_cancle_text).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final OrderDeleteDialog dialog=new OrderDeleteDialog(getActivity(), "确实是否删除订单？");
								dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
									
									@Override
									public void onSelect(String str) {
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
									        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
									            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
									            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
									        }
									        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										getDeleteOrderData(data.getOrderId());
										
									}
								});
								dialog.show();
							}
						});
			}

			// Pay handling. Merge-pay 0 pays this order by its orderId. Merge-pay 1 sets state 2
			// and fetches the siblings, and payment then goes by parent id in onSuccess.
			if (vh.<TextView>getView(R.id.tv_pay_text).getText().equals("付款")) {

				vh.<TextView>getView(R.id.tv_pay_text).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "payOrder");
							        propertiesArgs.put("buttonID", "payOrder");
							        propertiesArgs.put("buttonName", "支付订单");
							        properties.put("args", propertiesArgs.toString());
							        properties.put("Platform", "1005");
							        properties.put("Client", "android");
							        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
							        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
							        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
							            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
							            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
							        }
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if(data.getIsMergePay()==0){
									
									// A direct payment is only attempted when parentId is
									// non-null, even though the request itself is keyed by
									// orderId.
									if(data.getParentId()!=null){
										// The double-tap guard is keyed on the view id. Two quick
										// taps therefore post at most one pay request, and this
										// holds across rows too.
										if (!ButtonUtils.isFastDoubleClick(R.id.tv_pay_text)) {
											getPayData("orderId", data.getOrderId());
									    }
										
									}
								}else if(data.getIsMergePay()==1){
									state=2;
									getListOrder(data.getParentId()+"");	
								}
							}
						});

			}
		
			
			// Runs after the nested adapter is set above, so it works from the current row's
			// items.
			AdapterUtility.setListViewHeightBasedOnChildren(lv);
			// A tap anywhere on the row is tracked and opens the detail screen. This handler also
			// passes frozenStatus, which the view-package buttons leave out.
			vh.getConvertView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						JSONObject properties = new JSONObject();
						JSONObject propertiesArgs = new JSONObject();
				        properties.put("event_type", "linkOrdeDetail");
				        propertiesArgs.put("buttonID", "linkOrdeDetail");
				        propertiesArgs.put("buttonName", "跳转订单详情");
				        properties.put("args", propertiesArgs.toString());
				        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
					} catch (JSONException e) {
						e.printStackTrace();
			       }
					Intent intent = new Intent(getActivity(),
							OrderDetailActivity.class);                 //订单详情
					intent.putExtra("orderId", data.getOrderId());
					intent.putExtra("orderCode", data.getOrderCode());
					intent.putExtra("orderStatus", data.getOrderStatus());
					intent.putExtra("frozenStatus", data.getFrozenStatus());
					if (data.getOrderStatus().equals("41")) {
						intent.putExtra("isDSH", true);
					}else if(data.getOrderStatus().equals("1")){
						intent.putExtra("data", data);
						intent.putExtra("isDFK", true);
					}
					
					startActivity(intent);
				}
			});

		}
	}
	
	/**
	 * Posts request 222. On success, onSuccess checks the response code, then toasts and reloads.
	 */
	void getDeleteOrderData(String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", id);
		this.post(222, URLConfig.getDeleteOrder, params, CloseOrderData.class);

	}
	
	/**
	 * Posts request 2. parentId is added only when it is non-null, but orderId and orderCode are
	 * always put, even as null. The group cancel in initDialog relies on that and sends only the
	 * parent id.
	 */
	void getCloseOrderData(String id,String parentId,String orderCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", id);
		if(parentId!=null){
			params.put("parentId", parentId);
		}
		params.put("orderCode", orderCode);
		this.post(2, URLConfig.getCloseOrder, params, CloseOrderData.class);

	}
	/**
	 * Posts request 5. Its success branch reloads the list and sends the three refresh broadcasts.
	 */
	void getReceiveOrder(String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", id);
		this.post(5, URLConfig.getReceiveOrder, params, ReceiveOrderData.class);

	}
	/**
	 * idName is the parameter key: "orderId" for a single order, or "parentId" for a merged group.
	 * The second argument is the value for that key, whatever its name. The pay type and scene are
	 * fixed. The signed payment data comes back as request 4.
	 */
	void getPayData(String idName,String parentId) {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put(idName,parentId);
         params.put("payType","PA_TEN_APP_PAY"); 
         params.put("sceneType","Android");
		this.post(4, URLConfig.orderPay, params, PayData.class);
	}
	
	/**
	 * Fetches page 1, with up to 99 orders of status "1" under the given parent, as request 6. The
	 * sibling count decides between the merged dialog and a direct action.
	 */
	void getListOrder(String parentId) {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderStatus", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "99");
        params.put("parentId", parentId);
        
		this.post(6, URLConfig.getListOrder, params, DFKOrderListData.class);
	}
	
	@Override
	public void onSuccess(int requestId, Result result) {
		// After a close, the list reloads here. The broadcasts tell the other order screens to
		// refresh. They use actions other than "jerry", so this fragment does not receive them.
		if (requestId==2) {
			CloseOrderData dataFormat = ((CloseOrderData) result
					.getDataFormat());
			doSearch();
            //刷新待付款的数量
			Intent intent_dfk = new Intent("dfk");
			intent_dfk.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dfk);
			
			Intent intent_dsh = new Intent("dsh");
			intent_dsh.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dsh);
			
			Intent intent_dfh = new Intent("dfh");
			intent_dfh.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dfh);	
		}
		else if (requestId==4) {
			//刷新待付款的数量
			Intent intent_dfk = new Intent("dfk");
			intent_dfk.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dfk);
			
			Intent intent_dsh = new Intent("dsh");
			intent_dsh.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dsh);
			
			Intent intent_dfh = new Intent("dfh");
			intent_dfh.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dfh);	
			
		PayData data = ((PayData) result
				.getDataFormat());
		if(data.getData()!=null){
			inWxPay(data);
		}
		
		}else if (requestId==5) {
			doSearch();
			
			//刷新待付款的数量
			Intent intent_dfk = new Intent("dfk");
			intent_dfk.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dfk);
			
			Intent intent_dsh = new Intent("dsh");
			intent_dsh.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dsh);
			
			Intent intent_dfh = new Intent("dfh");
			intent_dfh.putExtra("change", "yes");
			LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(intent_dfh);	
			
		}else if (requestId==6) {
			// A result of more than one order opens the merged dialog. Exactly one order goes by
			// state. An empty or missing list does nothing, apart from hiding the loading
			// indicator.
			hideLoading();
			final DFKOrderListData mDFKOrderListData = (DFKOrderListData) result
					.getDataFormat();
			if( mDFKOrderListData.getData()!=null&&mDFKOrderListData.getData().getList()!=null&& mDFKOrderListData.getData().getList().size()>1){
				initDialog(mDFKOrderListData);
			}else if(  mDFKOrderListData.getData()!=null&&mDFKOrderListData.getData().getList()!=null&& mDFKOrderListData.getData().getList().size()==1){
				if(state==1){
					// The dialog type comes from the row that was tapped, which is held in
					// cancelBean. The close request itself uses the ids of the single fetched
					// order.
					if(cancelBean.getIsReturnCart()!=1){
						final OrderDeleteDialog dialog=new OrderDeleteDialog(getActivity(), "确定取消订单吗？");
						dialog.setOnSelectListener(new OrderDeleteDialog.onSelectListener() {
							
							@Override
							public void onSelect(String str) {
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "cancelOrder");
							        propertiesArgs.put("buttonID", "cancelOrder");
							        propertiesArgs.put("buttonName", "取消订单");
							        properties.put("args", propertiesArgs.toString());
							        properties.put("Platform", "1005");
							        properties.put("Client", "android");
							        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
							        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
							        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
							            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
							            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
							        }
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								getCloseOrderData(mDFKOrderListData.getData().getList().get(0).getOrderId(),mDFKOrderListData.getData().getList().get(0).getParentId(),
										mDFKOrderListData.getData().getList().get(0).getOrderCode());
								
							}
						});
						dialog.show();
					}else{
						final OrderCancleDialog dialog=new OrderCancleDialog(getActivity(), "此订单商品会全部还原到进货车"+"\n"+"如果有相同的商品，数量将合并在一起");
						dialog.setOnSelectListener(new OrderCancleDialog.onSelectListener() {
							
							@Override
							public void onSelect(String str) {
								try {
									JSONObject properties = new JSONObject();
									JSONObject propertiesArgs = new JSONObject();
							        properties.put("event_type", "cancelOrder");
							        propertiesArgs.put("buttonID", "cancelOrder");
							        propertiesArgs.put("buttonName", "取消订单");
							        properties.put("args", propertiesArgs.toString());
							        properties.put("Platform", "1005");
							        properties.put("Client", "android");
							        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
							        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
							        if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
							            properties.put("$user_id", ""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
							            properties.put("$phone", ""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
							        }
							        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
								} catch (JSONException e) {
									e.printStackTrace();
								}

				                // With one fetched order, the cancel uses that fetched order's ids.
				                getCloseOrderData(mDFKOrderListData.getData().getList().get(0).getOrderId(),mDFKOrderListData.getData().getList().get(0).getParentId(),
				                		mDFKOrderListData.getData().getList().get(0).getOrderCode());
							}
						});
						dialog.show();
					}
				}else if(state==2){
					// With a single unpaid sibling, payment goes by its parent id. The merged
					// dialog's pay button uses the same call.
					getPayData("parentId",mDFKOrderListData.getData().getList().get(0).getParentId());
				}
				
				
			}
			
		}else if (requestId==222) {
			CloseOrderData mData=(CloseOrderData) result
					.getDataFormat();
			// Success is judged by the response code text. Any other code leaves the list as it is
			// and shows no message.
			if(mData.getCode().equals("200")){
				toast("删除订单成功");
				doSearch();
			}
			
		} else {
			// Request ids not handled here, including the page loads, go to the base class.
			super.onSuccess(requestId, result);
		}
	}

	/**
	 * Copies the server's prepared fields into a WeChat SDK PayReq, with the fixed package value
	 * that WeChat app payment expects. sendReq returning false shows a failure toast. True only
	 * means the request was handed to WeChat, not that payment finished.
	 */
	private void inWxPay(PayData data) {
	    PayReq request = new PayReq();
	    request.appId = data.getData().getAppid();
        request.partnerId = data.getData().getPartnerid();
        request.prepayId= data.getData().getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= data.getData().getNoncestr();
        request.timeStamp= data.getData().getTimestamp();
        request.sign= data.getData().getSign();
        boolean isSuccess = NorsaZaApplication.iwxapi.sendReq(request);
        if (!isSuccess) {
        	toast("支付失败！");
        }
        System.out.println("request.appId="+request.appId+",request.partnerId ="+request.partnerId+"request.packageValue="+
        request.packageValue+"request.nonceStr="+request.nonceStr+"request.timeStamp="+
        		request.timeStamp+"request.sign="+request.sign);
		
	}
	/**
	 * Builds the bottom dialog for a merged group: the shop list, totals across all fetched
	 * orders, and buttons to pay the whole group, cancel the whole group, or close.
	 */
	private void initDialog(DFKOrderListData mData) {
		
		LayoutInflater layoutInflaterYHQ = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View yhqWindowView = layoutInflaterYHQ.inflate(R.layout.order_ismage, null);
        ListView lv_yhq=(ListView) yhqWindowView.findViewById(R.id.lv_xh);
        ImageView iv_close_yhq=(ImageView) yhqWindowView.findViewById(R.id.iv_close);
        TextView tv_cancle_text=(TextView) yhqWindowView.findViewById(R.id.tv_cancle_text);
        LinearLayout ll_pay=(LinearLayout) yhqWindowView.findViewById(R.id.ll_pay);
        TextView tv_info=(TextView) yhqWindowView.findViewById(R.id.tv_info);
        TextView tv_price=(TextView) yhqWindowView.findViewById(R.id.tv_price);
        TextView tv_ygyf=(TextView) yhqWindowView.findViewById(R.id.tv_ygyf);
        TextView tv_yfyh=(TextView) yhqWindowView.findViewById(R.id.tv_yfyh);
        LinearLayout ll_yfyh=(LinearLayout) yhqWindowView.findViewById(R.id.ll_yfyh);
        double price=0;
        double yhprice=0;
        double ddyhprice=0;
        double yfprice = 0;
        // Sums four totals across all orders. For example, two orders, each with payAmount 50,
        // discount 5 and freight discount 2, give price 100, ddyhprice 4 and yhprice 14.
        for (int i = 0; i <mData.getData().getList().size() ; i++) {
        	yfprice+=mData.getData().getList().get(i).getFreightAmount();
		    ddyhprice+=mData.getData().getList().get(i).getFreightDiscountAmount();
		    price+=mData.getData().getList().get(i).getPayAmount();
		    yhprice+=mData.getData().getList().get(i).getDiscountAmount()+mData.getData().getList().get(i).getFreightDiscountAmount();
		}
        // The freight-discount row is made visible only when the summed freight discount is
        // non-zero.
        if(ddyhprice != 0 || ddyhprice!=0){
        	ll_yfyh.setVisibility(View.VISIBLE);
        	tv_yfyh.setText("-¥" + util.getTwoDecimal(ddyhprice));
        }
        // Freight is shown with two decimals, like the other totals.
        tv_ygyf.setText("+¥"+util.getTwoDecimal(yfprice));
        tv_price.setText("¥"+util.getTwoDecimal(price));
		// The savings line uses yhprice, which includes the freight discounts. With the numbers
		// above, it reads "使用优惠已省" followed by 14 in two-decimal form.
		tv_info.setText("使用优惠已省"+util.getTwoDecimal(yhprice)+",需合并支付或取消");
		OrderShopNameAdapter goodDetailListXHAdapter=new OrderShopNameAdapter(getContext(), mData.getData().getList());
    	lv_yhq.setAdapter(goodDetailListXHAdapter);
       
        // The height is set after show, to 80 percent of the display height. For example, a
        // 1920-pixel display gives 1536.
        final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(getContext(), yhqWindowView, false, false);
        yhqdialogView.show();
        Display display1 = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = yhqdialogView.getWindow().getAttributes();
        lp1.height = (int) (display1.getHeight() * 0.8); // 高度
        yhqdialogView.getWindow().setAttributes(lp1);
        
        ll_pay.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Every fetched order shares the parent id that filtered the lookup, so the first
				// order's parentId pays the whole group. Nothing is sent when it is null, but the
				// dialog is still dismissed.
				if( mData.getData().getList().get(0).getParentId()!=null){
					getPayData("parentId", mData.getData().getList().get(0).getParentId());
				}
				yhqdialogView.dismiss();
			}               	
		});
        tv_cancle_text.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The dialog closes before the request. The close is sent with only the parent id,
				// and null for the order id and code, so it targets the whole group.
				yhqdialogView.dismiss();
				getCloseOrderData(null,mData.getData().getList().get(0).getParentId(),null);
        
			}
		});
       
        iv_close_yhq.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Closing only dismisses the dialog, and no request is sent.
				yhqdialogView.dismiss();				
			}
		});
		
        
	}

}

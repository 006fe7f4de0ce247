/*
 * Binds each cart entry (a product with its goods list, minimum order quantity and step prices) to
 * a row showing a group checkbox, item count, amount, image and a nested ListView, which gets a
 * new ShoppingShopThreeAdapter on every bind. Selection is an int on each entry and each good: 0
 * and 2 both count as chosen, 1 is set when unchecked, and 2 also disables the group checkbox.
 * Toggling the group checkbox pushes its state down to the goods, and the nested adapter calls
 * back into update(...) when a good changes. Both paths recompute the entry's selected quantity,
 * step price and total amount, then report a group state to the UpdateViewForMainNew listener
 * along with mPosition. Edit mode is read from the NorsaZaApplication singleton, which also
 * receives the row's entry during binding.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.shopping.UpdateViewForMainNew;
import com.norsaza.client.activity.shopping.UpdateViewForMainTwo;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class ShoppingShopTwoAdapter extends BaseAdapter  implements UpdateViewForMainTwo{
	private Context mContext;
	/**
	 * Entries are changed in place (selection, quantity, prices, total), so the caller's list sees
	 * every update this adapter makes.
	 */
	private List<ShoppingData.DataBean.ResultListBean.CartItemListBean> mData;
	
	LayoutInflater inflater;
	/**
	 * Payload handed to the listener from update(...); it is rebuilt with one goodsId/quantity map
	 * only when update is called with isEdit true.
	 */
	List list = new ArrayList();
	ViewHolder holder;
	Map<String, Object> param;
	
	/**
	 * Controls whether each row's nested goods list is shown, and is forwarded to every nested
	 * adapter through dataChange.
	 */
	private boolean isopen = true;
	
	ShoppingShopThreeAdapter adapter;
	private int isSelected = 0;
	/**
	 * Index of this adapter's own group in the parent list; it is passed unchanged as the position
	 * argument of every listener call.
	 */
	private int mPosition = 0;
	private int sPosiyion = 0;
	private boolean isEdit = false;
	/**
	 * Called without a null check from both the checkbox handler and update(...), so
	 * setChangedListener must run before the user can toggle anything.
	 */
	private UpdateViewForMainNew updateViewListener;
	private ShoppingShopNameAdapter mAdapter;
	
	/**
	 * Running total for the checkbox handler; it is reset to 0 before each recomputation.
	 */
	double price = 0;
	DoubleUtile util = new DoubleUtile();
	
	public ShoppingShopTwoAdapter(Context context, List<ShoppingData.DataBean.ResultListBean.CartItemListBean> mData, int mPosition) {
		this.mContext = context;
		this.mData = mData;
		this.mPosition = mPosition;
	}
	
	/**
	 * Only the first non-null listener is kept; later calls are ignored while one is set.
	 */
	public void setChangedListener(UpdateViewForMainNew listener) {
		if(updateViewListener == null)
			updateViewListener = listener;
	}
	
	/**
	 * Redraws every row, which rebuilds each nested adapter with the new visibility.
	 */
	public void dataChange(boolean isopen) {
		this.isopen = isopen;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	/**
	 * Returns the position itself, not the cart entry, so callers must index mData directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recomputes the row from its entry on every call and may also change the entry: in edit mode
	 * a selected group under its minimum is switched to state 2.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The singleton holds the entry of the row most recently bound, set again just before the
		// nested adapter is built.
		NorsaZaApplication.getInstance().setShoppingData(mData.get(position));
		// Disabling the checkbox and swapping its drawable are never undone in this method, so a
		// view whose checkbox was made unclickable is not recycled and a fresh one is inflated.
		if (convertView == null || !((ViewHolder) convertView.getTag()).cb_group_item.isClickable()) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopingcart_group, null, false);
			holder.cb_group_item = (CheckBox) convertView.findViewById(R.id.cb_group_item);
			holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			holder.ll_button = (LinearLayout) convertView.findViewById(R.id.ll_button);
			holder.tv_all_money = (TextView) convertView.findViewById(R.id.tv_all_money);
			holder.tv_all_count = (TextView) convertView.findViewById(R.id.tv_all_count);
			holder.ll_num_info = (LinearLayout) convertView.findViewById(R.id.ll_num_info);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.lv_shop_three = (ListView) convertView.findViewById(R.id.lv_shop_three);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Detached first so the setChecked calls below do not fire the handler left over from an
		// earlier bind.
		holder.cb_group_item.setOnCheckedChangeListener(null);
		
		// Counts every good whether selected or not; quantities 2 and 3 give "(5件)".
		int count = 0;
		for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
			count += mData.get(position).getGoodsList().get(i).getQuantity();
        }
		holder.tv_all_count.setText("(" + count + "件)");
		holder.tv_all_money.setText("" + util.getTwoDecimal(mData.get(position).getTotalAmount()));
		Glide.with(mContext).load(mData.get(position).getPicUrl()).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(holder.iv_img);
		holder.tv_position.setText(mData.get(position).getProductName());
		
		// The height is recalculated in both branches because the nested ListView is sized from
		// its children rather than by scrolling.
		if (!isopen) {
			holder.lv_shop_three.setVisibility(View.GONE);
			AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_three);
		}else{
			holder.lv_shop_three.setVisibility(View.VISIBLE);
			AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_three);
		}
		
		// Without group state 0, the box is checked only when every good is in state 0 or 2; an
		// empty goods list gives 0 == 0 and is checked.
		if (mData.get(position).isSelected() == 0) {
			holder.cb_group_item.setChecked(true);
		}else {
			int goodCount = 0;
			
			for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
				if(mData.get(position).getGoodsList().get(i).isSelected() == 0 || mData.get(position).getGoodsList().get(i).isSelected() == 2){
					goodCount ++;
				}
	        }
			
			// When the group is in state 2 the box also becomes unclickable, whatever its checked
			// state.
			if (goodCount == mData.get(position).getGoodsList().size()) {
				if (mData.get(position).isSelected() == 2) {//截流的
					holder.cb_group_item.setChecked(true);
					holder.cb_group_item.setClickable(false);
					holder.cb_group_item.setButtonDrawable(R.drawable.icon_not_chioce);
				}else{
					holder.cb_group_item.setChecked(true);
				}
			}else {
				if (mData.get(position).isSelected() == 2) {//截流的
					holder.cb_group_item.setChecked(false);
					holder.cb_group_item.setClickable(false);
					holder.cb_group_item.setButtonDrawable(R.drawable.icon_not_chioce);
				}else{
					holder.cb_group_item.setChecked(false);
				}
			}
		}
		
		// groupCount sums only the quantities of chosen goods; with a minimum of 10 and chosen
		// quantities 3 and 4 the sum is 7, so the notice shows "10" and the box is disabled.
		if (NorsaZaApplication.getInstance().isEdit()) {
			int groupCount = 0;
			for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
				if (mData.get(position).getGoodsList().get(i).isSelected() == 0 || mData.get(position).getGoodsList().get(i).isSelected() == 2 ) {
					groupCount += mData.get(position).getGoodsList().get(i).getQuantity();
				}
	        }
			
			// Only here does binding change data: a group in state 0 below its minimum is moved to
			// state 2.
			if (mData.get(position).isSelected() == 0) {
				if (groupCount < mData.get(position).getMinOrderQuantity()) {
					mData.get(position).setSelected(2);
					holder.ll_num_info.setVisibility(View.VISIBLE);
					holder.tv_info.setText("" + mData.get(position).getMinOrderQuantity());
					holder.cb_group_item.setClickable(false);
					holder.cb_group_item.setButtonDrawable(R.drawable.icon_not_chioce);
				}else{
					holder.ll_num_info.setVisibility(View.GONE);
				}
			}else if (mData.get(position).isSelected() == 2) {
				if (groupCount < mData.get(position).getMinOrderQuantity()) {
					holder.ll_num_info.setVisibility(View.VISIBLE);
					holder.tv_info.setText("" + mData.get(position).getMinOrderQuantity());
					holder.cb_group_item.setClickable(false);
					holder.cb_group_item.setButtonDrawable(R.drawable.icon_not_chioce);
				}else{
					holder.ll_num_info.setVisibility(View.GONE);
				}
			}else {
				holder.ll_num_info.setVisibility(View.GONE);
			}
		}else{
			holder.ll_num_info.setVisibility(View.GONE);
		}
		
		NorsaZaApplication.getInstance().setShoppingData(mData.get(position));
		// A new nested adapter per bind, registered with this adapter as its callback so changes
		// to a good arrive in update(...).
		final ShoppingShopThreeAdapter mShoppingShopThreeAdapter = new ShoppingShopThreeAdapter(mContext, mData.get(position).getGoodsList(), position, mData.get(position).getMinOrderQuantity(), mData.get(position));
		holder.lv_shop_three.setAdapter(mShoppingShopThreeAdapter);
		mShoppingShopThreeAdapter.setChangedListener(this);
		mShoppingShopThreeAdapter.dataChange(isopen);
		AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_three);
		
		// Uses the captured position and nested adapter, but reads the checkbox through the shared
		// holder field, which points at the last row bound.
		holder.cb_group_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
				holder.cb_group_item.isChecked();
				// Group state becomes 0 when checked and 1 when unchecked before any minimum
				// check.
				if (isChecked) {
					mData.get(position).setSelected(0);
				}else {
					mData.get(position).setSelected(1);
				}
				
				int count = 0;
				for (int i = 0; i < mData.get(position).getGoodsList().size(); i++){
					count += mData.get(position).getGoodsList().get(i).getQuantity(); ;
				}
		
				// This test uses the quantity of all goods, not only chosen ones; below the
				// minimum, goods change only in edit mode, where the group is forced to 2.
				if (count < mData.get(position).getMinOrderQuantity()) {
					if (NorsaZaApplication.getInstance().isEdit()) {
						mData.get(position).setSelected(2);
						for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
							if (mData.get(position).getGoodsList().get(i).isSelected() != 2) {
								mData.get(position).getGoodsList().get(i).setSelected(mData.get(position).isSelected());
							}
						}
					}
				}else{
					// Goods already in state 2 keep it; every other good copies the group state.
					for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
						if (mData.get(position).getGoodsList().get(i).isSelected() != 2) {
							mData.get(position).getGoodsList().get(i).setSelected(mData.get(position).isSelected());
						}
					}
				}
				
				// The nested list must redraw to show the states pushed down to its goods.
				mShoppingShopThreeAdapter.notifyDataSetChanged();
		
				// Number of groups in state 0 or 2; equal to mData.size() means every group is
				// chosen.
				int cout = 0;
				for (int i = 0; i < mData.size(); i++){
					if(mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2){
						cout ++;
					}
				}
				
				// Group quantity becomes the sum over chosen goods; it is left unchanged when the
				// goods list is empty.
				int s = 0;
				for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
					if (mData.get(position).getGoodsList().get(i).isSelected() == 0 || mData.get(position).getGoodsList().get(i).isSelected() == 2) {
						s += mData.get(position).getGoodsList().get(i).getQuantity();
					}
				}
				if (mData.get(position).getGoodsList().size() > 0) {
					mData.get(position).setQuantity(s);
				}
				// Step pricing: a tier with min 0 matches quantity <= max, one with max 0 matches
				// quantity >= min, any other matches min <= quantity <= max, and a later matching
				// tier overwrites an earlier one; with tiers 0–9 at 5.0, 10–19 at 4.5 and from 20
				// at 4.0, a quantity of 12 gives 4.5, and goods of 5 and 7 then total 54.0.
				price = 0;
				for (int i = 0; i < mData.get(position).getGoodsList().size(); i++){
					if (mData.get(position).getStepPrice() != null && mData.get(position).getStepPrice().size() > 0) {//最后计算商品单品阶梯价格
						for (int j = 0; j < mData.get(position).getStepPrice().size(); j++) {
							if(mData.get(position).getStepPrice().get(j).getMaxQuantity() > 0 && mData.get(position).getStepPrice().get(j).getMinQuantity() == 0){
								if (mData.get(position).getQuantity() <= mData.get(position).getStepPrice().get(j).getMaxQuantity()) {//总和小于等于最大数量
									mData.get(position).getGoodsList().get(i).setPrice(mData.get(position).getStepPrice().get(j).getPrice());//赋值给商品阶梯价
								}
							}else if(mData.get(position).getStepPrice().get(j).getMinQuantity() > 0 && mData.get(position).getStepPrice().get(j).getMaxQuantity() == 0){//写最后阶梯价格
								if (mData.get(position).getQuantity() >= mData.get(position).getStepPrice().get(j).getMinQuantity()) {//大于等于最小数量
									mData.get(position).getGoodsList().get(i).setPrice(mData.get(position).getStepPrice().get(j).getPrice());//赋值给商品阶梯价
								}
							}else if(mData.get(position).getQuantity() >= mData.get(position).getStepPrice().get(j).getMinQuantity() && mData.get(position).getQuantity() <= mData.get(position).getStepPrice().get(j).getMaxQuantity()){//剩下中间阶梯价
								mData.get(position).getGoodsList().get(i).setPrice(mData.get(position).getStepPrice().get(j).getPrice());//赋值给商品阶梯价
							}
						}
					}
					
					int quantity = mData.get(position).getGoodsList().get(i).getQuantity();
					// The total multiplies every good's price by its quantity, chosen or not.
					price += mData.get(position).getGoodsList().get(i).getPrice() * quantity;
				}
				
				// A zero total leaves the stored amount as it was.
				if (price > 0) {
					mData.get(position).setTotalAmount(price);
				}
			
				// Reports 0 when all groups are chosen and 1 otherwise, with no goods payload.
				if (cout == mData.size()) {
					updateViewListener.update(0,  mData.get(position).getProductId(), "", null, mPosition, isEdit);
				}else{
					updateViewListener.update(1,  mData.get(position).getProductId(), "", null, mPosition, isEdit);
				}
			}
		});
		
		holder.ll_button.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				// Sends a click event with device identifiers and, when user data is loaded, the
				// user id and phone; a JSON error is only logged and navigation still happens.
				try {
					JSONObject mobile = new JSONObject();
					JSONObject args = new JSONObject();
					//head
					mobile.put("event_type", "linkProductDetail");
					
					//body
					args.put("buttonID", "linkProductDetail");
					args.put("buttonName", "跳转商品页");
					mobile.put("args", args.toString());
					
					mobile.put("Platform", "1005");
					mobile.put("Client", "android");
					mobile.put("Imei", MobileInfoUtil.getIMEI(mContext));
					mobile.put("Imsi", MobileInfoUtil.getIMSI(mContext));
					if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
						mobile.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
						mobile.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
					}
					
					SensorsDataAPI.sharedInstance().track("$pageclick", mobile);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				// Opens the detail screen for this row's product.
				Intent intent = new Intent(mContext, GoodDetailActivity.class);
				intent.putExtra("productId", mData.get(position).getProductId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the row's views so a recycled row skips findViewById; it is stored as the view's tag.
	 */
	static class ViewHolder {
		CheckBox cb_group_item;//组item选择按钮
		TextView tv_position;
		TextView tv_all_money;
		ImageView iv_img;
		TextView tv_all_count;
		LinearLayout ll_button;
		LinearLayout ll_num_info;
		
		TextView tv_info;
		ListView lv_shop_three;
	}

	/**
	 * Callback from a nested adapter: position is the group index and childPosition the changed
	 * good; it recomputes the group's quantity, prices and total, then chooses the group state and
	 * reports it to the parent listener.
	 */
	@Override
	public void update(int isSelected, List<Map> goodsId, int position, int count,
			boolean isEdit, int childPosition) {
		this.isSelected = isSelected;
		this.sPosiyion = position;
		
		// Same selected-quantity sum as in the checkbox handler; an empty goods list keeps the old
		// quantity.
		int s = 0;
		double price = 0;
		if(mData.get(position).getGoodsList().size() > 0){
			for (int i = 0; i < mData.get(position).getGoodsList().size();i++) {
				if (mData.get(position).getGoodsList().get(i).isSelected() == 0 || mData.get(position).getGoodsList().get(i).isSelected() == 2) {
					s += mData.get(position).getGoodsList().get(i).getQuantity();
				}
			}
			mData.get(position).setQuantity(s);
		}

		// Same tier matching as the checkbox handler, driven by the quantity just computed.
		for (int i = 0; i < mData.get(position).getGoodsList().size(); i++) {
			if (mData.get(position).getStepPrice() != null && mData.get(position).getStepPrice().size() > 0) {//最后计算商品单品阶梯价格
				for (int j = 0; j < mData.get(position).getStepPrice().size(); j++) {
					if(mData.get(position).getStepPrice().get(j).getMaxQuantity() > 0 && mData.get(position).getStepPrice().get(j).getMinQuantity() == 0){
						if (mData.get(position).getQuantity() <= mData.get(position).getStepPrice().get(j).getMaxQuantity()) {//总和小于等于最大数量
							mData.get(position).getGoodsList().get(i).setPrice(mData.get(position).getStepPrice().get(j).getPrice());
						}
					}else if(mData.get(position).getStepPrice().get(j).getMinQuantity() > 0 && mData.get(position).getStepPrice().get(j).getMaxQuantity() == 0){//写最后阶梯价格
						if (mData.get(position).getQuantity() >= mData.get(position).getStepPrice().get(j).getMinQuantity()) {//大于等于最小数量
							mData.get(position).getGoodsList().get(i).setPrice(mData.get(position).getStepPrice().get(j).getPrice());
						}
					}else if(mData.get(position).getQuantity() >= mData.get(position).getStepPrice().get(j).getMinQuantity() && mData.get(position).getQuantity() <= mData.get(position).getStepPrice().get(j).getMaxQuantity()){
						mData.get(position).getGoodsList().get(i).setPrice(mData.get(position).getStepPrice().get(j).getPrice());
					}
				}
			}
			
			int quantity = mData.get(position).getGoodsList().get(i).getQuantity();
			price += mData.get(position).getGoodsList().get(i).getPrice() * quantity;
		}
		
		if (price > 0) {
			mData.get(position).setTotalAmount(price);
		}
		
		// Each edit-mode call sends only the changed good's id and quantity.
		if (isEdit) {
			list.clear();
			Map parms = new HashMap();
			parms.put("goodsId", mData.get(position).getGoodsList().get(childPosition).getGoodsId());
			parms.put("quantity", mData.get(position).getGoodsList().get(childPosition).getQuantity());
			list.add(parms);
		}
		
		// mGoodCount counts chosen goods, and the group state is then derived from that count and
		// the minimum order quantity.
		int mGoodCount = 0;
		int cout = 0;
		// With a single group, goods are read from index 0 while the state is written at position.
		if (mData.size() == 1) {//当购物车只有一项数据的时候
			for (int i = 0; i < mData.get(0).getGoodsList().size(); i++) {
				if(NorsaZaApplication.getInstance().isEdit()){
					if(mData.get(0).getGoodsList().get(i).isSelected() == 2 || mData.get(0).getGoodsList().get(i).isSelected() == 0){
						mGoodCount ++;
					}
				}else{
					mData.get(position).setSelected(isSelected);
					if(mData.get(0).getGoodsList().get(i).isSelected() == 2 || mData.get(0).getGoodsList().get(i).isSelected() == 0){
						mGoodCount ++;
					}
				}
			}
			
			// At or above the minimum the group is 0 only if every good is chosen, otherwise 1;
			// below it, no chosen good means the incoming state is used and any chosen good means
			// state 2.
			if (NorsaZaApplication.getInstance().isEdit()) {
				if (mData.get(position).getQuantity() >= mData.get(position).getMinOrderQuantity()) {//大于等于起订量
					if (mGoodCount == mData.get(0).getGoodsList().size()) {
						mData.get(position).setSelected(0);
						updateViewListener.update(0, mData.get(position).getProductId(), "", list, mPosition, isEdit);
					}else{
						mData.get(position).setSelected(1);
						updateViewListener.update(1, mData.get(position).getProductId(), "", list, mPosition, isEdit);
					}
				}else {//小于起订量
					if (mGoodCount == 0) {//等于0，说明item没有子sku被选中
						mData.get(position).setSelected(isSelected);
						updateViewListener.update(isSelected, mData.get(position).getProductId(), "", list, mPosition, isEdit);
					}else{//有sku选中
						mData.get(position).setSelected(2);//父级设置为截流
						notifyDataSetChanged();
						updateViewListener.update(2, mData.get(position).getProductId(), "", list, mPosition, isEdit);
					}
				}
			}else {
				//设置是否选择(包括截流)
				mData.get(position).setSelected(isSelected);
				updateViewListener.update(isSelected, mData.get(position).getProductId(), "", list, mPosition, isEdit);
			}
		}else {
			// With several groups the incoming state is applied first, and goodCount then covers
			// only this group's goods.
			int goodCount = 0;
			int dataCount = 0;
			mData.get(position).setSelected(isSelected);
			for (int i = 0; i < mData.get(position).getGoodsList().size(); i++){
				dataCount ++;
				if(mData.get(position).getGoodsList().get(i).isSelected() == 2 || mData.get(position).getGoodsList().get(i).isSelected() == 0){
					goodCount ++;
				}
			}
			
			if(mData.get(position).isSelected() == 0 || mData.get(position).isSelected() == 2){
				cout ++;
			}
			
			// At or above the minimum the counts are redone over every good of every group, and 0
			// is reported only when all of them are chosen.
			if (mData.get(position).getQuantity() >= mData.get(position).getMinOrderQuantity()) {//大于等于起订量
				goodCount = 0;
				dataCount = 0;
				for (int k = 0; k < mData.size(); k++) {//父级目录
					for (int i = 0; i < mData.get(k).getGoodsList().size(); i++){//子sku
						dataCount ++;//总和
						if(mData.get(k).getGoodsList().get(i).isSelected() == 2 || mData.get(k).getGoodsList().get(i).isSelected() == 0){//存在有选中项
							goodCount ++;
						}
					}
					
					if(mData.get(position).isSelected() == 0 || mData.get(position).isSelected() == 2){
						cout ++;
					}
				}

				if (dataCount == goodCount) {
					updateViewListener.update(0, mData.get(position).getProductId(), "", list, mPosition, isEdit);
				}else{
					updateViewListener.update(1, mData.get(position).getProductId(), "", list, mPosition, isEdit);
				}
			}else {
				// Below the minimum the listener is called only in edit mode; outside it nothing
				// is reported.
				if (NorsaZaApplication.getInstance().isEdit()) {
					if (goodCount == 0) {
						mData.get(position).setSelected(isSelected);
						updateViewListener.update(isSelected, mData.get(position).getProductId(), "", list, mPosition, isEdit);
					}else{
						// Here the listener is called before the group is set to 2, so it still
						// sees the state applied above.
						updateViewListener.update(2, mData.get(position).getProductId(), "", list, mPosition, isEdit);
						mData.get(position).setSelected(2);
					}
					
					notifyDataSetChanged();
				}
			}
		}
		
		// Redrawing rebuilds each row and its nested adapter from the updated entries.
		notifyDataSetChanged();
	}
}

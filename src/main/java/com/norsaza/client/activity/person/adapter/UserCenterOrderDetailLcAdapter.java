/*
 * Lists the products of an order detail: each row shows product name, quantity, subtotal and a
 * Glide-loaded image, plus a nested ListView over that product's goods. The nested list gets a new
 * UserCenterOrderDetailCCAdapter on each bind, so it always matches the row being shown. The row
 * layout is the same one the Shop adapter uses, but this adapter neither resizes the nested list
 * nor attaches a click handler.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.OrderDetailData;

import java.util.List;

public class UserCenterOrderDetailLcAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDetailData.DataBean.ProductListBean> mData;
	String mSelect = ""; // 选中的位置
	ViewHolder holder;
	OnItemClickListener onItemClickListener;

	public UserCenterOrderDetailLcAdapter(Context context, List<OrderDetailData.DataBean.ProductListBean> mData) {
		this.context = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 改变状态
	public void changeSelected(int positon) {

		// 传递过来的某个条目对应的位置
		mSelect = positon + "";
		// 刷新界面
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_shop, null);

			holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
			holder.tv_order_total_count = (TextView) convertView.findViewById(R.id.tv_order_total_count);
			holder.tv_order_bg_state = (TextView) convertView.findViewById(R.id.tv_order_bg_state);

			holder.tv_order_image = (ImageView) convertView.findViewById(R.id.tv_order_image);

			holder.tv_order_total_price = (TextView) convertView.findViewById(R.id.tv_order_total_price);

			holder.lv_order_detail_info = (ListView) convertView.findViewById(R.id.lv_order_detail_info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_order_info.setText(mData.get(position).getProductName());
		// A quantity of 3 shows "3件", and a pay amount of 50 shows "小计：¥50" below.
		holder.tv_order_total_count.setText(mData.get(position).getQuantity() + "件");
		holder.tv_order_total_price.setText("小计：¥" + mData.get(position).getPayAmount());

		// The default_product drawable shows while the image loads and stays if the load fails.
		Glide.with(context)
				.load(mData.get(position).getPicUrl())
				.error(R.drawable.default_product)
				.placeholder(R.drawable.default_product)
				.into(holder.tv_order_image);
		// Without goods the nested list's adapter is cleared.
		if (mData.get(position).getGoodsList() == null || mData.get(position).getGoodsList().size() <= 0) {
			// Needed on reuse, since a recycled row can still hold the adapter of the product it
			// showed before.
			holder.lv_order_detail_info.setAdapter(null);
		} else {
			// The nested adapter works directly on this product's goods list, so both adapters
			// read the same list.
			UserCenterOrderDetailCCAdapter adapter = new UserCenterOrderDetailCCAdapter(context, mData.get(position).getGoodsList());
			holder.lv_order_detail_info.setAdapter(adapter);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_order_info;
		TextView tv_order_total_count;
		TextView tv_order_total_price;
		TextView tv_order_bg_state;
		ImageView tv_order_image;
		ListView lv_order_detail_info;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}

/*
 * Renders the goods of one order product, one row each: attribute values with unit price and
 * quantity, a colored HTML line of fulfillment counts, and a refund label. The two product
 * adapters nest it, building a new instance over a product's goods list for each product row they
 * bind. A null list counts as empty, and each bind sets text and visibility on every child view,
 * so recycled rows keep nothing from the row they showed before.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.OrderDetailData;
import com.norsaza.client.utils.StringHelper;

import java.util.List;

public class UserCenterOrderDetailCCAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDetailData.DataBean.ProductListBean.GoodsListBean> mData;
	String mSelect = ""; // 选中的位置
	ViewHolder holder;
	OnItemClickListener onItemClickListener;

	public UserCenterOrderDetailCCAdapter(Context context, List<OrderDetailData.DataBean.ProductListBean.GoodsListBean> mData) {
		this.context = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView is never reached with it.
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
		// The holder is created and stored as the tag only on first inflate and read back from the
		// tag on reuse.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_detial_good_item, null);

			holder.tv_oder_detail_good_name = (TextView) convertView.findViewById(R.id.tv_oder_detail_good_name);
			holder.tv_dp = (TextView) convertView.findViewById(R.id.tv_dp);
			holder.tv_yf = (TextView) convertView.findViewById(R.id.tv_yf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// sellAttributeGroup has parts split by the full-width "；", each holding a full-width "：".
		// Only the text after each colon is shown (a part without a colon is shown whole). E.g.
		// "颜色：红；尺码：M" with price 99 and quantity 2 gives "红/M/¥99x2".
		String[] s = mData.get(position).getSellAttributeGroup().split("；");
		String sku = "";
		for (String part : s) {
			sku += part.substring(part.indexOf("：") + 1) + "/";
		}
		holder.tv_oder_detail_good_name.setText(sku + "¥" + mData.get(position).getPrice() + "x" + mData.get(position).getQuantity());
		// Segments are added in the fixed order 待配, 排单, 已发, 缺货, 售后, and a count of zero or less
		// adds nothing. Every segment after the first starts with "/" inside its own font tag, so
		// the slash takes that segment's color. E.g. wait-send 2 and sent 1 give a red "待配x2"
		// followed by a grey "/已发x1".
		String dp = "";
		if (mData.get(position).getWaitSendQuantity() > 0) {

			dp += "<font color='#FF4141' size=12>待配x" + mData.get(position).getWaitSendQuantity() + "</font>";
		}
		if (mData.get(position).getLiningQuantity() > 0) {
			if (StringHelper.isEmpty(dp)) {
				dp += "<font color='#FF4141' size=12>排单x" + mData.get(position).getLiningQuantity() + "</font>";
			} else {
				dp += "<font color='#FF4141' size=12>/排单x" + mData.get(position).getLiningQuantity() + "</font>";
			}
		}
		if (mData.get(position).getSendQuantity() > 0) {
			if (StringHelper.isEmpty(dp)) {
				dp += "<font color='#777777' size=12>已发x" + mData.get(position).getSendQuantity() + "</font>";
			} else {
				dp += "<font color='#777777' size=12>/已发x" + mData.get(position).getSendQuantity() + "</font>";
			}
		}
		if (mData.get(position).getLackQuantity() > 0) {
			if (StringHelper.isEmpty(dp)) {
				dp += "<font color='#FF4141' size=12>缺货x" + mData.get(position).getLackQuantity() + "</font>";
			} else {
				dp += "<font color='#FF4141' size=12>/缺货x" + mData.get(position).getLackQuantity() + "</font>";
			}
		}

		if (mData.get(position).getAfterQuantity() > 0) {
			if (StringHelper.isEmpty(dp)) {
				dp += "<font color='#FF4141' size=12>售后x" + mData.get(position).getAfterQuantity() + "</font>";
			} else {
				dp += "<font color='#FF4141' size=12>/售后x" + mData.get(position).getAfterQuantity() + "</font>";
			}
		}
		// When every count is zero or less, GONE removes the line and the space it takes.
		if (StringHelper.isEmpty(dp)) {
			holder.tv_dp.setVisibility(View.GONE);
		} else {
			holder.tv_dp.setVisibility(View.VISIBLE);
			// Html.fromHtml turns the font tags into styled spans, which is how each segment gets
			// its own color.
			holder.tv_dp.setText(Html.fromHtml(dp));
		}
		// "0" shows 退款中 and "1" shows 已退款. Any other value, null or empty hides it with
		// INVISIBLE, which keeps its space in the layout.
		if (mData.get(position).getRefundStatus() != null && !mData.get(position).getRefundStatus().equals("")) {
			if (mData.get(position).getRefundStatus().equals("0")) {
				holder.tv_yf.setVisibility(View.VISIBLE);
				holder.tv_yf.setText("退款中");
			} else if (mData.get(position).getRefundStatus().equals("1")) {
				holder.tv_yf.setVisibility(View.VISIBLE);
				holder.tv_yf.setText("已退款");
			} else {
				holder.tv_yf.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tv_yf.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_oder_detail_good_name;
		TextView tv_dp;
		TextView tv_yf;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}

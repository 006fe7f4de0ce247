/*
 * Feeds a grid with one cell per tiered-price entry, each showing the price after a yuan sign and
 * the quantity range that price applies to. The adapter keeps the caller's list by reference. The
 * caller changes that list in place and then calls setData to redraw, while getView recycles cells
 * through a ViewHolder stored as the view's tag.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodDetailData;

import java.util.List;

public class MyGridViewJTJAdpter extends BaseAdapter {

	private Context context;
	private List<GoodDetailData.DataBean.ProductBean.StepPriceBean> lists;


	/**
	 * Takes no argument and only redraws from the list already held, so any changes must be made
	 * to the same list instance passed to the constructor.
	 */
	public void setData(){
		notifyDataSetChanged();
	}
	public MyGridViewJTJAdpter(Context context,
			List<GoodDetailData.DataBean.ProductBean.StepPriceBean> data) {
		this.context = context;
		this.lists=data;

	}



	@Override
	public int getCount() {
		// A null list yields an empty grid rather than an exception.
		return lists!=null?lists.size():0;
	}

	@Override
	public GoodDetailData.DataBean.ProductBean.StepPriceBean getItem(int pos) {
		return lists.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		final ViewHolder holder;
		TranslateAnimation ta = new TranslateAnimation(-100, 0, 0, 0);
		ta.setInterpolator(new BounceInterpolator());
		ta.setDuration(1000);
		// Only a fresh view is inflated and has its children looked up; a recycled view reuses the
		// holder from its tag, so every text shown must be set again below.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.gooddetail_grid_jtj_item,
					null);
			holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_price.setText("¥"+lists.get(pos).getPrice());
		// Zero means "no bound". 10 and 50 give "10-50件", min 0 with max 50 gives "0-50件", and min
		// 100 with max 0 gives "100件以上". When both are zero the label is cleared.
		if (lists.get(pos).getMaxQuantity()!=0&&lists.get(pos).getMinQuantity()!=0) {
			holder.tv_num.setText(lists.get(pos).getMinQuantity()+"-"+lists.get(pos).getMaxQuantity()+"件");
		}else if(lists.get(pos).getMaxQuantity()!=0&&lists.get(pos).getMinQuantity()==0){
			holder.tv_num.setText("0-"+lists.get(pos).getMaxQuantity()+"件");
		}else if(lists.get(pos).getMaxQuantity()==0&&lists.get(pos).getMinQuantity()!=0){
			holder.tv_num.setText(lists.get(pos).getMinQuantity()+"件以上");
		}else{
			holder.tv_num.setText("");
		}

		return view;
	}


	static class ViewHolder {
		private TextView tv_price;
		private TextView tv_num;

	}
	public void setOnClickListener(MyGridViewJTJAdpter.OnItemListener listener) {
		this.mListener = listener;
	}
	private OnItemListener mListener;
	public interface OnItemListener {
		public void setOnClickListener(boolean icCheck, int position);
	}
}

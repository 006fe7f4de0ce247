/*
 * Shows search results as product cells with a name, a struck-through old price, the current price
 * or price range, and a picture loaded by Glide. The list is held by reference and replaced
 * wholesale by setData, which redraws. getView binds data only when the list is non-empty and
 * recycles cells through a ViewHolder kept in the view's tag.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.utils.DoubleUtile;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchItemAdapter extends BaseAdapter {

	/**
	 * Instance field reassigned on each getView call, so it only refers to the holder of the cell
	 * currently being bound.
	 */
	SearchItemAdapter.ViewHolder holder = null;
	private List<SearchItemData.DataBean.ListBean> mSearchItemData;
	private Context context;
	String mSelect = "";
	DoubleUtile util =new  DoubleUtile();

	public SearchItemAdapter(Context c, List<SearchItemData.DataBean.ListBean> Data) {
		this.context = c;
		this.mSearchItemData = Data;
	}

	public void setData(List<SearchItemData.DataBean.ListBean> data) {
		this.mSearchItemData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = 0;
		try {
			size = mSearchItemData != null ? mSearchItemData.size() : 0;
		} catch (Exception e) {
			size = 0;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so callers needing the data must index the
		// list they hold.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void changeSelected(int positon) {
		mSelect = "" + positon;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SearchItemAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hot_good, null);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tv_price_new = (TextView) convertView.findViewById(R.id.tv_price_new);
			holder.tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemAdapter.ViewHolder) convertView.getTag();
		}
		if (mSearchItemData != null && mSearchItemData.size() > 0) {
			holder.tv_price_old.setText("¥ " + util.getTwoDecimal(mSearchItemData.get(position).getOldPrice()));
			// The strike-through flag is ORed into the paint's existing flags, so any other flags
			// already set are kept.
			holder.tv_price_old.getPaint().setFlags(holder.tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// A min of 10 and a max of 25 show as a range joined by a wavy dash, each end
			// formatted by DoubleUtile; equal prices show one value.
			if (!(mSearchItemData.get(position).getMinPrice()==mSearchItemData.get(position).getMaxPrice())) {
				holder.tv_price_new.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(mSearchItemData.get(position).getMinPrice())) + "～¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(mSearchItemData.get(position).getMaxPrice())));
			}else {
				holder.tv_price_new.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(mSearchItemData.get(position).getMinPrice())));
			}
			holder.tv_info.setText(mSearchItemData.get(position).getItemtName());

			WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(holder.image);
			ImageView imageView = imageViewWeakReference.get();

			if (imageView != null) {
				// The default product image is shown while loading and again if the load fails, so
				// a recycled cell does not keep showing the previous product's picture while the
				// new one loads.
				Glide.with(context)//传入Context
						.load(mSearchItemData.get(position).getPicUrl())//传入图片源
						.error(R.drawable.default_product)
						.placeholder(R.drawable.default_product)
						.into(imageView);
			}

		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_info;
		ImageView image;
		TextView tv_price_old;
		TextView tv_price_new;
	}

}

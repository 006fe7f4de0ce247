/*
 * Shows one page of sell-attribute values in a grid. Pages are cut from a shared list by page
 * index mIndex and page size mPargerSize. Each cell maps its local position to a global index and
 * highlights the cell whose global index equals selectIndex, which may also show a count badge. A
 * tap stores the global index both here and in the application object, redraws, and tells the
 * registered listener, which must be set before the first tap. Callers move the highlight with
 * setmIndex followed by setData.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.GoodDetailGridData;

import java.util.List;

public class MyGridViewAdpter extends BaseAdapter {

	private Context context;
	private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists;
	private int selectIndex = 0;

	/**
	 * Sets the highlighted global index, not the page index mIndex. setData then redraws.
	 */
	public void setmIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public void setData() {
		notifyDataSetChanged();
	}
	private OnItemListener mListener;
	private int mIndex;
	private int mPargerSize;//每页显示个数

	public MyGridViewAdpter(Context context, List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists,int mIndex,int mPargerSize) {
		this.context = context;
		this.lists = lists;
		this.mIndex = mIndex;
		this.mPargerSize = mPargerSize;
	}

	@Override
	public int getCount() {
		// Full pages show mPargerSize cells and the last page shows the remainder. With 10 values
		// and 4 per page, pages 0 and 1 show 4 cells each, and page 2 shows 10 - 8 = 2.
		return lists.size() > ((mIndex+1)*mPargerSize)?mPargerSize:lists.size()-(mIndex*mPargerSize);
	}

	@Override
	public GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean getItem(int i) {
		// Local cell i on page mIndex is global index mIndex * mPargerSize + i. For example, cell
		// 1 of page 2 with 4 per page is value 9.
		return lists.get(mIndex*mPargerSize+i);
	}

	@Override
	public long getItemId(int i) {
		return mIndex*mPargerSize+i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		TranslateAnimation anim = new TranslateAnimation(-100, 0, 0, 0);
		anim.setInterpolator(new BounceInterpolator());
		anim.setDuration(1000);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.gooddetail_grid_item, null);
			holder.tv_tab = convertView.findViewById(R.id.tv_tab);
			holder.pro_details_period_bid = convertView.findViewById(R.id.pro_details_period_bid);
			holder.iv_cursor = convertView.findViewById(R.id.iv_cursor);
			holder.ll_red = convertView.findViewById(R.id.ll_red);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final int pos = mIndex*mPargerSize+position ;
		// The badge text is hidden first so a recycled cell does not keep a badge from its
		// previous position.
		holder.pro_details_period_bid.setVisibility(View.GONE);
		if(selectIndex == pos){
			holder.tv_tab.setTextColor(context.getResources().getColor(R.color.text_color_prue));
			holder.iv_cursor.setBackgroundColor(context.getResources().getColor(R.color.text_color_prue));

			// The badge appears only on the selected cell, and only when the application's stored
			// grid position matches it and the application's total count is positive. Counts over
			// 99 show as "99+", so 150 shows "99+" and 7 shows "7".
			if (NorsaZaApplication.getInstance().getGridPosition() == selectIndex && NorsaZaApplication.getInstance().getGoodTotalcount()>0){
				holder.ll_red.setVisibility(View.VISIBLE);
				holder.pro_details_period_bid.setVisibility(View.VISIBLE);
				if (NorsaZaApplication.getInstance().getGoodTotalcount()>99){
					holder.pro_details_period_bid.setText("99+");
				}else {
					holder.pro_details_period_bid.setText(NorsaZaApplication.getInstance().getGoodTotalcount()+"");
				}
			}

		}
		else{
			holder.iv_cursor.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.tv_tab.setTextColor(context.getResources().getColor(R.color.black_000000));
		}
		holder.tv_tab.setText(""+lists.get(pos).getSellAttributeValueText());
		convertView.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NorsaZaApplication.getInstance().setSelectIndex(pos);

				selectIndex = pos;
				notifyDataSetChanged();
				// The listener receives true and the global index, not the cell's position on the
				// page.
				mListener.setOnClickListener(true,pos);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		private TextView tv_tab;
		private TextView pro_details_period_bid;
		private ImageView iv_cursor;
		private LinearLayout ll_red;
	}

	public void setOnClickListener(OnItemListener mListener) {
		this.mListener = mListener;
	}

	public interface OnItemListener {
		public void setOnClickListener(boolean control, int position);
	}
}

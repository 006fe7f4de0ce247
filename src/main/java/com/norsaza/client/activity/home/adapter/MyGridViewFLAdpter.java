/*
 * Shows the titles of homepage activity groups as a single-page grid of tabs and reports which tab
 * was tapped. The tab at selectIndex gets purple text with the draw_pruple_line background, and
 * all others get black text with draw_white_line. A tap stores the index in the application object
 * and here, then redraws so the highlight moves. It then calls the listener registered through
 * setOnClickListener, which must be set before the first tap.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ListBannerData;

import java.util.List;

public class MyGridViewFLAdpter extends BaseAdapter{
	private Context context;
	private List<ListBannerData.DataBean.HomepageActivityGroupBean> lists;
	private int selectIndex = 0;

	/**
	 * Sets the highlighted position without redrawing. Call setData afterwards to apply it.
	 */
	public void setmIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public void setData() {
		notifyDataSetChanged();
	}
	private OnItemListener mListener;

	public MyGridViewFLAdpter(Context context, List<ListBannerData.DataBean.HomepageActivityGroupBean> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A null list shows no tabs.
		return lists != null?lists.size():0;
	}

	@Override
	public ListBannerData.DataBean.HomepageActivityGroupBean getItem(int i) {
		return lists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		TranslateAnimation anim = new TranslateAnimation(-100, 0, 0, 0);
		anim.setInterpolator(new BounceInterpolator());
		anim.setDuration(1000);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_grid_view_list_item, null);
			holder.tv_tab = convertView.findViewById(R.id.tv_tab);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Copied into a final local so the click listener can capture it.
		final int pos = position ;
		// Both branches set text color and background, so a recycled tab does not carry the old
		// highlight.
		if(selectIndex == position){
			holder.tv_tab.setTextColor(context.getResources().getColor(R.color.text_color_prue));
			holder.tv_tab.setBackgroundResource(R.drawable.draw_pruple_line);
		}
		else{
			holder.tv_tab.setTextColor(context.getResources().getColor(R.color.black_000000));
			holder.tv_tab.setBackgroundResource(R.drawable.draw_white_line);

		}
		holder.tv_tab.setText(""+lists.get(pos).getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NorsaZaApplication.getInstance().setSelectIndex(pos);

				selectIndex = pos;
				notifyDataSetChanged();
				// The listener receives true and the tapped position.
				mListener.setOnClickListener(true,pos);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		private TextView tv_tab;
	}

	public void setOnClickListener(OnItemListener mListener) {
		this.mListener = mListener;
	}

	public interface OnItemListener {
		public void setOnClickListener(boolean control, int position);
	}
}

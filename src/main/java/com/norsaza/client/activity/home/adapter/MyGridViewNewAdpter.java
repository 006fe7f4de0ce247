/*
 * Feeds a grid of attribute-value tabs in which one position, selectIndex, is drawn as selected
 * with a purple text colour, outline and cursor bar, while the rest are black on a white outline.
 * Clicking a cell records its position both here and in the application singleton, redraws the
 * grid and reports the position to the registered OnItemListener. On the selected cell a red badge
 * shows a count read from the singleton, but only when the singleton's grid position equals
 * selectIndex.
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

public class MyGridViewNewAdpter extends BaseAdapter {

	private Context context;
	private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists;
	/**
	 * Starts at 0, so the first value shows as selected until setmIndex or a click changes it;
	 * setmIndex does not redraw by itself, so call setData afterwards.
	 */
	private int selectIndex = 0;

	public void setmIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public void setData(){
		notifyDataSetChanged();
	}
	public MyGridViewNewAdpter(Context context,
			List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> data) {
		this.context = context;
		this.lists=data;

	}



	@Override
	public int getCount() {
		return lists!=null?lists.size():0;
	}

	@Override
	public GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean getItem(int pos) {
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
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.gooddetail_grid_item,
					null);
			holder.tv_tab = (TextView) view.findViewById(R.id.tv_tab);
			holder.pro_details_period_bid = (TextView) view
					.findViewById(R.id.pro_details_period_bid);
			holder.iv_cursor=(ImageView)view.findViewById(R.id.iv_cursor);
			holder.ll_red=(LinearLayout)view.findViewById(R.id.ll_red);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (selectIndex==pos) {
			holder.tv_tab.setTextColor(context.getResources().getColor(R.color.text_color_prue));
			holder.tv_tab.setBackgroundResource(R.drawable.draw_pruple_line) ;
			holder.iv_cursor.setBackgroundColor(context.getResources().getColor(R.color.text_color_prue));
			// A count of 5 shows "5", 150 shows "99+", and 0 or less hides both the badge and its
			// text.
			if (NorsaZaApplication.getInstance().getGridPosition()==selectIndex) {//被点击过
				if (NorsaZaApplication.getInstance().getGoodTotalcount()>0&&NorsaZaApplication.getInstance().getGoodTotalcount()<=99) {//有数据，但小于等于99大于0
					holder.ll_red.setVisibility(View.VISIBLE);
					holder.pro_details_period_bid.setVisibility(View.VISIBLE);
					holder.pro_details_period_bid.setText(""+NorsaZaApplication.getInstance().getGoodTotalcount());
				}else if(NorsaZaApplication.getInstance().getGoodTotalcount()>99){
					holder.ll_red.setVisibility(View.VISIBLE);
					holder.pro_details_period_bid.setVisibility(View.VISIBLE);
					holder.pro_details_period_bid.setText("99+");
				}else {
					holder.ll_red.setVisibility(View.INVISIBLE);
					holder.pro_details_period_bid.setVisibility(View.INVISIBLE);
				}
			}

		}else {
			// Unselected cells reset only their colours and outline; the badge views keep whatever
			// visibility the recycled view last had.
			holder.iv_cursor.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.tv_tab.setTextColor(context.getResources().getColor(R.color.black_000000));
				holder.tv_tab.setBackgroundResource(R.drawable.draw_white_line);
		}
		holder.tv_tab.setText(""+lists.get(pos).getSellAttributeValueText());
		// A new listener is attached on every bind so that the click captures this call's pos;
		// setOnClickListener must have been called before any click, because mListener is used
		// without a null check.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				// The position goes to the application singleton as well as to selectIndex, then
				// notifyDataSetChanged redraws so the highlight moves to the clicked cell.
				NorsaZaApplication.getInstance().setSelectIndex(pos);
				selectIndex=pos;
				notifyDataSetChanged();
				mListener.setOnClickListener(true, pos);
			}
		});

		return view;
	}


	static class ViewHolder {
		private LinearLayout ll_red;//红色角标
		private TextView tv_tab;
		private TextView pro_details_period_bid;
		private ImageView iv_cursor;
	}
	public void setOnClickListener(MyGridViewNewAdpter.OnItemListener listener) {
		this.mListener = listener;
	}
	private OnItemListener mListener;
	public interface OnItemListener {
		void setOnClickListener(boolean icCheck, int position);
	}
}

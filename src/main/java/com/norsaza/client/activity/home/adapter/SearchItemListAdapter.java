/*
 * Lists activities one per row, each with a logo banner, a swipeable pager of its items shown
 * three per grid page, and a dot indicator for the current page. getView takes a row's item list
 * into mDatas and derives pageCount from it. It then builds one GridView per page for a
 * ViewPagerAdapter, and setOvalLayout draws dots from that same pageCount. mDatas, pageCount and
 * mPagerList are adapter fields shared by all rows, so each bind must finish with them before the
 * next bind overwrites them.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListAvtivityData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.home.homeadapter.GridViewAdapter;
import com.norsaza.client.utils.DoubleUtile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchItemListAdapter extends BaseAdapter {

	SearchItemListAdapter.ViewHolder holder = null;
	DoubleUtile util = new DoubleUtile();
	private List<ListAvtivityData.DataBean.ItemListBean> mDatas;
	private Context context;
	String mSelect = "";
	private String[] titles = { "美食", "电影", "酒店住宿", "休闲娱乐", "外卖",
			"自助餐", "KTV", "全部分配" };

	// 总的页数
	private int pageCount;
	// 每一页显示的个数
	private int pageSize = 3;
	// 当前显示的是第几页
	private int curIndex = 0;
	private List<View> mPagerList;

	public SearchItemListAdapter(Context c,
			List<ListAvtivityData.DataBean>  Data) {
		this.context = c;
		this.mSearchItemData = Data;
	}

	public void setData(List<ListAvtivityData.DataBean> data) {
		this.mSearchItemData = data;
		notifyDataSetChanged();
	}

	private List<ListAvtivityData.DataBean> mSearchItemData;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		curIndex = 0;
		if (convertView == null) {
			holder = new SearchItemListAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.everyday_new_fl_new, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemListAdapter.ViewHolder) convertView.getTag();
		}
		// Looked up on every bind, not only on inflate, so the holder always points at this view's
		// own pager and dot row.
		holder.mPager = (ViewPager) convertView.findViewById(R.id.viewpager);
		holder.mLlDot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
		initDatas(mSearchItemData.get(position).getItemList());

		holder.inflater = LayoutInflater.from(context);
		// Ceiling division: 7 items with pageSize 3 give 3 pages (3, 3, 1), 6 give 2, and an empty
		// list gives 0 pages, so there are no grids and no dots.
		pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
		mPagerList = new ArrayList<View>();
		// mDatas is replaced by the next row's bind, so the grid clicks keep this row's list
		final List<ListAvtivityData.DataBean.ItemListBean> rowDatas = mDatas;

		for (int i = 0; i < pageCount; i++) {
			// 每个页面都是inflate出一个新实例
			GridView gridView = (GridView) holder.inflater.inflate(
					R.layout.gridview, holder.mPager, false);
			// Every page receives the whole item list together with its page index and the page
			// size, plus the row's activity item count and id.
			GridViewAdapter gridViewAdapter = new GridViewAdapter(context, mDatas, i,
					pageSize,mSearchItemData.get(position).getActivityItemNum(),mSearchItemData.get(position).getId());
			gridView.setAdapter(gridViewAdapter);
			mPagerList.add(gridView);
			gridViewAdapter.setOnClickListener(new GridViewAdapter.OnItemListener() {
				@Override
				public void setOnClickListener(boolean icCheck, int position) {
					// Opens the detail screen with the item id from this row's list, under the
					// extra key productId.
					Intent i=new Intent(context, GoodDetailActivity.class);
					i.putExtra("productId",rowDatas.get(position).getItemId());
					context.startActivity(i);
				}
			});
		}
		// A fresh pager adapter on each bind replaces whatever pages a recycled row was showing.
		holder.mPager.setAdapter(new com.norsaza.client.activity.home.homeadapter.ViewPagerAdapter(mPagerList));

		// 设置原点
		setOvalLayout(holder.mLlDot, holder.mPager, holder.inflater);

		if (mSearchItemData != null && mSearchItemData.size() > 0) {
			String fontznr = "<font ><small>●</small> 专场均价：¥"
					+ util.getTwoDecimal(mSearchItemData.get(position).getAvgPrice()) + "</font>";
			String fontjJ = "<font ><small>●</small> 主推商品："
					+ mSearchItemData.get(position).getNote() + "</font>";

			WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(holder.image);
			ImageView imageView = imageViewWeakReference.get();

			// A style query string is appended to the logo URL before loading; failures show the
			// default product drawable, and no placeholder is set for the time the load takes.
			if (imageView != null) {
				Glide.with(context)//传入Context
						.load(mSearchItemData.get(position).getActivityLogo()+"?x-oss-process=style/showBanner_list")//传入图片源
						.error(R.drawable.default_product)
						.into(imageView);
			}


		}

		return convertView;
	}

	static class ViewHolder {
		private ViewPager mPager;
		private LayoutInflater inflater;
		private LinearLayout mLlDot;
		ImageView image;
	}

	/**
	 * mDatas ends up referencing the caller's list itself, not a copy; the ArrayList created first
	 * is discarded.
	 */
	private void initDatas(List<ListAvtivityData.DataBean.ItemListBean> data) {
		mDatas = new ArrayList<ListAvtivityData.DataBean.ItemListBean>();
		mDatas = data;
	}

	/**
	 * Must run after pageCount is set for the current row, since it draws exactly that many dots.
	 */
	public void setOvalLayout(LinearLayout mLlDot, ViewPager mPager,
			LayoutInflater inflater) {
		// Clears the dots left over from whichever row was previously bound to this recycled view.
		mLlDot.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			// 给线性布局添加小圆点
			mLlDot.addView(inflater.inflate(R.layout.dot, null));
		}
		// With zero pages there is no child at index 0, and the resulting exception is caught, so
		// the row simply shows no dots.
		try {
			// 默认选中的时第一个小圆点
			mLlDot.getChildAt(0).findViewById(R.id.v_dot_select)
					.setVisibility(View.VISIBLE);
			mLlDot.getChildAt(0).findViewById(R.id.v_dot).setVisibility(View.GONE);

			mLlDot.getChildAt(0).findViewById(R.id.v_dot_select)
					.setBackgroundResource(R.drawable.dot_selected);
		} catch (Exception e) {
		}

		// 设置滑动监听

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Last selected page of this row's pager only.
			private int lastIndex = 0;
			// 当页面滑动到某一个页面的时候，小圆点发生改变

			@Override
			public void onPageSelected(int position) {
				// 清空上一次选中的状态，设置成未选中的状态
				for (int i = 0; i < mLlDot.getChildCount(); i++) {
					mLlDot.getChildAt(i).findViewById(R.id.v_dot)
							.setBackgroundResource(R.drawable.dot_normal);
					mLlDot.getChildAt(i).findViewById(R.id.v_dot_select).setVisibility(View.GONE);
					mLlDot.getChildAt(i).findViewById(R.id.v_dot).setVisibility(View.VISIBLE);
				}
				// After every dot has been reset to normal, only the dot at the new position shows
				// its selected view.
				mLlDot.getChildAt(position).findViewById(R.id.v_dot_select).setVisibility(View.VISIBLE);
				mLlDot.getChildAt(position).findViewById(R.id.v_dot).setVisibility(View.GONE);
				// 把当前选中的小圆点设置成选中的状态
				mLlDot.getChildAt(lastIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				mLlDot.getChildAt(position).findViewById(R.id.v_dot_select)
						.setBackgroundResource(R.drawable.dot_selected);
				// curIndex is an adapter-wide field, so it holds the page of whichever row's pager
				// changed last, and the next bind resets it to 0.
				curIndex = position;
				lastIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

}

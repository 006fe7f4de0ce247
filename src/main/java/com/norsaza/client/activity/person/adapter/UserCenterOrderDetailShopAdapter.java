/*
 * Lists the products of an order detail like the Lc adapter, with different text formats. Each row
 * also hides its nested goods list when it is empty, sizes it to its children when shown, and
 * opens GoodDetailActivity for that product on tap. The nested list is given a new
 * UserCenterOrderDetailCCAdapter on each bind, and visibility is set both ways, so recycled rows
 * carry nothing over.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.OrderDetailData;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.utils.AdapterUtility;

import java.util.List;

public class UserCenterOrderDetailShopAdapter extends BaseAdapter {
  private Context context;
  private List<OrderDetailData.DataBean.ProductListBean> mData;
  String mSelect = ""; // 选中的位置
  ViewHolder holder;
  OnItemClickListener onItemClickListener;

  public UserCenterOrderDetailShopAdapter(Context context, List<OrderDetailData.DataBean.ProductListBean> mData) {
    this.context = context;
    this.mData = mData;
  }

  @Override
  public int getCount() {
    // A null list gives 0 rows.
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
  public View getView(final int position, View convertView, ViewGroup parent) {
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
    // A quantity of 3 shows "(3件)", and the pay amount follows as plain text, e.g. "50".
    holder.tv_order_total_count.setText("(" + mData.get(position).getQuantity() + "件)");
    holder.tv_order_total_price.setText("" + mData.get(position).getPayAmount());

    Glide.with(context)
            .load(mData.get(position).getPicUrl())
            .error(R.drawable.default_product)
            .placeholder(R.drawable.default_product)
            .into(holder.tv_order_image);
    // Without goods the nested list is cleared and hidden.
    if (mData.get(position).getGoodsList() == null || mData.get(position).getGoodsList().size() <= 0) {
      holder.lv_order_detail_info.setAdapter(null);
      // GONE also drops the nested list's space, so a product without goods shows a compact row.
      holder.lv_order_detail_info.setVisibility(View.GONE);
    } else {
      // Needed because a recycled row may have been hidden for a product without goods.
      holder.lv_order_detail_info.setVisibility(View.VISIBLE);
      UserCenterOrderDetailCCAdapter adapter = new UserCenterOrderDetailCCAdapter(context, mData.get(position).getGoodsList());
      holder.lv_order_detail_info.setAdapter(adapter);
      // Runs after setAdapter, so it works on this product's goods rather than on whatever adapter
      // the recycled view held before.
      AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_order_detail_info);
    }

    // Rebuilt on every bind so the click captures this row's position. The product is looked up in
    // the list when the tap happens, and its id is passed under the "productId" extra.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("productId", mData.get(position).getProductId());
        context.startActivity(intent);
      }
    });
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

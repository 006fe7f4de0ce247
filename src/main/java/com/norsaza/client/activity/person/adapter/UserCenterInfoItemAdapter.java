/*
 * Binds order item rows (product name, subtotal with quantity, product image) from a list of item
 * beans, caching each row's child views in a ViewHolder kept as the view's tag. getCount adds one
 * extra row after the data when the list is non-empty and its size is a multiple of 10, and
 * getView leaves that row unbound. A click on a data row is passed, with its position, to the
 * listener given to setOnItemsClickListener. The isGroupOrder flag is fixed at construction and
 * decides whether each row's state label is forced visible.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListBean;
import com.norsaza.client.activity.bean.UserCenterOrderData;

import java.util.List;

public class UserCenterInfoItemAdapter extends BaseAdapter {
  private Context context;
  private List<UserCenterOrderData.ListBean.ItemListBean> mData;
  String mSelect = ""; // 选中的位置
  /**
   * Shared by every getView call and reassigned on each one, so it only refers to the row
   * currently being bound.
   */
  ViewHolder holder;

  private ListBean ticketDetailTransitList;// 票据
  private int isGroupOrder = 0;
  OnItemClickListener onItemClickListener;

  public UserCenterInfoItemAdapter(Context context, List<UserCenterOrderData.ListBean.ItemListBean> mData, int isGroupOrder) {
    this.context = context;
    this.mData = mData;
    this.isGroupOrder = isGroupOrder;
  }


  @Override
  public int getCount() {
    // Sizes 10 or 20 give 11 or 21 rows, with the last position past the data; sizes 0 and 7 give
    // 0 and 7 rows.
    if (mData.size() > 0 && mData.size() % 10 == 0) {
      return mData.size() + 1;
    } else {
      return mData.size();
    }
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

    // Positions past the data, such as the extra row, are not bound, and convertView comes back as
    // passed in, or as an empty view when none is passed.
    if (position < mData.size()) {
      // The tag check makes a plain tagless View, as built for the extra row, be replaced by an
      // inflated row when it comes back as convertView for a data position, instead of reading a
      // null holder from its tag.
      if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {

        holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.user_center_order_item_info, null);

        holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
        holder.tv_order_count = (TextView) convertView.findViewById(R.id.tv_order_count);

        holder.tv_pd_state = (TextView) convertView.findViewById(R.id.tv_pd_state);

        holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
        holder.tv_order_image = (ImageView) convertView.findViewById(R.id.tv_order_image);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Only ever sets VISIBLE; otherwise the label keeps the visibility it has in the layout.
      if (isGroupOrder == 1) {
        holder.tv_pd_state.setVisibility(View.VISIBLE);
      }


      holder.tv_order_info.setText(mData.get(position).getProductName());
      // With a pay amount of 25.5 and quantity 3 this reads "小计：¥25.5 (共3件)".
      holder.tv_order_price.setText("小计：¥" + mData.get(position).getPayAmount()
              + " (共" + mData.get(position).getQuantity() + "件)");
      // 添加图片
      Glide.with(context)
              .load(mData.get(position).getPicUrl())
              .error(R.drawable.default_product)
              .placeholder(R.drawable.default_product)
              .into(holder.tv_order_image);

      // Set again on every bind so the handler captures this call's position; a recycled view
      // would otherwise report the row it last showed.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          onItemClickListener.onItemClick(position);
        }
      });
    } else if (convertView == null) {
      convertView = new View(context);
    }


    return convertView;
  }

  static class ViewHolder {
    TextView tv_order_info;
    TextView tv_order_count;
    TextView tv_order_price;
    ImageView tv_order_image;
    TextView tv_pd_state;
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}

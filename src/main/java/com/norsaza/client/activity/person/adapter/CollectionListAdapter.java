/*
 * Shows a list of products from FootList beans in a RecyclerView. Each row has an image, a name, a
 * price or a state label, a selection checkbox that appears only in edit mode, and buttons to find
 * similar items and to add to cart. Selection lives in each bean's select flag, and count tracks
 * how many are selected. Both setSelectAll and a checkbox tap update the flags and count, then
 * redraw the list. Row, checkbox and cart taps go to the OnItemClickListener, so it must be set
 * before any tap. The find-similar button logs an analytics event and opens GoodLikeActivity
 * itself.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.home.goodlist.GoodLikeActivity;
import com.norsaza.client.activity.person.bean.FootList;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.ViewHolder> {
    public boolean selectAll = false;
    /**
     * Read only while binding, so rows already on screen keep their old checkbox visibility until
     * they are bound again.
     */
    public boolean edit = false;
    /**
     * Number of selected items as this adapter counts it. setSelectAll sets it to the list size or
     * 0, each checkbox tap moves it by one, and it is sent as the second argument of listener type
     * 2.
     */
    public int count = 0;
    /**
     * The caller's list object is held as is, so setSelect calls change the caller's beans.
     */
    public List<FootList.ListBean> list;
    protected Context context;
    public OnItemClickListener onItemClickListener;

    public CollectionListAdapter(Context context, List<FootList.ListBean> mData) {
        this.list = mData;
        this.context = context;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The bean overload receives add-to-cart taps. The int overload receives type 1 with the row
     * position for a row tap, and type 2 with the new selected count for a checkbox tap.
     */
    public interface OnItemClickListener {
        void onItemClick(FootList.ListBean bannerMultipleResponse);

        void onItemClick(int type, int position);
    }

    /**
     * Swaps the list and context without redrawing, so the new list only shows after a notify
     * call.
     */
    public void setmData(List<FootList.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Sets every bean's flag and count together; for a list of 5, selecting all gives count 5 and
     * clearing gives count 0.
     */
    public void setSelectAll(boolean selectAll) {
        if (selectAll) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(true);
            }
            count = list.size();
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
            count = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Every bean whose product id matches gets the flag, so duplicate ids all change. The whole
     * list is then redrawn, not just that row.
     */
    public void setSelectData(String id, boolean falg) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProductId().equals(id)) {
                list.get(i).setSelect(falg);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CollectionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params but leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.foot_list_item, parent, false);
        // 实例化viewholder
        CollectionListAdapter.ViewHolder viewHolder = new CollectionListAdapter.ViewHolder(view);
        // 返回viewHolder对象
        return viewHolder;
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FootList.ListBean bannerMultipleResponse = list.get(position);
        // The min price goes through FormatMoney and then addComma, and is shown with a yen sign.
        holder.tv_goods_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(bannerMultipleResponse.getMinPrice())));
        holder.tv_goods_name.setText(bannerMultipleResponse.getProductName());
        // A processing-style query parameter is appended to picUrl. On failure the default list
        // icon shows, and the RESULT strategy caches the transformed image.
        Glide.with(context)
                .load(bannerMultipleResponse.getPicUrl()+"?x-oss-process=style/productPic_list_hd")
                .error(R.drawable.icon_list_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_image);
        // Status 0 shows the state label and hides the price and add-to-cart; INVISIBLE keeps the
        // button's space. Any other status does the reverse. Both branches set all three views
        // because holders are reused across rows.
        if(bannerMultipleResponse.getProductStatus()==0){
            holder.tv_goods_state.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_add_cart.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_goods_state.setVisibility(View.GONE);
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_add_cart.setVisibility(View.VISIBLE);
        }
        if (edit) {
            holder.iv_choice.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choice.setVisibility(View.GONE);
        }
        // The checked state is set on every bind, since a reused checkbox would otherwise keep the
        // previous row's state.
        if (bannerMultipleResponse.isSelect()) {
            holder.iv_choice.setChecked(true);
        } else {
            holder.iv_choice.setChecked(false);
        }
        // The tags carry the bound bean, so the click handlers read the bean of the current
        // binding from the view.
        holder.iv_choice.setTag(bannerMultipleResponse);
        holder.tv_add_cart.setTag(bannerMultipleResponse);
        holder.ll_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The position is the one captured at bind time.
                onItemClickListener.onItemClick(1, position);
            }
        });
        holder.tv_cancle_text.setTag(bannerMultipleResponse);
        holder.tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                //埋点-足迹点击猜你喜欢
                try {
                    // A $pageclick event is sent with event_type and an args object serialized to
                    // a string. A JSON failure is only printed, and navigation still goes ahead.
                    JSONObject properties = new JSONObject();
                    JSONObject args = new JSONObject();
                    properties.put("event_type", "findSimilarByHistory");
                    args.put("buttonID", "findSimilarByHistory");
                    args.put("buttonName", "足迹找相似");
                    properties.put("args", args.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick",properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FootList.ListBean bean= (FootList.ListBean) v.getTag();
                // Name, picture, both prices and category are copied into a search-item bean,
                // which GoodLikeActivity receives as an extra.
                GoodListSearchItemData.DataBean.ListBean goodListSearchItemData = new GoodListSearchItemData.DataBean.ListBean();
                goodListSearchItemData.setItemtName(bean.getProductName());
                goodListSearchItemData.setPicUrl(bean.getPicUrl());
                goodListSearchItemData.setMinPrice(bean.getMinPrice());
                goodListSearchItemData.setOldPrice(bean.getOldPrice());
                goodListSearchItemData.setCategoryId(bean.getCategoryId());
                Intent intent = new Intent(context, GoodLikeActivity.class);
                intent.putExtra("goodListSearchItemData", goodListSearchItemData);
                context.startActivity(intent);
            }
        });
        holder.iv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Toggles the bean and moves count to match. For example, with count 2, tapping an
                // unselected item calls setSelectData with true, makes count 3, and reports
                // onItemClick(2, 3).
                FootList.ListBean bean = (FootList.ListBean) v.getTag();
                if (bean.isSelect()) {
                    setSelectData(bean.getProductId(), false);
                    count--;
                } else {
                    setSelectData(bean.getProductId(), true);
                    count++;
                }
                onItemClickListener.onItemClick(2, count);
            }
        });

        holder.tv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                FootList.ListBean bean= (FootList.ListBean) v.getTag();
                onItemClickListener.onItemClick(bean);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    /**
     * ButterKnife.bind fills the annotated fields through
     * CollectionListAdapter$ViewHolder_ViewBinding, which throws if any id is missing from the row
     * layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_click)
        LinearLayout ll_item_click;
        @BindView(R.id.iv_choice)
        CheckBox iv_choice;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_goods_state)
        TextView tv_goods_state;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.tv_cancle_text)
        TextView tv_cancle_text;
        @BindView(R.id.tv_add_cart)
        TextView tv_add_cart;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

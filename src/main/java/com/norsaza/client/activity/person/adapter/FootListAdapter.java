/*
 * Shows a list of previously viewed goods in a RecyclerView, with an edit mode in which each row
 * gets a checkbox for multi-select. The owning screen supplies the list, sets edit, and receives
 * callbacks through OnItemClickListener: row taps as (1, position), checkbox changes as (2,
 * selected count), and add-to-cart taps with the row's bean. Selection is stored in each
 * ListBean's select flag, and count holds how many of those flags are set. setSelectAll and the
 * checkbox handler keep count in step, but setSelectData alone does not touch it. A separate
 * button copies the row into a search bean and opens GoodLikeActivity with it.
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

public class FootListAdapter extends RecyclerView.Adapter<FootListAdapter.ViewHolder> {
    /**
     * Public and held by reference, so selection changes made here are written into the caller's
     * beans.
     */
    public List<FootList.ListBean> list;
    public boolean selectAll=false;
    /**
     * When true, each bind shows the checkbox; rows already on screen change only after the caller
     * triggers a redraw.
     */
    public boolean edit=false;
    /**
     * Number of beans with their select flag set, as last recomputed; it is sent to the listener
     * with type 2.
     */
    public int count=0;

    /**
     * The bean overload serves add-to-cart; the (type, position) overload serves row taps (type 1)
     * and checkbox toggles (type 2, where the second value is the selected count, not a position).
     */
    public interface OnItemClickListener {
        void onItemClick(FootList.ListBean listBean);

        void onItemClick(int type, int position);
    }

    public OnItemClickListener onItemClickListener;

    protected Context context;
    public FootListAdapter(Context context, List<FootList.ListBean> mData) {
        this.list = mData;
        this.context=context;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Replaces the list and context without notifying, so the caller must request a redraw itself.
     */
    public void setmData(List<FootList.ListBean> mData,Context context) {
        this.list = mData;
        this.context=context;
    }

    /**
     * Sets every bean to the same flag and makes count match, e.g. 5 rows gives count 5 when true
     * and 0 when false, then redraws all rows.
     */
    public void setSelectAll(boolean is){
        if(is){
            for(int i=0;i<list.size();i++){
                list.get(i).setSelect(true);
            }
            count=list.size();
        } else {
            for(int i=0;i<list.size();i++){
                list.get(i).setSelect(false);
            }
            count=0;
        }
        notifyDataSetChanged();
    }

    /**
     * Changes every bean whose itemId equals the id, so duplicate ids flip together; count is left
     * for the caller to recompute.
     */
    public void setSelectData(String itemId,boolean is){
        for(int i=0;i<list.size();i++){
            if(list.get(i).getItemId().equals(itemId)){
                list.get(i).setSelect(is);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FootList.ListBean listBean=list.get(position);
        // The price goes through FormatMoney and then addComma, and is prefixed with the yuan
        // sign.
        holder.tv_goods_price.setText("¥"+ DoubleUtile.addComma(DoubleUtile.FormatMoney(listBean.getMinPrice())));
        holder.tv_goods_name.setText(listBean.getItemName());
        // A fixed query suffix is appended to the picture URL, and the default list icon is shown
        // if loading fails.
        Glide.with(context).load(listBean.getPicUrl()+"?x-oss-process=style/productPic_list_hd").error(R.drawable.icon_list_default).
                diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_image);

        // Status 0 shows the state label in place of the price and hides add-to-cart with
        // INVISIBLE, which keeps its space so the row does not shift.
        if(listBean.getStatus()==0){
            holder.tv_goods_state.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_add_cart.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_goods_state.setVisibility(View.GONE);
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_add_cart.setVisibility(View.VISIBLE);
        }

        if(edit){
            holder.iv_choice.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choice.setVisibility(View.GONE);
        }

        // The checked state is set from the bean on every bind, because a recycled holder still
        // shows the previous row's state.
        if(list.get(position).isSelect()){
            holder.iv_choice.setChecked(true);
        } else {
            holder.iv_choice.setChecked(false);
        }
        // The tags carry the bean, so the click handlers below read the tapped row's data from the
        // view itself.
        holder.iv_choice.setTag(list.get(position));
        holder.tv_add_cart.setTag(list.get(position));
        // The position captured here is the one from bind time, and it is passed on unchanged with
        // type 1.
        holder.ll_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                onItemClickListener.onItemClick(1,position);
            }
        });
        holder.tv_cancle_text.setTag(listBean);
        // Sends a pageclick event whose args field holds the button id and name as a JSON string.
        // It then copies the name, picture, prices and category into a search bean and opens
        // GoodLikeActivity. A JSON failure is only printed and does not stop the navigation.
        holder.tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject agrs = new JSONObject();
                    properties.put("event_type", "findSimilarByHistory");
                    agrs.put("buttonID", "findSimilarByHistory");
                    agrs.put("buttonName", "足迹找相似");
                    properties.put("args", agrs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FootList.ListBean data = (FootList.ListBean) view.getTag();
                GoodListSearchItemData.DataBean.ListBean listBean = new GoodListSearchItemData.DataBean.ListBean();
                listBean.setItemtName(data.getItemName());
                listBean.setPicUrl(data.getPicUrl());
                listBean.setMinPrice(data.getMinPrice());
                listBean.setOldPrice(data.getOldPrice());
                listBean.setCategoryId(data.getCategoryId());
                Intent intent=new Intent(context, GoodLikeActivity.class);
                intent.putExtra("goodListSearchItemData",listBean);
                context.startActivity(intent);
            }
        });

        holder.iv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                FootList.ListBean listBean=(FootList.ListBean) view.getTag();
                // Toggles based on the bean, not the CheckBox. setSelectData redraws all rows,
                // then count is recounted from the beans and the listener gets (2, count).
                if(listBean.isSelect()){
                    setSelectData(listBean.getItemId(),false);
                } else {
                    setSelectData(listBean.getItemId(),true);
                }
                // Recounting from scratch, rather than adding or subtracting one, keeps count
                // right even when several beans share an itemId.
                count=0;
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isSelect()){
                        count++;
                    }
                }
                onItemClickListener.onItemClick(2,count);
            }
        });

        holder.tv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                FootList.ListBean listBean=(FootList.ListBean) view.getTag();
                // Add-to-cart passes the whole bean, so the listener does not need to look it up
                // by position.
                onItemClickListener.onItemClick(listBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list!=null ? list.size():0;
    }

    /**
     * The fields are package-private so that the binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_add_cart)
        TextView tv_add_cart;
        @BindView(R.id.tv_cancle_text)
        TextView tv_cancle_text;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.tv_goods_state)
        TextView tv_goods_state;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.iv_choice)
        CheckBox iv_choice;

        @BindView(R.id.ll_item_click)
        LinearLayout ll_item_click;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

/*
 * Binds goods into good_list_item cards showing the picture, name and current price, plus an old
 * price struck through when it is non-zero. The overlay's open state lives in each bean's checked
 * flag rather than in the views, so it survives recycling and rebinding. While the host marks the
 * list as scrolling through setScrolling, picture requests are skipped. Plain clicks, long clicks
 * and the two overlay actions go by position to four separately registered optional listeners.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 活动商品列表（两列）。点"更多"打开蒙层：找相似、收藏。
 */
public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.ViewHolder> {

    /**
     * Public and holding the caller's list by reference, so changes made to that list show up
     * after the host notifies the adapter.
     */
    public List<GoodListSearchItemData.DataBean.ListBean> mData;
    protected Context context;
    DoubleUtile util = new DoubleUtile();
    // 滑动中不加载图片，停下后由页面 notifyDataSetChanged 再加载
    private boolean isScrolling = false;

    /**
     * Each listener is optional; when one is null its gesture does nothing beyond the analytics
     * call.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListtener onItemLongClickListener;
    private OnItemSCClickListener onItemSCClickListener;
    private OnItemXSClickListener onItemXSClickListener;

    public GoodListAdapter(List<GoodListSearchItemData.DataBean.ListBean> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GoodListSearchItemData.DataBean.ListBean bean = mData.get(position);
        // While scrolling, no Glide request is made and the row's image view is left as it is
        // until a later bind with isScrolling false.
        if (!isScrolling) {
            Glide.with(context).load(bean.getPicUrl() + "?x-oss-process=style/productPic_list_hd")
                    .error(R.drawable.default_product).placeholder(R.drawable.default_product).into(holder.iv_image);
        }
        holder.tv_goods_name.setText(bean.getItemtName());
        holder.tv_goods_price.setText("¥" + util.getTwoDecimal(bean.getMinPrice()));
        // An old price of exactly 0.0 means there is none, so the text is blanked instead of
        // showing ¥0. Otherwise it is formatted like the current price, and strike-through is
        // OR-ed into the paint's existing flags.
        if (bean.getOldPrice() != 0.0) {
            holder.tv_old_price.setText("¥" + util.getTwoDecimal(bean.getOldPrice()));
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_old_price.setText("");
        }
        // Both the overlay visibility and the collect label are set on every bind from the bean,
        // so a recycled holder shows its current item's state.
        holder.ll_overlay.setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
        holder.tv_collect.setText(bean.isCollected() ? "已收藏" : "收藏");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so no ordinary click follows it, whether
                // or not a listener is set.
                return true;
            }
        });
        // 打开蒙层（同一时间只开一个）
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Every item's flag is cleared, including off-screen ones, and then only this bean
                // is set, so at most one bean is checked. A full notifyDataSetChanged then hides
                // the old overlay and shows the new one. For example, with the overlay open on
                // item 2, a tap on more in item 5 leaves item 2 false and item 5 true.
                for (GoodListSearchItemData.DataBean.ListBean item : mData) {
                    item.setChecked(false);
                }
                bean.setChecked(true);
                notifyDataSetChanged();
            }
        });
        // The find-similar and collect taps only pass the position up. The adapter changes neither
        // the checked nor the collected flag, so the host has to update the bean and notify before
        // the label changes.
        holder.tv_find_similar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemXSClickListener != null) {
                    onItemXSClickListener.onItemClick(position);
                }
            }
        });
        holder.tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemSCClickListener != null) {
                    onItemSCClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item across inserts or removals.
        return position;
    }

    /**
     * Only stores the flag without rebinding, so images skipped during scrolling load only when
     * the host triggers a new bind.
     */
    public void setScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }

    // 收藏
    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    // 找相似
    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    /**
     * Each child view is looked up once per inflated card, and the casts rely on the layout's ids
     * referring to views of these types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_old_price;
        ImageView iv_more;
        LinearLayout ll_overlay;
        TextView tv_find_similar;
        TextView tv_collect;

        ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            ll_overlay = (LinearLayout) itemView.findViewById(R.id.ll_overlay);
            tv_find_similar = (TextView) itemView.findViewById(R.id.tv_find_similar);
            tv_collect = (TextView) itemView.findViewById(R.id.tv_collect);
        }
    }
}

/*
 * Binds hot_good cards from a list handed over after construction through setmData, which also
 * supplies the Context used for image loading. Each bind fills in the name, a single price or a
 * min～max range, an optional struck-through old price, and the picture. A tap is passed by
 * position to an optional listener.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 热销爆款: grid of hot-sale goods (image, name, price or price range, struck-through old price).
 * The host sets the layout manager and opens the detail in OnItemClickListener.
 */
public class SearchItemNewAdapter extends RecyclerView.Adapter<SearchItemNewAdapter.ViewHolder> {

    /**
     * Public, so the list reference can also be read or replaced from outside; setmData is the
     * path that also refreshes.
     */
    public List<SearchItemData.DataBean.ListBean> mData;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private DoubleUtile util = new DoubleUtile();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Until this is called, the list is null and getItemCount reports zero, so no row is bound
     * before the Context is set. Each call then rebinds every visible row.
     */
    public void setmData(List<SearchItemData.DataBean.ListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_good, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SearchItemData.DataBean.ListBean bean = mData.get(position);
        holder.tv_info.setText(bean.getItemtName());
        // Exact double equality picks the format. Min 99.0 and max 99.0 show one amount, while
        // 99.0 and 129.0 show both amounts joined by ～. Each amount goes through FormatMoney first
        // and then addComma.
        if (bean.getMinPrice() == bean.getMaxPrice()) {
            holder.tv_price_new.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(bean.getMinPrice())));
        } else {
            holder.tv_price_new.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(bean.getMinPrice())) + "～¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(bean.getMaxPrice())));
        }
        // Unlike the price line, the old price uses getTwoDecimal with a space after ¥, and a zero
        // value hides the view instead of blanking its text.
        if (bean.getOldPrice() != 0.0) {
            holder.tv_price_old.setVisibility(View.VISIBLE);
            holder.tv_price_old.setText("¥ " + util.getTwoDecimal(bean.getOldPrice()));
            holder.tv_price_old.getPaint().setFlags(holder.tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_price_old.setVisibility(View.GONE);
        }
        // The URL is loaded as given, without the processing-style suffix that the other goods
        // lists append.
        Glide.with(context)
                .load(bean.getPicUrl())
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setmData, counts as zero items.
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_info;
        TextView tv_price_new;
        TextView tv_price_old;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_price_new = (TextView) itemView.findViewById(R.id.tv_price_new);
            tv_price_old = (TextView) itemView.findViewById(R.id.tv_price_old);
        }
    }
}

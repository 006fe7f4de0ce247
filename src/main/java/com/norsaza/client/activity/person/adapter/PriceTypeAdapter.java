/*
 * Shows a product's tiered prices, one row per tier, with the price formatted as money and the
 * quantity range the tier covers. Every tier except the last shows its minimum and maximum
 * quantity. The last tier is shown as open-ended from its minimum quantity upward.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class PriceTypeAdapter extends BaseAdapter
{

    private Context context;
    private List<GoodDetailGridData.DataBean.StepPriceBean> mData;

    public PriceTypeAdapter(Context context, List<GoodDetailGridData.DataBean.StepPriceBean> data)
    {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Inflates and caches the two text views only for new rows; recycled rows bring their
        // holder through the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.price_type_item, null);
            holder.tv_type_price = (TextView) convertView.findViewById(R.id.tv_type_price);
            holder.tv_type_info = (TextView) convertView.findViewById(R.id.tv_type_info);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // DoubleUtile.FormatMoney formats the price, then addComma adds thousands separators, and
        // the result is prefixed with the yuan sign.
        holder.tv_type_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(mData.get(position).getPrice())));
        // For tiers 1-9, 10-99 and 100-499, the rows read "1-9件", "10-99件" and "100件以上"; the
        // maximum of the last tier is never shown.
        if (position == mData.size() - 1)
        {
            holder.tv_type_info.setText(mData.get(position).getMinQuantity() + "件以上");
        }
        else
        {
            holder.tv_type_info.setText(mData.get(position).getMinQuantity() + "-" + mData.get(position).getMaxQuantity() + "件");
        }
        return convertView;
    }

    static class ViewHolder
    {
        TextView tv_type_price;
        TextView tv_type_info;
    }
}

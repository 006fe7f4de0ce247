/*
 * Lists the goods of one product inside a refund row, each with an SKU label, formatted price,
 * selected quantity and checkbox. This adapter never changes the beans itself. Reduce, add and
 * checkbox taps are sent through OnItemClickListener with the goods id; in RefundGoodsAdapter that
 * listener updates the beans and refreshes the list. Add is capped at canAfterQuantity and shows a
 * toast once the cap is reached, and reduce is sent only while the quantity is at least 1. A
 * listener must be set before any tap.
 */
package com.norsaza.client.activity.person.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.ProductList;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.StringHelper;

import java.util.List;

public class RefundGoodsTypeAdapter extends BaseAdapter {

    private Context context;

    /**
     * These are the same GoodsList objects the parent product holds, so changes made through the
     * listener appear here on the next bind.
     */
    private List<ProductList.GoodsList> mData;
    String mSelect = ""; // 选中的Item
    ViewHolder holder;
    OnItemClickListener onItemClickListener;

    public RefundGoodsTypeAdapter(Context context, List<ProductList.GoodsList> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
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

    public void changeSelected(int positon) {
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.refund_goods_type_item, null);

            holder.tv_oder_detail_good_name = (TextView) convertView.findViewById(R.id.tv_oder_detail_good_name);
            holder.iv_choice = (CheckBox) convertView.findViewById(R.id.iv_choice);
            holder.tv_dp = (TextView) convertView.findViewById(R.id.tv_dp);
            holder.tv_yf = (TextView) convertView.findViewById(R.id.tv_yf);
            holder.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            holder.et_count = (EditText) convertView.findViewById(R.id.et_count);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductList.GoodsList bean = mData.get(position);
        // Expects parts split by a fullwidth semicolon, each as label and value
        // joined by a fullwidth colon, and shows value/value. For example, "颜色：红；尺码：L" shows
        // "红/L". A part without a colon is shown whole.
        String sku = bean.getSellAttributeGroup();
        // When the attribute group is empty, the name view is not set on this bind.
        if (!StringHelper.isEmpty(sku)) {
            String[] skuArr = sku.split("；");
            StringBuilder skuName = new StringBuilder();
            for (String part : skuArr) {
                if (skuName.length() > 0) {
                    skuName.append("/");
                }
                // indexOf returns -1 when there is no colon, so substring(0) keeps the part whole.
                skuName.append(part.substring(part.indexOf("：") + 1));
            }

            holder.tv_oder_detail_good_name.setText(skuName.toString());
        }
        holder.tv_yf.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(bean.getPrice())));
        // The quantity is written into the EditText on each bind; this adapter does not read text
        // typed into it.
        holder.et_count.setText(bean.getSelectQuantity() + "");

        if (bean.isSelect()) {
            holder.iv_choice.setChecked(true);
        } else {
            holder.iv_choice.setChecked(false);
        }


        // Each control carries the bean as its tag, so its handler reads the bean the row was last
        // bound to, not the one from an earlier bind of a recycled row.
        holder.tv_reduce.setTag(mData.get(position));
        holder.tv_add.setTag(mData.get(position));
        holder.iv_choice.setTag(mData.get(position));
        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ProductList.GoodsList bean = (ProductList.GoodsList) v.getTag();
                // With a guard of at least 1, a quantity of 1 can still be reduced: the -1 is sent
                // and the listener brings the quantity to 0.
                if (bean.getSelectQuantity() >= 1) {
                    onItemClickListener.onItemClick(bean.getId(), -1, bean.getPrice());
                }
            }
        });
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ProductList.GoodsList bean = (ProductList.GoodsList) v.getTag();
                // Example: with canAfterQuantity 3, a quantity of 2 sends +1; at 3 a short toast
                // is shown and nothing is sent.
                if (bean.getSelectQuantity() < bean.getCanAfterQuantity()) {
                    onItemClickListener.onItemClick(bean.getId(), 1, bean.getPrice());
                } else {
                    Toast.makeText(context, "超出可退数量", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.iv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ProductList.GoodsList bean = (ProductList.GoodsList) v.getTag();
                // Sends the opposite of the current selection; the checkbox is redrawn from the
                // bean when the listener refreshes the list.
                if (bean.isSelect()) {
                    onItemClickListener.onItemClick(bean.getId(), false);
                } else {
                    onItemClickListener.onItemClick(bean.getId(), true);
                }
            }
        });

        return convertView;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemsClickListener) {
        this.onItemClickListener = onItemsClickListener;
    }


    /**
     * operate is 1 for add and -1 for reduce, and price is the goods unit price; the boolean
     * overload carries the requested new selection state.
     */
    public interface OnItemClickListener {
        void onItemClick(String id, int operate, double price);

        void onItemClick(String id, boolean isSelect);
    }

    /**
     * Caches the child views of one goods row for reuse on rebinding.
     */
    static class ViewHolder {
        TextView tv_oder_detail_good_name;
        CheckBox iv_choice;
        TextView tv_dp;
        TextView tv_yf;
        TextView tv_reduce;
        EditText et_count;
        TextView tv_add;
    }

}

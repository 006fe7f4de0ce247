/*
 * Builds the refund goods selection list. Each row is a ProductList with a checkbox, name,
 * selected quantity, formatted selected amount and picture, and it hosts a nested
 * RefundGoodsTypeAdapter for its goods. Quantity taps in the nested adapter come back into
 * changeCount, and goods checkbox taps come back into changeSelected(String, boolean). The row
 * checkbox calls changeSelected(String), and changeSelected(boolean) sets or clears everything at
 * once. These methods change the beans in mData and the shared counters count, selectAmount and
 * selectAll, report count and selectAmount to onItemClickListener, and then refresh the list. A
 * listener must be set first; without one the callback throws, which is caught and printed after
 * the beans have already changed.
 */
package com.norsaza.client.activity.person.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.ProductList;
import com.norsaza.client.activity.widgt.RoundImageView;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class RefundGoodsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, and the change methods modify its beans in place, so the caller's list
     * sees every selection and quantity change.
     */
    private List<ProductList> mData;
    String mSelect = ""; // 选中的Item
    /**
     * True when count equals mData.size(). Both changeSelected(String...) overloads recompute it,
     * changeSelected(boolean) sets it directly, and changeCount does not touch it.
     */
    public boolean selectAll = false;
    ViewHolder holder;
    /**
     * Number of fully selected products. It is kept by increments and decrements in the change
     * methods, not recounted from the beans.
     */
    public int count = 0;
    /**
     * Running refund total. Methods add or subtract deltas, except changeSelected(boolean), which
     * rebuilds it from zero.
     */
    public double selectAmount = 0;
    OnItemClickListener onItemClickListener;

    public RefundGoodsAdapter(Context context, List<ProductList> list) {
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

    /**
     * Steps the quantity of the goods with this id by +1 when operate is 1 and by -1 for any other
     * value. The goods is found by scanning every product's goods list, and the first match ends
     * both loops through bool. The goods amount is recomputed as quantity times price, while the
     * product amount moves by selectPrice. Example: a selected goods at price 10 with quantity 2
     * goes to 3, its amount becomes 30, and the product amount and selectAmount each rise by 10.
     */
    public void changeCount(String id, int operate, double selectPrice) {
        try {
            boolean bool = false;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getGoodsList().size() > 0) {
                    for (int j = 0; j < mData.get(i).getGoodsList().size(); j++) {

                        if (id.equals(mData.get(i).getGoodsList().get(j).getId())) {
                            if (operate == 1) {
                                mData.get(i).getGoodsList().get(j).setSelectQuantity(mData.get(i).getGoodsList().get(j).getSelectQuantity() + 1);
                                mData.get(i).getGoodsList().get(j).setSelectAmount(mData.get(i).getGoodsList().get(j).getSelectQuantity() * mData.get(i).getGoodsList().get(j).getPrice());

                                mData.get(i).setSelectQuantity(mData.get(i).getSelectQuantity() + 1);
                                mData.get(i).setSelectAmount(mData.get(i).getSelectAmount() + selectPrice);
                                // Only a selected goods is part of selectAmount, so an unselected
                                // goods changes its product's figures but not the total and sends
                                // no callback.
                                if (mData.get(i).getGoodsList().get(j).isSelect()) {
                                    selectAmount = selectAmount + selectPrice;
                                    // count is passed unchanged because a quantity step does not
                                    // change which products are fully selected.
                                    onItemClickListener.onItemClick(count, selectAmount);
                                }
                            } else {
                                mData.get(i).getGoodsList().get(j).setSelectQuantity(mData.get(i).getGoodsList().get(j).getSelectQuantity() - 1);
                                mData.get(i).getGoodsList().get(j).setSelectAmount(mData.get(i).getGoodsList().get(j).getSelectQuantity() * mData.get(i).getGoodsList().get(j).getPrice());

                                mData.get(i).setSelectQuantity(mData.get(i).getSelectQuantity() - 1);
                                mData.get(i).setSelectAmount(mData.get(i).getSelectAmount() - selectPrice);
                                if (mData.get(i).getGoodsList().get(j).isSelect()) {
                                    selectAmount = selectAmount - selectPrice;
                                    onItemClickListener.onItemClick(count, selectAmount);
                                }
                            }
                            bool = true;
                            break;
                        }
                    }
                }
                if (bool) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The refresh runs even when no id matched or an exception was caught, so rows redraw from
        // whatever state the beans reached.
        notifyDataSetChanged();
    }


    /**
     * Selects or deselects one goods. The product's changeQuantity counts its selected goods, and
     * when it reaches the goods list size the product becomes selected and count rises. The goods'
     * own selectAmount is added to or taken from the total. Example: a product with 3 goods and 2
     * already selected; selecting the third sets changeQuantity to 3, marks the product selected
     * and adds 1 to count.
     */
    public void changeSelected(String id, boolean isSelect) {
        try {
            boolean bool = false;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getGoodsList().size() > 0) {
                    for (int j = 0; j < mData.get(i).getGoodsList().size(); j++) {
                        if (id.equals(mData.get(i).getGoodsList().get(j).getId())) {
                            mData.get(i).getGoodsList().get(j).setSelect(isSelect);
                            if (isSelect) {
                                mData.get(i).setChangeQuantity(mData.get(i).getChangeQuantity() + 1);
                                selectAmount = selectAmount + mData.get(i).getGoodsList().get(j).getSelectAmount();
                                if (mData.get(i).getChangeQuantity() == mData.get(i).getGoodsList().size()) {
                                    mData.get(i).setSelect(true);
                                    count = count + 1;
                                } else {
                                    // Not every goods is selected yet, so a product still marked
                                    // as selected is unmarked and count drops by one.
                                    if (mData.get(i).isSelect()) {
                                        mData.get(i).setSelect(false);
                                        count = count - 1;
                                    }
                                }
                            } else {
                                mData.get(i).setChangeQuantity(mData.get(i).getChangeQuantity() - 1);
                                selectAmount = selectAmount - mData.get(i).getGoodsList().get(j).getSelectAmount();
                                // Deselecting any goods means the product is no longer fully
                                // selected.
                                if (mData.get(i).isSelect()) {
                                    mData.get(i).setSelect(false);
                                    count = count - 1;
                                }
                            }
                            bool = true;
                            break;
                        }
                    }
                }
                if (bool) {
                    break;
                }
            }

            // selectAll follows count, so it becomes true once every product is fully selected and
            // false as soon as one is not.
            if (count == mData.size()) {
                selectAll = true;
            } else {
                selectAll = false;
            }
            onItemClickListener.onItemClick(count, selectAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Toggles a whole product by productId. The total moves by the product's selectAmount, less
     * goods already counted when selecting, and
     * changeQuantity is set to all goods or to 0 so later per-goods changes count from there.
     */
    public void changeSelected(String id) {
        try {
            for (int i = 0; i < mData.size(); i++) {
                if (id.equals(mData.get(i).getProductId())) {
                    if (mData.get(i).isSelect()) {
                        mData.get(i).setSelect(false);
                        count = count - 1;
                        mData.get(i).setChangeQuantity(0);
                        selectAmount = selectAmount - mData.get(i).getSelectAmount();
                        for (int j = 0; j < mData.get(i).getGoodsList().size(); j++) {
                            mData.get(i).getGoodsList().get(j).setSelect(false);
                        }
                    } else {
                        mData.get(i).setSelect(true);
                        count = count + 1;
                        selectAmount = selectAmount + mData.get(i).getSelectAmount();
                        mData.get(i).setChangeQuantity(mData.get(i).getGoodsList().size());
                        for (int j = 0; j < mData.get(i).getGoodsList().size(); j++) {
                            // Goods selected one by one already had their amount added. Example:
                            // product amount 50 with one selected goods worth 20 gives +50 then
                            // -20, a net change of +30.
                            if (mData.get(i).getGoodsList().get(j).isSelect()) {
                                selectAmount = selectAmount - mData.get(i).getGoodsList().get(j).getSelectAmount();
                            }
                            mData.get(i).getGoodsList().get(j).setSelect(true);
                        }
                    }
                    break;
                }
            }

            if (count == mData.size()) {
                selectAll = true;
            } else {
                selectAll = false;
            }
            onItemClickListener.onItemClick(count, selectAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Sets or clears every product and goods. When selecting, the total is rebuilt as the sum of
     * each product's selectAmount, and changeQuantity is set to the size of each goods list so
     * that later single deselects count down from full. When clearing, all counters go to zero. On
     * an empty mData the loop does nothing: count and selectAll keep their old values, and the
     * listener gets that count with a total of 0.
     */
    public void changeSelected(boolean select) {
        try {
            selectAmount = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (select) {
                    mData.get(i).setSelect(select);
                    selectAll = select;
                    count = mData.size();
                    mData.get(i).setChangeQuantity(mData.get(i).getGoodsList().size());
                    selectAmount = selectAmount + mData.get(i).getSelectAmount();
                    for (int j = 0; j < mData.get(i).getGoodsList().size(); j++) {
                        mData.get(i).getGoodsList().get(j).setSelect(true);
                    }
                } else {
                    selectAll = false;
                    count = 0;
                    mData.get(i).setSelect(false);
                    selectAmount = 0;
                    mData.get(i).setChangeQuantity(0);
                    for (int j = 0; j < mData.get(i).getGoodsList().size(); j++) {
                        mData.get(i).getGoodsList().get(j).setSelect(false);
                    }
                }
            }
            onItemClickListener.onItemClick(count, selectAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.refund_goods_item, null);

            holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            holder.iv_choice = (CheckBox) convertView.findViewById(R.id.iv_choice);
            holder.tv_order_total_count = (TextView) convertView.findViewById(R.id.tv_order_total_count);
            holder.tv_order_bg_state = (TextView) convertView.findViewById(R.id.tv_order_bg_state);
            holder.tv_order_image = (RoundImageView) convertView.findViewById(R.id.tv_order_image);
            holder.tv_order_total_price = (TextView) convertView.findViewById(R.id.tv_order_total_price);
            holder.lv_order_detail_info = (ListView) convertView.findViewById(R.id.lv_order_detail_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_order_info.setText(mData.get(position).getProductName());
        // 总件数
        holder.tv_order_total_count.setText("(" + mData.get(position).getSelectQuantity() + "件)");
        // 合计
        holder.tv_order_total_price.setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(mData.get(position).getSelectAmount())));

        // The checkbox is set from the bean on each bind, so after any change method refreshes the
        // list it shows the product's state, not the tap itself.
        if (mData.get(position).isSelect()) {
            holder.iv_choice.setChecked(true);
        } else {
            holder.iv_choice.setChecked(false);
        }

        Glide.with(context)
                .load(mData.get(position).getPicUrl())
                .error(R.drawable.default_product)
                .placeholder(R.drawable.default_product)
                .into(holder.tv_order_image);

        if (mData.get(position).getGoodsList() != null && mData.get(position).getGoodsList().size() > 0) {
            // A new nested adapter is created on each bind and wired back to changeCount and
            // changeSelected(String, boolean). Goods edits therefore update the product and
            // totals, and the refresh that follows rebinds this row with current data.
            RefundGoodsTypeAdapter typeAdapter = new RefundGoodsTypeAdapter(context, mData.get(position).getGoodsList());
            holder.lv_order_detail_info.setAdapter(typeAdapter);
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_order_detail_info);
            typeAdapter.setOnItemsClickListener(new RefundGoodsTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick( String id,  int operate,  double selectPrice) {
                    changeCount(id, operate, selectPrice);
                }

                @Override
                public void onItemClick(String id,  boolean isSelect) {
                    changeSelected(id, isSelect);
                }
            });
        } else {
            // Clears the nested list so a recycled row does not show the goods of its previous
            // product.
            holder.lv_order_detail_info.setAdapter(null);
        }
        // The bean travels as the checkbox tag, so the click handler acts on the product the row
        // was last bound to.
        holder.iv_choice.setTag(mData.get(position));
        holder.iv_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ProductList bean = (ProductList) v.getTag();
                changeSelected(bean.getProductId());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemsClickListener) {
        this.onItemClickListener = onItemsClickListener;
    }

    /**
     * 全选 反选 单选
     */
    public interface OnItemClickListener {
        /**
         * The first argument carries count, the number of fully selected products, not a row
         * position; the second is the running total.
         */
        void onItemClick(int position,double selectPrice);
    }

    /**
     * Caches the child views of one product row for reuse on rebinding.
     */
    static class ViewHolder {
        TextView tv_order_info;
        CheckBox iv_choice;
        TextView tv_order_total_count;
        TextView tv_order_bg_state;
        RoundImageView tv_order_image;
        TextView tv_order_total_price;
        ListView lv_order_detail_info;
    }

}

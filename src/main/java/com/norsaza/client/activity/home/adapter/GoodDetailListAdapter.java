/*
 * Binds one row per goods variant on a product detail screen, showing a spec value, a quantity
 * stepper and a unit price taken from tiered step prices. The row count is the number handed to
 * the constructor or setData. Row content comes from the goods list passed alongside it, and the
 * tier table is read from the application-wide product detail data on every bind. A row's unit
 * price depends on the summed quantity of all rows, so it only changes when that row is rebound.
 * Quantity edits are written back to the row's item and to matching entries of the
 * application-wide goods list, then reported to the registered OnItemListener.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.GoodDetailGridData;

import sylavo.widget.AmountView;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailListAdapter extends BaseAdapter {
    private String colorText;
    private GoodDetailGridData mGoodDetailGridData;

    private List<Integer> count = new ArrayList<>();
    ViewHolder holder;
    private List<Double> price = new ArrayList<>();
    String mSelect = "";
    String tag = "";
    /**
     * 上下文对象
     */
    private Context context;
    private int countBum = 0;
    private OnItemListener mListener;
    private List<GoodDetailGridData.DataBean.GoodsListBean> mData = new ArrayList<>();
    private List<GoodDetailGridData.DataBean.GoodsListBean> mSearchItemData;

    /**
     * @param context
     * @param goodDetailGridData 搜索数据
     */
    public GoodDetailListAdapter(Context context, List<GoodDetailGridData.DataBean.GoodsListBean> goodDetailGridData, String tag, int count) {
        this.context = context;

        // The list is held by reference, so the prices and quantities set in getView and in the
        // amount listener change the caller's items.
        mSearchItemData = goodDetailGridData;
        this.tag = tag;
        // Becomes the row count returned by getCount. getView indexes mSearchItemData by position,
        // so this must not exceed the list size when the list is non-empty.
        this.countBum = count;
    }

    /**
     * 刷新列表数据
     */
    public void setData(List<GoodDetailGridData.DataBean.GoodsListBean> goodDetailGridData, String tag, int count) {
        // Replaces the rows and the count together, then redraws the visible rows so their tier
        // prices are recomputed against the new total.
        mSearchItemData = goodDetailGridData;
        this.tag = tag;
        this.countBum = count;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int count = 0;
        try {
            count = countBum;

        } catch (Exception e) {

        }
        return count;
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
     * 点击之后必须刷新listview
     *
     * @param positon
     */
    public void changeSelected(int positon) {
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read again on each bind, so tier changes in the application-wide data appear on the next
        // redraw. Its getData() is dereferenced whenever the row list is non-empty.
        GoodDetailGridData goodDetailGridData = NorsaZaApplication.getInstance().getmGoodDetailGridData();
        // 获取数据
        if (convertView == null) {
            // 创建ViewHolder

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.gooddetail_list_item, null);
            holder.tv_jhc_xh = (TextView) convertView.findViewById(R.id.tv_jhc_xh);
            holder.tv_jhc_price = (TextView) convertView.findViewById(R.id.tv_jhc_price);
            holder.amount_view = (AmountView) convertView.findViewById(R.id.amount_view);
            // The holder is stored on the view so a recycled row reuses its looked-up children
            // instead of searching again.
            convertView.setTag(holder);
        } else {
            // 获取ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        // 赋值
        if (mSearchItemData != null && mSearchItemData.size() > 0) {

            // Requires each item to have at least one selling attribute; the first one's value
            // becomes the row label.
            holder.tv_jhc_xh.setText(mSearchItemData.get(position).getOrdinarySellAttriuteList().get(0).getSellAttributeValue() + "");
            holder.amount_view.setAmount(mSearchItemData.get(position).getNumber());
            // The quantity summed over all rows, not just this one, decides the price tier; rows
            // holding 5, 12 and 8 give 25.
            int count = 0;
            for (int i = 0; i < mSearchItemData.size(); i++) {
                count += mSearchItemData.get(i).getNumber();
            }

            // Cleared first because the view may be recycled, so a row with no matching tier shows
            // a blank price rather than another row's price.
            holder.tv_jhc_price.setText("");
            if (goodDetailGridData.getData().getStepPrice() != null && goodDetailGridData.getData().getStepPrice().size() > 0) {

                // Tiers are tried in order without stopping, so when several match, the last match
                // wins, and a tier with both bounds zero never matches. With tiers 0..9 at 10,
                // 10..49 at 8 and 50 upward at 6, a total of 25 matches only the second, so the
                // item's price becomes 8 and the label shows ¥ followed by that price.
                for (int i = 0; i < goodDetailGridData.getData().getStepPrice().size(); i++) {

                    // Only a maximum is set: the tier applies while the total is at most that
                    // maximum.
                    if (goodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity() > 0 && goodDetailGridData.getData().getStepPrice().get(i).getMinQuantity() == 0) {

                        if (count <= goodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()) {
                            mSearchItemData.get(position).setPrice(goodDetailGridData.getData().getStepPrice().get(i).getPrice());

                            holder.tv_jhc_price.setText("¥" + goodDetailGridData.getData().getStepPrice().get(i).getPrice());
                        }

                    } else if (goodDetailGridData.getData().getStepPrice().get(i).getMinQuantity() > 0 && goodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity() == 0) {

                        // Only a minimum is set: the tier applies once the total reaches that
                        // minimum.
                        if (count >= goodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()) {
                            mSearchItemData.get(position).setPrice(goodDetailGridData.getData().getStepPrice().get(i).getPrice());
                            holder.tv_jhc_price.setText("¥" + goodDetailGridData.getData().getStepPrice().get(i).getPrice());
                        }
                    } else if (goodDetailGridData.getData().getStepPrice().get(i).getMinQuantity() > 0 && goodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity() > 0) {
                        // Both bounds are set: an inclusive range, so a total equal to either
                        // bound matches.
                        if (count >= goodDetailGridData.getData().getStepPrice().get(i).getMinQuantity() && count <= goodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()) {
                            mSearchItemData.get(position).setPrice(goodDetailGridData.getData().getStepPrice().get(i).getPrice());
                            holder.tv_jhc_price.setText("¥" + goodDetailGridData.getData().getStepPrice().get(i).getPrice());
                        }


                    }


                }
            }

            Log.e("GoodTest", "----- Amount----->  " + mSearchItemData.get(position).getTotalCount());
            //设置货号价格 库存及金额
            if (mSearchItemData.get(position).getGoodsStatus() == null) {
                holder.amount_view.setVisibility(View.GONE);
                holder.tv_jhc_price.setText("暂无");
            } else {
                if (mSearchItemData.get(position).getStockCount() == 0) {
                    holder.amount_view.setVisibility(View.GONE);
                    holder.tv_jhc_price.setText("暂无");
                } else {
                    holder.amount_view.setVisibility(View.VISIBLE);

                }

            }
            // Stock count and quantity are passed to the stepper on every bind, whether or not it
            // is visible.
            holder.amount_view.setGoods_storage(mSearchItemData.get(position).getStockCount(), mSearchItemData.get(position).getQuantity());
            //商品的加减号添加监听
            holder.amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {

                @Override
                public void onAmountChange(View view, int amount, String num, int tag) {

                    // Nothing is written back unless a listener is registered.
                    if (mListener != null) {
                        // Each entry in the application-wide goods list with the same goods ID
                        // gets the new quantity, keeping that shared copy in step with this row.
                        // num must parse as an integer, or parseInt throws.
                        for (int i = 0; i < NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().size(); i++) {

                            //判断Goodid是否相同
                            if (mSearchItemData.get(position).getGoodsId().equals(NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getGoodsId())) {
                                NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).setNumber(Integer.parseInt(num));
                            }
                        }
                        mSearchItemData.get(position).setTotalNumber(Integer.parseInt(num));
                        mSearchItemData.get(position).setNumber(Integer.parseInt(num));
                        Log.e("GoodTest", "----- num----->  " + num);
                        // The stored row total uses the parsed num, while the callback below uses
                        // the amount argument; a price of 8 and num "3" store 24.
                        mSearchItemData.get(position).setTotalPrice(mSearchItemData.get(position).getPrice() * (Integer.parseInt(num)));

                        // The listener receives the amount, the amount times this row's unit
                        // price, the row position and the stepper's tag value.
                        mListener.setOnClickListener(amount, mSearchItemData.get(position).getPrice() * (amount), position, tag);
                    }

                }
            });


        }

        return convertView;
    }

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the screen to receive quantity changes from any row.
     */
    public interface OnItemListener {
        void setOnClickListener(int amount, Double totalPrice, int position, int tag);
    }

    /**
     * Caches the label, price and stepper views of one row.
     */
    static class ViewHolder {
        /**
         * 货号
         */
        TextView tv_jhc_xh;
        /**
         * 价格
         */
        TextView tv_jhc_price;
        /**
         * 计数器
         */
        AmountView amount_view;

    }
}

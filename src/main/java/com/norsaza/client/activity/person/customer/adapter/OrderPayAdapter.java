/*
 * Lists unpaid orders as RecyclerView cards. Each card shows the shop name, status, formatted pay
 * amount, one nested row per product and the total product quantity. Selection state lives in each
 * ListBean's select flag: the checkbox writes it, and each rebind reads it back, so it survives
 * scrolling and is what getSelectCount tallies. Every user action goes through one listener with
 * two overloads, and the int type argument tells the actions apart.
 */
package com.norsaza.client.activity.person.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.OrderPayList;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 待付款订单列表。勾选框用于"合并付款"所选订单：onItemClick(1, 已选数量)；
 * 行点击进入详情：onItemClick(2, position)；付款：onItemClick(22, bean)；取消订单：onItemClick(11, bean)
 */
public class OrderPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The int form carries either the selection count or a row position, depending on type. The
     * bean form carries the order for pay or cancel. A receiver must therefore switch on type in
     * both methods.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, int position);

        void onItemClick(int type, OrderPayList.ListBean data);
    }

    private Context context;
    private List<OrderPayList.ListBean> list;
    /**
     * Stays null until set; actions are then only tracked, although the checkbox still updates the
     * bean's select flag.
     */
    private OnItemClickListener onItemClickListener;

    public OrderPayAdapter(Context context, List<OrderPayList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Counts the beans whose select flag is true across the whole list, not only the visible rows;
     * with three orders of which two are checked it returns 2. It is reached only from a checkbox
     * click, and rows exist only when the list is non-null.
     */
    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_pay_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final OrderPayList.ListBean bean = list.get(position);
        holder.tv_shop_name.setText(bean.getShopName());
        holder.tv_state.setText(bean.getOrderStatusName());
        // The pay amount is formatted by FormatMoney first, and that string is then passed to
        // addComma.
        holder.tv_total_price.setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(bean.getPayAmount())));

        // 商品行
        holder.ll_products.removeAllViews();
        // The removeAllViews just above matters because the holder may be recycled from another
        // order; without it, that order's product rows would stay in the card. count sums
        // quantities rather than product lines, so products with quantities 2 and 3 give 共5件.
        int count = 0;
        if (bean.getProductList() != null) {
            for (int i = 0; i < bean.getProductList().size(); i++) {
                OrderPayList.ProductBean product = bean.getProductList().get(i);
                // Each product row is inflated on every bind with attachToRoot false and then
                // added explicitly; passing the container still gives the row its layout params.
                View item = LayoutInflater.from(context).inflate(R.layout.order_pay_product_item, holder.ll_products, false);
                ImageView iv_image = (ImageView) item.findViewById(R.id.iv_image);
                ((TextView) item.findViewById(R.id.tv_name)).setText(product.getProductName());
                ((TextView) item.findViewById(R.id.tv_price)).setText("¥" + DoubleUtile.FormatMoney(product.getPayAmount()));
                ((TextView) item.findViewById(R.id.tv_count)).setText("x" + product.getQuantity());
                // The default product drawable shows while the image loads and also when loading
                // fails.
                Glide.with(context)
                        .load(product.getPicUrl())
                        .error(R.drawable.default_product)
                        .placeholder(R.drawable.default_product)
                        .into(iv_image);
                holder.ll_products.addView(item);
                count += product.getQuantity();
            }
        }
        holder.tv_total_count.setText("共" + count + "件");

        // Any checked-change listener is removed before setChecked, so restoring the saved flag on
        // a recycled row cannot fire a callback left by a different order.
        holder.cb_select.setOnCheckedChangeListener(null);
        holder.cb_select.setChecked(bean.isSelect());
        // A click listener, unlike a checked-change listener, runs only on user taps, never on the
        // setChecked above. CompoundButton toggles before onClick runs, so isChecked already
        // returns the new state.
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                bean.setSelect(((CheckBox) v).isChecked());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(1, getSelectCount());
                }
            }
        });
        // Row taps report the position bound here, and the receiver resolves the order from the
        // list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(2, position);
                }
            }
        });
        // Pay and cancel hand over the bean captured at bind time instead of a position.
        holder.tv_pay_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(22, bean);
                }
            }
        });
        holder.tv_cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(11, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so neither onBindViewHolder nor getSelectCount runs
        // against it.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the card's checkbox, texts, product container and action buttons, all looked up once
     * when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_select;
        TextView tv_shop_name;
        TextView tv_state;
        LinearLayout ll_products;
        TextView tv_total_count;
        TextView tv_total_price;
        TextView tv_cancle_text;
        TextView tv_pay_text;

        ViewHolder(View view) {
            super(view);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            ll_products = (LinearLayout) view.findViewById(R.id.ll_products);
            tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
            tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
            tv_cancle_text = (TextView) view.findViewById(R.id.tv_cancle_text);
            tv_pay_text = (TextView) view.findViewById(R.id.tv_pay_text);
        }
    }
}

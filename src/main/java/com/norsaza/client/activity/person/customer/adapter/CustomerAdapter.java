/*
 * Binds after-sales rows in a RecyclerView: shop name, status text, the after-sales number and the
 * apply time under fixed Chinese labels, and the refund amount after a ¥ sign. The time is shown
 * to the second, and the amount goes through DoubleUtile.FormatMoney. A tap anywhere on the row
 * passes the bound position to the optional listener.
 */
package com.norsaza.client.activity.person.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.CustomerList;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 售后订单列表：店铺、售后单号、状态、退款金额和申请时间，点击进入售后详情
 */
public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets only the index, so the listener must read the row from its own list at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<CustomerList.ListBean> list;
    private OnItemClickListener onItemClickListener;

    public CustomerAdapter(Context context, List<CustomerList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.customer_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CustomerList.ListBean bean = list.get(position);
        holder.tv_shop_name.setText(bean.getShopName());
        holder.tv_state.setText(bean.getShowStatusName());
        // The labels are fixed strings joined in front of the values, so the number AS123 shows as
        // 售后单号：AS123.
        holder.tv_after_sales_no.setText("售后单号：" + bean.getAfterSalesNo());
        // This pattern includes seconds, unlike the message rows, which stop at minutes.
        holder.tv_time.setText("申请时间：" + DateTool.longToString(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // FormatMoney handles the number; only the ¥ sign is added here.
        holder.tv_money.setText("¥" + DoubleUtile.FormatMoney(bean.getRefundActualAmount()));
        // Using itemView makes the whole row clickable. The analytics call runs first, so a tap is
        // tracked with or without a listener.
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
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;
        TextView tv_state;
        TextView tv_after_sales_no;
        TextView tv_time;
        TextView tv_money;

        /**
         * Looks up the five text views once per holder, so binding a row needs no further
         * searches.
         */
        ViewHolder(View view) {
            super(view);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_after_sales_no = (TextView) view.findViewById(R.id.tv_after_sales_no);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}

/*
 * Binds freight-refund entries into RecyclerView rows that show the order number, refund status,
 * application time and formatted refund amount, and reports row taps to a listener by adapter
 * position. The caller passes the list to the constructor and sets the listener with
 * setOnItemsClickListener. The adapter reads that list directly, so later changes to it appear
 * only after the caller notifies the adapter. Each tap goes to the analytics click tracker first
 * and then to the listener.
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
import com.norsaza.client.activity.person.customer.bean.FreightList;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

/**
 * 运费退款列表：订单号、退款状态、退款金额和时间，点击进入运费退款详情
 */
public class FreightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped row's position, which is an index into the list given to the
     * constructor, so the receiver looks the bean up there itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<FreightList.ListBean> list;
    /**
     * Stays null until setOnItemsClickListener is called; taps are then only tracked and otherwise
     * ignored.
     */
    private OnItemClickListener onItemClickListener;

    public FreightAdapter(Context context, List<FreightList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.freight_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        FreightList.ListBean bean = list.get(position);
        holder.tv_order_no.setText("订单编号：" + bean.getOrderNo());
        holder.tv_state.setText(bean.getRefundStatusName());
        // The pattern renders the time on a 24-hour clock down to the second, prefixed with the
        // application-time label.
        holder.tv_time.setText("申请时间：" + DateTool.longToString(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The amount is formatted by DoubleUtile.FormatMoney and then prefixed with a yuan sign.
        holder.tv_money.setText("¥" + DoubleUtile.FormatMoney(bean.getRefundAmount()));
        // Rows are recycled, so a new listener is attached on every bind, and it captures the
        // position bound at this moment.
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
        // A null list yields zero rows, so onBindViewHolder never runs against a null list.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the four text views, looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_no;
        TextView tv_state;
        TextView tv_time;
        TextView tv_money;

        ViewHolder(View view) {
            super(view);
            tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}

/*
 * Binds message rows in a RecyclerView, and each row shows the title, the content and the creation
 * time formatted as year-month-day hour:minute. A tap goes to an optional listener set through
 * setOnItemsClickListener, which gets the row's message object and the position the row was bound
 * at. With no listener, a tap only records the click for analytics.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.bean.MoneyList;
import com.norsaza.client.utils.DateTool;

import java.util.List;

/**
 * Rows of the message list (notices and promotions): title, time and text. A row tap hands the
 * message to the listener, which follows its jump info.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped message itself, so the caller can read its jump info without looking the
     * message up by position.
     */
    public interface OnItemClickListener {
        void onItemClick(MoneyList.ListBean listBean, int position);
    }

    private Context context;
    private List<MoneyList.ListBean> list;
    private OnItemClickListener onItemClickListener;

    public MessageListAdapter(Context context, List<MoneyList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item root its layout params from
        // the parent, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final MoneyList.ListBean listBean = list.get(position);
        holder.tv_title.setText(listBean.getTitle());
        holder.tv_content.setText(listBean.getContent());
        // The pattern stops at minutes, so seconds in createTime are not shown.
        holder.tv_time.setText(DateTool.longToString(listBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics call runs before the listener check, so a tap is tracked even when
                // no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onItemClickListener != null) {
                    // Both the bean and the position were captured when this row was last bound.
                    onItemClickListener.onItemClick(listBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;

        ViewHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_message_item);
            tv_title = (TextView) view.findViewById(R.id.tv_message_title);
            tv_time = (TextView) view.findViewById(R.id.tv_message_time);
            tv_content = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }
}

/*
 * Lists ticket records, with each row showing the amount formatted as money, the ticket name, and
 * its validity period as two dates. Rows are built through the usual recycle-and-holder pattern,
 * and positions map straight to list indexes. The list is stored as passed to the constructor.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.person.bean.TicketList;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class TicketListAdapter extends BaseAdapter
{

    private Context context;
    private List<TicketList.DataBean> mData;

    public TicketListAdapter(Context context, List<TicketList.DataBean> data)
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
        // New rows are inflated and cached in a holder kept in the tag, and recycled rows read
        // that holder back.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ticket_list_item, null);
            holder.tv_tickey_money = (TextView) convertView.findViewById(R.id.tv_tickey_money);
            holder.tv_ticket_name = (TextView) convertView.findViewById(R.id.tv_ticket_name);
            holder.tv_ticket_time = (TextView) convertView.findViewById(R.id.tv_ticket_time);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // DoubleUtile.FormatMoney formats the amount first, and addComma then inserts thousands
        // separators into the result.
        holder.tv_tickey_money.setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(mData.get(position).getAmount())));
        // DateTool.longToString formats the begin and end times as year-month-day, and the two
        // dates are joined by "至" after the validity label.
        holder.tv_ticket_time.setText("有效期：" + DateTool.longToString(mData.get(position).getValidBeginTime(), "yyyy-MM-dd") + "至" + DateTool.longToString(mData.get(position).getValidEndTime(), "yyyy-MM-dd"));
        holder.tv_ticket_name.setText(mData.get(position).getName());
        return convertView;
    }

    static class ViewHolder
    {
        TextView tv_tickey_money;
        TextView tv_ticket_time;
        TextView tv_ticket_name;
    }
}

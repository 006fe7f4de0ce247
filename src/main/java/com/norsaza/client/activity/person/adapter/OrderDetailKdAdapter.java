/*
 * Binds each shipment record of an order to a row that shows the carrier name and tracking code,
 * the send date, and, when both are set, a line with the parcel weight and actual freight. The
 * copy button in each row logs an analytics click event and puts that row's tracking code on the
 * system clipboard. The check button logs a similar event and then opens
 * CommonWebViewActivityForBg on a logistics page built from the order code. The list is stored as
 * passed to the constructor, so changes to it appear once notifyDataSetChanged runs.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ListLogisticslData;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.utils.TimeFormatUtil;
import com.norsaza.client.web.CommonWebViewActivityForBg;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailKdAdapter extends BaseAdapter
{

    private Context context;
    private List<ListLogisticslData.DataBean> mData;
    /**
     * Holds the position last passed to changeSelected, as a decimal string; it starts empty.
     */
    String mSelect = "";
    /**
     * Set through setOnItemsClickListener, and stays null until that is called.
     */
    OnItemClickListener onItemClickListener;

    public OrderDetailKdAdapter(Context context, List<ListLogisticslData.DataBean> data)
    {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list view never asks getView to bind a row from
        // it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the shipment record, so callers of getItem
        // receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public void changeSelected(int positon)
    {
        // For example, changeSelected(2) stores "2" and asks every attached list view to rebind
        // its visible rows.
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    /**
     * One holder field is shared by all getView calls and is reassigned at the start of each call,
     * so it only refers to the row currently being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated and its child views are looked up once; a recycled row brings its
        // holder back through its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            // With a null root, the inflated row gets no layout params from the parent list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_kd, null);
            holder.tv_kd_info = (TextView) convertView.findViewById(R.id.tv_kd_info);
            holder.tv_kd_time = (TextView) convertView.findViewById(R.id.tv_kd_time);
            holder.tv_copy = (TextView) convertView.findViewById(R.id.tv_copy);
            holder.tv_check = (TextView) convertView.findViewById(R.id.tv_check);
            holder.tv_kd_msg = (TextView) convertView.findViewById(R.id.tv_kd_msg);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Joins the label, company name, a space and tracking code; a null name or code appears as
        // "null" through string concatenation.
        holder.tv_kd_info.setText("快递：" + mData.get(position).getLogisticsCompanyName() + " " + mData.get(position).getLogisticsCode());
        // TimeFormatUtil formats the send time as year-month-day, and the leading empty string
        // turns its result into text.
        holder.tv_kd_time.setText("" + TimeFormatUtil.getDateToString(mData.get(position).getSendTime(), "yyyy-MM-dd"));
        // The extra line appears only when weight and freight are both non-null and neither is "",
        // "0" or "0.0". For example, weight "1.5" with freight "12" shows the line, weight "0"
        // hides it, and a value such as "0.00" passes the check.
        if (mData.get(position).getPackageWeight() != null && mData.get(position).getPackageWeight().equals("") == false && mData.get(position).getPackageWeight().equals("0") == false && mData.get(position).getPackageWeight().equals("0.0") == false && mData.get(position).getFreightAmount() != null && mData.get(position).getFreightAmount().equals("") == false && mData.get(position).getFreightAmount().equals("0") == false && mData.get(position).getFreightAmount().equals("0.0") == false)
        {
            holder.tv_kd_msg.setVisibility(View.VISIBLE);
            holder.tv_kd_msg.setText("重量" + mData.get(position).getPackageWeight() + "KG，实际运费¥" + mData.get(position).getFreightAmount());
        }
        else
        {
            // Hiding here is required, because a recycled row may still show the line from an
            // earlier shipment.
            holder.tv_kd_msg.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so the captured position matches the data now in
        // this row and not the row it was first inflated for.
        holder.tv_copy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Reports the raw click to the analytics auto-track helper before the custom event
                // is built below.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                try {
                    JSONObject sPage=new JSONObject();
                    JSONObject sArgs=new JSONObject();
                    // The button id and name go into a nested object, which is stored under args
                    // as a JSON string, not as an object.
                    sPage.put("event_type","copyShippingNo");
                    sArgs.put("buttonID","copyShippingNo");
                    sArgs.put("buttonName","复制物流单号");
                    sPage.put("args", sArgs.toString());
                    sPage.put("Platform", "1005");
                    sPage.put("Client", "android");
                    // User id and phone are added only when the application holds user data with a
                    // non-null data part; otherwise the event is sent without them.
                    if(NorsaZaApplication.getInstance().getUserData()!=null && NorsaZaApplication.getInstance().getUserData().getData()!=null){
                        sPage.put("$user_id",""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        sPage.put("$phone",""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", sPage);
                } catch (JSONException e) {
                    // A JSON error is only printed, so the clipboard copy below still runs.
                    e.printStackTrace();
                }
                // Only this row's tracking code reaches the clipboard, without the company name
                // shown next to it in the row.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(mData.get(position).getLogisticsCode());
                CustomToast.makeText(context, "快递单复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        holder.tv_check.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                try {
                    JSONObject sPage=new JSONObject();
                    JSONObject sArgs=new JSONObject();
                    // Same event layout as the copy button, with its own event type, button id and
                    // button name.
                    sPage.put("event_type","checkLogistics");
                    sArgs.put("buttonID","checkLogistics");
                    sArgs.put("buttonName","查看物流");
                    sPage.put("args", sArgs.toString());
                    sPage.put("Platform", "1005");
                    sPage.put("Client", "android");
                    if(NorsaZaApplication.getInstance().getUserData()!=null && NorsaZaApplication.getInstance().getUserData().getData()!=null){
                        sPage.put("$user_id",""+NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                        sPage.put("$phone",""+NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", sPage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The target activity gets three extras: url, title and id.
                Intent intent = new Intent(context, CommonWebViewActivityForBg.class);
                // With one shipment, or for the first row, the path ends at the order code; for
                // row n above zero in a longer list, "/n" is added. For example, the third row of
                // three gets the order code followed by "/2".
                if (mData.size() > 1)
                {
                    if (position == 0)
                    {
                        // The branch is chosen by whether the app_debug string resource equals
                        // "true".
                        if ("true".equals(context.getResources().getString(R.string.app_debug)))
                        {
                            intent.putExtra("url", "https://m.shop.example/#/order/logistic/" + mData.get(position).getOrderCode());
                        }
                        else
                        {
                            intent.putExtra("url", "https://m.shop.example/#/order/logistic/" + mData.get(position).getOrderCode());
                        }
                    }
                    else
                    {
                        if ("true".equals(context.getResources().getString(R.string.app_debug)))
                        {
                            intent.putExtra("url", "https://m.shop.example/#/order/logistic/" + mData.get(position).getOrderCode() + "/" + position);
                        }
                        else
                        {
                            intent.putExtra("url", "https://m.shop.example/#/order/logistic/" + mData.get(position).getOrderCode() + "/" + position);
                        }
                    }
                }
                else
                {
                    if ("true".equals(context.getResources().getString(R.string.app_debug)))
                    {
                        intent.putExtra("url", "https://m.shop.example/#/order/logistic/" + mData.get(position).getOrderCode());
                    }
                    else
                    {
                        intent.putExtra("url", "https://m.shop.example/#/order/logistic/" + mData.get(position).getOrderCode());
                    }
                }
                // The title is fixed for every row, and id is sent as an empty string.
                intent.putExtra("title", "包裹详情");
                intent.putExtra("id", "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces any listener set before.
     */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Caches the five child views of a row, so findViewById runs once per inflated row instead of
     * on every bind.
     */
    static class ViewHolder
    {
        TextView tv_kd_info;
        TextView tv_kd_time;
        TextView tv_copy;
        TextView tv_check;
        TextView tv_kd_msg;
    }
}

/*
 * Binds each qualified coupon bean to a row of item_commit_order_dialog, showing its amount, its
 * minimum-order condition, its name, its expiry date and a checkbox that mirrors the bean's
 * checked flag. Rows are recycled through a ViewHolder kept in each view's tag. The adapter only
 * reads the beans, so a selection change has to be written into the beans before the list is
 * refreshed.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListQualifiedCouponData;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.TimeFormatUtil;

import java.util.List;

/**
 * 确认订单页选择优惠券的弹窗列表。type 1 为优惠券，3 为运费券；
 * 勾选状态取自 bean 的 checked，由页面在点击时修改后刷新。
 */
public class ComitOrderDialogAdapter extends BaseAdapter {

    private Context context;
    ViewHolder holder;
    private List<ListQualifiedCouponData.DataBean> mData;
    private int type;

    public ComitOrderDialogAdapter(Context context, List<ListQualifiedCouponData.DataBean> data, int type) {
        this.context = context;
        mData = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives an empty dialog instead of a crash.
        return (null == mData) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so the coupon data is reached only through
        // mData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first use of a row inflates the layout and looks up its views. Recycled rows
        // reuse the holder from the tag, and the shared holder field is reassigned on every call.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commit_order_dialog, null);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_tj = convertView.findViewById(R.id.tv_tj);
            holder.tv_type_name = convertView.findViewById(R.id.tv_type_name);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.cb_check = convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListQualifiedCouponData.DataBean data = mData.get(position);
        // The label depends only on the type passed to the constructor, and any type other than 3
        // is labelled as a full-reduction coupon.
        holder.tv_type_name.setText(type == 3 ? "运费券" : "满减券");
        // Whole amounts drop their decimals, so 10.0 shows "10". Other amounts, such as 10.5, go
        // through FormatMoney and then addComma.
        if ((int) data.getAmount() == data.getAmount()) {
            holder.tv_price.setText(((int) data.getAmount()) + "");
        } else {
            holder.tv_price.setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(data.getAmount())));
        }
        // A minimum order amount of zero or less means the coupon can be used without a threshold.
        if (data.getLowestOrderAmt() > 0) {
            holder.tv_tj.setText("满" + DoubleUtile.addComma(DoubleUtile.FormatMoney(data.getLowestOrderAmt())) + "元可用");
        } else {
            holder.tv_tj.setText("无门槛");
        }
        holder.tv_title.setText(data.getName() == null ? "" : data.getName());
        // An end time of zero or less leaves the date blank. Otherwise the time is formatted as
        // yyyy-MM-dd after the validity prefix.
        if (data.getValidEndTime() > 0) {
            holder.tv_time.setText("有效期至" + TimeFormatUtil.getDateToString(data.getValidEndTime(), "yyyy-MM-dd"));
        } else {
            holder.tv_time.setText("");
        }
        // 只显示状态，点击由列表的 OnItemClickListener 处理
        holder.cb_check.setChecked(data.isChecked());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_price;
        TextView tv_tj;
        TextView tv_type_name;
        TextView tv_title;
        TextView tv_time;
        CheckBox cb_check;
    }
}

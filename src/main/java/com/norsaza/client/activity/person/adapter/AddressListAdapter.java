/*
 * Backs an AdapterView with one row per address from the list given to the constructor, and keeps
 * a view holder in each row's tag so recycled rows skip the view lookups. setSelectIndex stores
 * the id of the address to mark and redraws every row, and getView compares each row's id with it
 * to show or hide the tick. Each row's edit area starts the address info screen, passing the
 * address object and a mode value of 2.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.bean.AddressList;
import com.norsaza.client.activity.person.personinfo.PersonAddressInfoActivity;

import java.util.List;

/**
 * Rows of the address list: contact, phone and full address, the default mark, the highlight of
 * the selected address (by id) and an edit button that opens the address in edit mode.
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<AddressList.DataBean> mData;
    /** id of the highlighted address */
    private String selectIndex = "";

    public AddressListAdapter(Context context, List<AddressList.DataBean> data) {
        this.context = context;
        this.mData = data;
    }

    /**
     * Any id is accepted. An id that matches no row marks nothing, and a null id also marks
     * nothing, because String.equals(null) returns false.
     */
    public void setSelectIndex(String id) {
        this.selectIndex = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AddressList.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.person_address_list_item, null);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_address_select);
            holder.tv_linkman = (TextView) convertView.findViewById(R.id.tv_address_linkman);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_address_mobile);
            holder.tv_default = (TextView) convertView.findViewById(R.id.tv_address_default);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_address_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressList.DataBean data = mData.get(position);
        holder.tv_linkman.setText(data.getLinkman());
        holder.tv_mobile.setText(data.getMobile());
        // Joins province, city, county and detail with no separator. text() turns each null part
        // into an empty string, so a null county gives province, city and detail run together,
        // with no "null" in the text.
        holder.tv_detail.setText(text(data.getProvinceName()) + text(data.getCityName())
                + text(data.getCountyName()) + text(data.getDetailAddress()));
        // Only the value 1 shows the default label. The int default 0, or any other value, hides
        // it.
        holder.tv_default.setVisibility(data.getIsDefualt() == 1 ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the tick's space in the layout, so a marked row and an unmarked row line
        // up the same way.
        holder.iv_select.setVisibility(data.getId() != null && data.getId().equals(selectIndex) ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, so a recycled row edits the address it now shows
        // rather than the one it was first built for.
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(context, PersonAddressInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressData", data);
                intent.putExtras(bundle);
                intent.putExtra("fromType", 2); //2,编辑地址
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Maps null to an empty string for the address parts.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    static class ViewHolder {
        ImageView iv_select;
        TextView tv_linkman;
        TextView tv_mobile;
        TextView tv_default;
        TextView tv_detail;
        LinearLayout ll_edit;
    }
}

/*
 * Builds one row per shop for an order-confirmation list. Each row shows the shop name, a freight
 * row only when the freight amount is not zero, item counts, the amount to pay, an editable note
 * and a nested list of that shop's products from CommitOrderTwoAdapter. The note text is written
 * back into the shop's data bean as the user types. Rows are recycled, and a ViewHolder kept in
 * each view's tag caches the child views and that row's current note watcher.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import java.util.List;

public class ComitOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row being
     * bound at that moment.
     */
    ViewHolder holder;
    String mSelect = "";
    /**
     * 列表数据
     */
    private List<ConfirmOrderData.DataBean> mData;
    OnItemClickListener onItemClickListener;

    public ComitOrderAdapter(Context context, List<ConfirmOrderData.DataBean> data) {
        this.context = context;
        // The list passed in is stored as is, so the notes that setMsg writes later land in the
        // caller's list.
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked to read from it.
        return (null == mData) ? 0 : mData.size();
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
     * 用于外部调用当前选中的position
     */
    public void changeSelected(int positon) {
        // The position is kept as text, so changeSelected(3) stores "3". notifyDataSetChanged then
        // rebinds every visible row.
        mSelect = positon + "";
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and looks up its views once. A recycled row gets the same
        // holder back from its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_name, null);
            holder.tv_shop_id = convertView.findViewById(R.id.tv_shop_id);
            holder.tv_shop_name = convertView.findViewById(R.id.tv_shop_name);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_total_count = convertView.findViewById(R.id.tv_total_count);
            holder.tv_total_price = convertView.findViewById(R.id.tv_total_price);
            holder.lv_shop_two = convertView.findViewById(R.id.lv_shop_two);
            holder.tv_yf = convertView.findViewById(R.id.tv_yf);
            holder.ll_yf = convertView.findViewById(R.id.ll_yf);
            holder.view_yf = convertView.findViewById(R.id.view_yf);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on each bind. Tapping the freight row opens
        // CommonWebViewActivityForMain with a fixed url, an empty title and id, and from_now set
        // to true.
        holder.ll_yf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //运费
                Intent intent = new Intent(context, CommonWebViewActivityForMain.class);
                intent.putExtra("url", "https://m.store.example/#/activity/freight");
                intent.putExtra("title", "");
                intent.putExtra("from_now", true);
                intent.putExtra("id", "");
                context.startActivity(intent);
            }
        });


        holder.tv_shop_name.setText(mData.get(position).getShopName());

        // A recycled row may carry the other visibility state, so both branches set the row and
        // its divider explicitly. For example, a freight amount of 8.5 shows the row with "8.5".
        if (mData.get(position).getFreightAmount() == 0 || mData.get(position).getFreightAmount() == 0.00) {
            holder.ll_yf.setVisibility(View.GONE);
            holder.view_yf.setVisibility(View.GONE);
        } else {
            holder.ll_yf.setVisibility(View.VISIBLE);
            holder.view_yf.setVisibility(View.VISIBLE);
            holder.tv_yf.setText(mData.get(position).getFreightAmount() + "");

        }
        // With styleQuantity 2 and quantity 5, this reads "共2款(5件)".
        holder.tv_total_count.setText("共" + mData.get(position).getStyleQuantity() + "款(" + mData.get(position).getQuantity() + "件)");
        holder.tv_total_price.setText(mData.get(position).getPayAmount() + "");

        // The old watcher must come off before setText. Otherwise the setText below would fire the
        // watcher of the shop this view showed before and overwrite that shop's note with this
        // shop's note.
        if (holder.noteWatcher != null) {
            holder.tv_name.removeTextChangedListener(holder.noteWatcher);
        }
        // A reused row shows this shop's own note, not the one typed for the shop it showed before
        holder.tv_name.setText(mData.get(position).getMsg());
        // The watcher captures the final position, so each edit goes through setMsg into this
        // shop's bean only.
        holder.noteWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                mData.get(position).setMsg(s.toString());
            }
        };
        holder.tv_name.addTextChangedListener(holder.noteWatcher);


        // A new nested adapter is built on every bind. The height call comes after setAdapter so
        // that it measures this shop's products.
        if (mData.get(position).getProductList() != null && mData.get(position).getProductList().size() > 0) {
            CommitOrderTwoAdapter adapter1 = new CommitOrderTwoAdapter(context, mData.get(position).getProductList());
            holder.lv_shop_two.setAdapter(adapter1);
            AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_two);
        } else {
            // Clearing the adapter drops products left over from the shop the recycled row showed
            // before.
            holder.lv_shop_two.setAdapter(null);
        }


        return convertView;
    }

    /**
     * Holds the looked-up child views, plus the watcher attached to tv_name so the next bind can
     * detach it.
     */
    static class ViewHolder {
        TextView tv_shop_id;
        TextView tv_shop_name;
        TextView tv_name, tv_total_count, tv_total_price, tv_yf;
        ListView lv_shop_two;
        LinearLayout ll_yf;
        View view_yf;
        TextWatcher noteWatcher;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stores the listener in the field.
     */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}

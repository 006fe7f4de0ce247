/*
 * Supplies a grid of one sell attribute's values on a goods detail screen. It highlights the value
 * whose id equals selectId and shows a red badge with each value's total count. The caller must
 * call setSelectIndex(String) before the grid is drawn, because getView and the count update both
 * compare against selectId. setSelectIndex(int, int) then adds to or subtracts from the selected
 * value's total and redraws, which keeps the badges in step with quantity changes made elsewhere.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodDetailGridData;

import java.util.List;

public class GoodColorTypeAdpter extends BaseAdapter {
    private Context context;
    /**
     * The count update changes these beans in place, so the caller's list sees the new totals.
     */
    private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists;
    private String selectId;

    public interface OnItemListener{
        void setOnClickListener(boolean type,int position);
    }

    private OnItemListener mListener;

    public GoodColorTypeAdpter(Context context,List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setSelectIndex(String id){
        this.selectId=id;
        this.notifyDataSetChanged();
    }

    /**
     * Type 1 adds count and any other type subtracts it, only for values with the selected id;
     * e.g. a total of 3 with (1, 2) becomes 5, and with (0, 2) becomes 1.
     */
    public void setSelectIndex(int type,int count){
        for(int i=0;i<lists.size();i++){
            if(selectId.equals(lists.get(i).getId())){
                if(type==1){
                    lists.get(i).setTotalCount(lists.get(i).getTotalCount()+count);
                } else {
                    lists.get(i).setTotalCount(lists.get(i).getTotalCount()-count);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists!=null ? lists.size():0;
    }

    @Override
    public GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Slides from 100 pixels to the left back to rest with a bounce.
        TranslateAnimation translateAnimation = new TranslateAnimation(-100.0f, 0.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new BounceInterpolator());
        //设置动画的持续时间
        translateAnimation.setDuration(1000);
        ViewHolder holder;
        // Recycled rows reuse the holder kept in the tag, so the four views are looked up only
        // once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gooddetail_grid_item, null);
            holder.tv_tab = convertView.findViewById(R.id.tv_tab);
            holder.pro_details_period_bid = convertView.findViewById(R.id.pro_details_period_bid);
            holder.iv_cursor = convertView.findViewById(R.id.iv_cursor);
            holder.ll_red=convertView.findViewById(R.id.ll_red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text colour, background and cursor, so a recycled row never keeps
        // another row's highlight.
        if(selectId.equals(lists.get(position).getId())){
            holder.tv_tab.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_tab.setBackgroundResource(R.drawable.draw_pruple_line);
            holder.iv_cursor.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else {
            holder.iv_cursor.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.tv_tab.setTextColor(context.getResources().getColor(R.color.black_000000));
            holder.tv_tab.setBackgroundResource(R.drawable.draw_white_line);
        }
        // INVISIBLE keeps the badge's space so the tabs stay aligned; totals above 99 show as 99+,
        // e.g. 150 shows 99+ and 42 shows 42.
        if(lists.get(position).getTotalCount()>0){
            holder.ll_red.setVisibility(View.VISIBLE);
            if(lists.get(position).getTotalCount()>99){
                holder.pro_details_period_bid.setText("99+");
            } else {
                holder.pro_details_period_bid.setText(""+lists.get(position).getTotalCount());
            }
        } else {
            holder.ll_red.setVisibility(View.INVISIBLE);
        }

        // Concatenating with an empty string shows the text null rather than failing when the
        // value text is missing.
        holder.tv_tab.setText(""+lists.get(position).getSellAttributeValueText());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_tab,pro_details_period_bid;
        private LinearLayout ll_red;
        private ImageView iv_cursor;
    }

    public void setOnClickListener(OnItemListener mListener){
        this.mListener=mListener;
    }
}

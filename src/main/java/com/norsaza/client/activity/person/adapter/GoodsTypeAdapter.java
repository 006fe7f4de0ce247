/*
 * Lists the chosen variants of a goods item, each with its name, price and a quantity stepper, on
 * a purchase screen. The plus and minus buttons change the bean's quantity through changeSelected
 * and redraw. They then call the listener with +1 or -1, the goods id and the unit price, so the
 * caller can update its totals. Increments stop at the bean's stock count and show a toast.
 * Decrements are allowed while the quantity is at least 1, so the lowest reachable value is 0.
 */
package com.norsaza.client.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.person.bean.CartGoodList;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter {
    private Context context;
    public List<CartGoodList> mData;
    String mSelect = "";
    /**
     * The holder is a field that each getView call reassigns; the click handlers read the bean
     * from the view tag instead.
     */
    ViewHolder holder;

    public interface OnItemClickListener {
        void onItemClick(int type,String goodsId,double value);
    }

    OnItemClickListener onItemClickListener;

    public GoodsTypeAdapter(Context context,List<CartGoodList> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CartGoodList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * For every bean with a matching goods id, type 1 adds one and any other value subtracts one,
     * e.g. a quantity of 2 becomes 3 or 1.
     */
    public void changeSelected(int type,String id) { // 刷新方法
        for(int i=0;i<mData.size();i++){
            if(id.equals(mData.get(i).getGoodsId())){
                if(type==1){
                    mData.get(i).setQuantity(mData.get(i).getQuantity()+1);
                } else {
                    mData.get(i).setQuantity(mData.get(i).getQuantity()-1);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<GoodDetailGridData.DataBean.StepPriceBean> listPrice=null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_type_item, null);
            holder.tv_oder_detail_good_name=convertView.findViewById(R.id.tv_oder_detail_good_name);
            holder.tv_dp=convertView.findViewById(R.id.tv_dp);
            holder.tv_yf=convertView.findViewById(R.id.tv_yf);
            holder.tv_reduce=convertView.findViewById(R.id.tv_reduce);
            holder.et_count=convertView.findViewById(R.id.et_count);
            holder.tv_add=convertView.findViewById(R.id.tv_add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CartGoodList goodsList=mData.get(position);
        holder.tv_oder_detail_good_name.setText(goodsList.getSellAttributeValue());
        holder.tv_yf.setText("¥"+ DoubleUtile.addComma(DoubleUtile.FormatMoney(goodsList.getPrice())));
        // The quantity is shown in an EditText, but typed edits are not read back here; only the
        // steppers change the bean.
        holder.et_count.setText(""+goodsList.getQuantity());
        // The tags hold the row's bean, so each listener acts on the item that was tapped, even
        // after the view is recycled for another row.
        holder.tv_reduce.setTag(mData.get(position));
        holder.tv_add.setTag(mData.get(position));

        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                CartGoodList cartGoodList=(CartGoodList)view.getTag();
                // At a quantity of 1 the tap still goes through and leaves 0; at 0 nothing happens
                // and the listener is not called.
                if(cartGoodList.getQuantity()>=1){
                    changeSelected(-1,cartGoodList.getGoodsId()); // 刷新
                    // The listener is called after the bean changes and gets the unit price, so it
                    // can remove one unit's cost.
                    onItemClickListener.onItemClick(-1,cartGoodList.getGoodsId(),cartGoodList.getPrice());
                }
            }
        });

        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                CartGoodList cartGoodList=(CartGoodList) view.getTag();
                // The check is strictly less than stock, so with a stock of 5 the last allowed tap
                // takes the quantity from 4 to 5.
                if(cartGoodList.getQuantity()<cartGoodList.getStockCount()){
                    changeSelected(1,cartGoodList.getGoodsId()); // 刷新
                    onItemClickListener.onItemClick(1,cartGoodList.getGoodsId(),cartGoodList.getPrice());
                } else {
                    Toast.makeText(context,"超出库存数量",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_oder_detail_good_name,tv_dp,tv_yf,tv_reduce,tv_add;
        EditText et_count;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
}

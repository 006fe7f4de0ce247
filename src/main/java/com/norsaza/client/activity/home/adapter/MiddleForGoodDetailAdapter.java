/*
 * Shows up to fifteen products in a RecyclerView, each with a thumbnail, name and price. A tap on
 * a row's content layout is reported as the row position. Images load through Glide with the
 * application context and a thumbnail style suffix on the URL. Prices go through
 * DoubleUtile.getTwoDecimal with a yuan sign in front. The click listener is set from outside with
 * setOnItemsClickListener.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class MiddleForGoodDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<XskdData.DataBean> dataList;
    DoubleUtile util = new DoubleUtile();


    OnItemClickListener onItemClickListener;

    public MiddleForGoodDetailAdapter(Context context, List<XskdData.DataBean> mumuList) {
        this.mContext = context;
        this.dataList = mumuList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.good_detail_list_item, viewGroup, false);
        RecyclerView.ViewHolder menuViewHolder = new ViewHolder(view);
        return menuViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The URL gets the high-definition thumbnail style suffix, and the image is decoded as a
        // bitmap.
        Glide.with(NorsaZaApplication.getContext())
                .load(dataList.get(position).getPicUrl()+ "?x-oss-process=style/productPic_thumbnail_hd")
                .asBitmap() // 强制Glide返回一个Bitmap对象
                .into(((MiddleForGoodDetailAdapter.ViewHolder) viewHolder).img_cover);

        ((MiddleForGoodDetailAdapter.ViewHolder) viewHolder).tv_info.setText(dataList.get(position).getItemName());
        ((MiddleForGoodDetailAdapter.ViewHolder) viewHolder).tv_price.setText("¥"+util.getTwoDecimal(dataList.get(position).getMinPrice()));

        ((MiddleForGoodDetailAdapter.ViewHolder) viewHolder).ll_content.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // position is the one captured at bind time. Because each bind sets a new
                // listener, a recycled row reports its latest position.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Caps the row count at 15. A list of 10 shows 10 and a list of 15 shows 15, while 16 or
        // 40 shows 15. A null list shows 0.
        int count = 0;
        if (dataList != null){
            if (dataList.size()<16){
                count =dataList != null?dataList.size():0;
            }else {
                count =15;
            }
        }
        return count;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_cover;
        LinearLayout ll_content;
        TextView tv_info,tv_price;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    // 从activity传入参数
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 定义接口
    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}

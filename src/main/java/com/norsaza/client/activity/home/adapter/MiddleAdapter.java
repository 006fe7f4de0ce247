/*
 * Shows a list of images from plain URL strings in a RecyclerView and reports taps on a row's
 * content layout as the row position. Each bind starts a Glide load into the row's cover image. It
 * also installs a fresh click listener that captures the bound position. The activity registers
 * the listener through setOnItemsClickListener, which must happen before any tap.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;

import java.util.List;

public class MiddleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<String> dataList;

    OnItemClickListener onItemClickListener;

    public MiddleAdapter(Context context, List<String> mumuList) {
        this.mContext = context;
        this.dataList = mumuList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jk_list_item, viewGroup, false);
        RecyclerView.ViewHolder menuViewHolder = new ViewHolder(view);
        return menuViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Loads through the application context, so the request is tied to the application rather
        // than the hosting screen. The image is decoded as a bitmap, skips Glide's own transforms
        // and animation, is center-cropped, and falls back to default_product on error.
        Glide.with(NorsaZaApplication.getContext())
                .load(dataList.get(position))
                .asBitmap()
                .dontTransform()
                .error(R.drawable.default_product)
                .dontAnimate()
                .centerCrop()
                .into(((MiddleAdapter.ViewHolder) viewHolder).img_cover);


        ((ViewHolder) viewHolder).ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Looks views up directly by id rather than through ButterKnife.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_cover;
        LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            img_cover = itemView.findViewById(R.id.img_cover);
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

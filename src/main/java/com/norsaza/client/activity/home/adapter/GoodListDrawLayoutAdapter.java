/*
 * Shows a list of category chips in a RecyclerView and reports taps back to one listener as a row
 * position. Each row's text view shows the category name and is styled from the item's checked
 * flag, so callers change the data and refresh the adapter to move the highlight. A tap reaches
 * the listener by two paths: the whole row, whose position is kept in its tag, and the text view,
 * whose listener captures the bound position. setOnItemsClickListener has to be called before the
 * first tap. Two static helpers read the screen size from the default display.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListActivityCategoryData;
import com.norsaza.client.utils.DoubleUtile;

import java.util.List;

public class GoodListDrawLayoutAdapter extends RecyclerView.Adapter<GoodListDrawLayoutAdapter.ViewHolder> implements View.OnClickListener{


    /**
     * Category rows. When this is null the list reports zero items.
     */
    private List<ListActivityCategoryData.DataBean> mData;

    DoubleUtile util = new DoubleUtile();
    protected Context context;

    private int position = 0;

    OnItemClickListener onItemClickListener;

    public GoodListDrawLayoutAdapter(List<ListActivityCategoryData.DataBean> data, Context context) {
        mData = data;
        this.context = context;
    }


    /**
     * Swaps the backing list and context but does not refresh, so the caller must notify the
     * adapter itself.
     */
    public void setmData(List<ListActivityCategoryData.DataBean> data, Context context) {
        mData = data;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.good_list_drawlayout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself handles taps on the whole row. onClick reads the row index from the
        // tag set at bind time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Holds the most recently bound position. The row-level onClick below reads the row's own
        // position from the item view's tag.
        this.position = position;
        // Rebinding a recycled row overwrites this tag, so the row-level click reports the row's
        // current position.
        holder.itemView.setTag(position);
        if (mData != null){
            holder.category_take_tv.setText(mData.get(position).getCategoryName());
        }
        // Checked items get red text on the corners_category_prue background, and others get dark
        // text on the gray one. Both branches set both properties, so a recycled row does not keep
        // styling from its previous item.
        if (mData.get(position).isChecked()){
            holder.category_take_tv.setTextColor(context.getResources().getColor(R.color.red));
            holder.category_take_tv.setBackground(context.getResources().getDrawable(R.drawable.corners_category_prue));
        }else {
            holder.category_take_tv.setTextColor(context.getResources().getColor(R.color.black_3333));
            holder.category_take_tv.setBackground(context.getResources().getDrawable(R.drawable.corners_category_gray));
        }

        holder.category_take_tv.setOnClickListener(new View.OnClickListener() {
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
        return mData != null ? mData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_take_tv)
        TextView category_take_tv;
        @BindView(R.id.ll_choise)
        LinearLayout ll_choise;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The tag is the boxed Integer stored in onBindViewHolder.
        onItemClickListener.onItemClick((Integer) view.getTag());
    }

    // 从activity传入参数
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    // 获取屏幕高度
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    // 定义接口
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

}

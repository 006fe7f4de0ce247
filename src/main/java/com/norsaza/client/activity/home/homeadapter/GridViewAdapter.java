/*
 * Adapter for one page of a paged grid. All pages share a single data list, and the last page gets
 * one extra cell that shows "+N" and opens the goods list for the activity id. getCount, getItem
 * and getItemId each turn a position on the page into an index in the whole list, curIndex *
 * pageSize + position. getView uses that index to draw either a product cell or the "more" cell. A
 * tap on any cell is passed to the OnItemListener set through setOnClickListener.
 */
package com.norsaza.client.activity.home.homeadapter;

import android.content.Context;
import android.content.Intent;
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
import com.norsaza.client.activity.bean.ListAvtivityData;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.view.CustomTextView;

import java.util.List;

//  GridView 适配器
public class GridViewAdapter extends BaseAdapter {

    private List<ListAvtivityData.DataBean.ItemListBean> mDatas;    //GridView 的数据
    /**
     * Zero-based page index; it sets which slice of mDatas this adapter shows.
     */
    private int curIndex;                                           //某一页
    private int pageSize;                                           //每页显示的大小
    /**
     * Only used for the "+N" label of the more cell.
     */
    private int activityItemNum = 0;                                //更多商品的数量
    private String id = "";                                         //活动的id，进入商品列表时传递
    private LayoutInflater inflater;
    private Context context;


    public GridViewAdapter(Context context, List<ListAvtivityData.DataBean.ItemListBean> mDatas, int curIndex,
            int pageSize, int activityItemNum, String id) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.activityItemNum = activityItemNum;
        this.id = id;

    }

    @Override
    public int getCount() {
        // A page that is full and has more items after it shows pageSize cells; otherwise it shows
        // what is left plus one more cell. Example with 10 items and pageSize 8: page 0 gives 8,
        // and page 1 gives 10 - 8 + 1 = 3 cells, for indexes 8, 9 and 10.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize + 1);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when there is no recycled view; a reused view gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_activityItemNum = (TextView) convertView.findViewById(R.id.tv_activityItemNum);
            viewHolder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
            viewHolder.info = (LinearLayout) convertView.findViewById(R.id.info);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.textView_price = (CustomTextView) convertView.findViewById(R.id.textView_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The index in the whole list. It is equal to mDatas.size() only for the extra cell at the
        // end of the last page.
        final int pos = position + curIndex * pageSize;

        //   最后一格显示“+数量”，点击进入商品列表
        if (pos == mDatas.size()) {
            viewHolder.ll_more.setVisibility(View.VISIBLE);
            viewHolder.info.setVisibility(View.GONE);
            viewHolder.tv_activityItemNum.setText("+" + activityItemNum);
            viewHolder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    Intent intent = new Intent(context, GoodListActivity.class);
                    intent.putExtra("appLinkTypeValue", "" + id);
                    context.startActivity(intent);
                }
            });
        } else {
            // A reused view may have been the more cell before, so both visibilities are set again
            // here.
            viewHolder.ll_more.setVisibility(View.GONE);
            viewHolder.info.setVisibility(View.VISIBLE);
            // Because of this bound check, an index beyond the list leaves the cell's old contents
            // as they were.
            if (pos < mDatas.size()) {
                viewHolder.tv.setText(mDatas.get(pos).getItemName());

                // Uses R.drawable.default_product as the fallback image for the product picture.
                GlideLoadUtils.getInstance()
                        .glideLoad(context, mDatas.get(pos).getPicUrl(), viewHolder.iv, R.drawable.default_product);

                viewHolder.textView_price.setText(
                        "¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(mDatas.get(pos).getMinPrice())));
            }
        }

        // Set on every cell, the more cell included, and it passes the index in the whole list
        // rather than the position on the page.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                mListener.setOnClickListener(true, pos);
            }
        });

        return convertView;
    }

    class ViewHolder {

        public TextView tv_activityItemNum;     //更多商品的数量
        public LinearLayout ll_more;            //点击进入商品列表
        public LinearLayout info;               //详情布局
        public ImageView iv;                    //图片
        public TextView tv;                     //商品名字
        public CustomTextView textView_price;   //价格
    }

    private OnItemListener mListener;

    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback for cell taps; the boolean passed is always true, and position is the index into
     * the whole list.
     */
    public interface OnItemListener {

        void setOnClickListener(boolean clicked, int position);
    }
}

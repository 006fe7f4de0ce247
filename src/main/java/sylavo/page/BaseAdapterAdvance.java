/*
 * Adapts a list to a RecyclerView and adds one footer row whenever the list is non-empty and its
 * size is an exact multiple of the page size. getItemCount and getItemViewType together decide
 * where the footer sits. onCreateViewHolder inflates either the caller's item layout or the footer
 * layout. onBindViewHolder hands only real data rows to the caller's ItemViewHandler, which fills
 * them through ViewHolder's cached view lookups.
 */
package sylavo.page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsaza.client.R;

import java.util.List;

/**
 * RecyclerView适配器(可实现显示更多功能的适配器)
 */
public class BaseAdapterAdvance<T> extends RecyclerView.Adapter<BaseAdapterAdvance.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private LayoutInflater mInflater;
    private List<T> mList;
    /**
     * Page size used by the footer test; it must be non-zero, since getItemCount and
     * getItemViewType take the list size modulo this value.
     */
    private int mPageSize = 10;

    /** 回调接口：itemView视图的绑定方法 */
    public interface ItemViewHandler {
        /** itemView视图的绑定方法 */
        void binderViewHolder(int position, ViewHolder holder);
    }

    private int layoutId;
    private ItemViewHandler mItemViewHandler;

    /**
     * 指定每页条数的调用入口
     * @param list 数据列表，长度为pageSize的整数倍时在末尾显示底部视图
     * @param layoutId 每个item的布局id
     * @param pageSize 一页中显示的item数
     * @param mItemViewHandler 回调接口：itemView视图的绑定方法
     */
    public BaseAdapterAdvance(Context context, List<T> list, int layoutId, int pageSize, BaseAdapterAdvance.ItemViewHandler mItemViewHandler) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.layoutId = layoutId;
        this.mItemViewHandler = mItemViewHandler;
        this.mPageSize = pageSize;
    }

    /** 使用默认每页条数(10)的调用入口 */
    public BaseAdapterAdvance(Context context, List<T> list, int layoutId, BaseAdapterAdvance.ItemViewHandler mItemViewHandler) {
        // mPageSize keeps its default of 10 with this constructor.
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.layoutId = layoutId;
        this.mItemViewHandler = mItemViewHandler;
    }

    /** 根据视图类型创建item或底部视图的ViewHolder */
    @Override
    public BaseAdapterAdvance.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseAdapterAdvance.ViewHolder holder = null;
        View convertView;

        if (viewType == TYPE_ITEM) {
            convertView = mInflater.inflate(layoutId, parent, false);
            holder = new BaseAdapterAdvance.ViewHolder(convertView);

        } else if (viewType == TYPE_FOOTER) {
            convertView = mInflater.inflate(R.layout.recycle_footview, parent, false);
            holder = new BaseAdapterAdvance.ViewHolder(convertView);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseAdapterAdvance.ViewHolder holder, int position) {
        // 底部视图不交给mItemViewHandler绑定
        if (position < mList.size()) {
            // Positions below the list size are data rows; the footer sits at position size and
            // keeps its layout exactly as inflated.
            mItemViewHandler.binderViewHolder(position, holder);
        }
    }

    /**
     * 以position作为item的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //总共多少条
    @Override
    public int getItemCount() {
        //列表非空且恰为整页时，多出一项用于显示底部视图
        if (mList.size()>0&&mList.size() % mPageSize == 0) {
            // Example: pageSize 10 and 20 items give 21 rows, the last one being the footer; 15
            // items give 15 rows and no footer. An empty list shows nothing, not even the footer.
            return mList.size() + 1;
        }

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        //列表恰为整页时，最后一项为底部视图
        if (mList.size() % mPageSize == 0 && position + 1 == getItemCount()) {
            return TYPE_FOOTER;

        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 通用的ViewHolder基类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mConvertView = itemView;
            this.mViews = new SparseArray();
        }

        public <T extends View> T getView(int viewId) {
            // Each id is looked up with findViewById once and then served from mViews; an id that
            // is not found stores null, so it is searched again on the next call.
            View view = (View) this.mViews.get(viewId);
            if (view == null) {
                view = this.mConvertView.findViewById(viewId);
                this.mViews.put(viewId, view);
            }

            // Unchecked cast: the type the caller expects must match the actual view, or a
            // ClassCastException surfaces at the call site.
            return (T) view;
        }

        public View getConvertView() {
            return this.mConvertView;
        }
    }
}

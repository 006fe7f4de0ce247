/*
 * Shows a horizontally scrolling row of XskdData.DataBean entries and passes the position of a
 * tapped entry to one listener set by the caller. It follows the same steps as HomeMiddleView but
 * uses its own layout, home_middle_view_for_new, and MiddleForGoodDetailAdapter. The constructors
 * inflate the layout and set a horizontal layout manager. showJkData copies the rows into the
 * view's own list, installs a new adapter and forwards that adapter's taps to the stored listener.
 * setOnItemsClickListener should be called before rows are shown and tapped, because the
 * forwarding calls the listener without a null check.
 */
package com.norsaza.client.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norsaza.client.R;
import com.norsaza.client.activity.home.adapter.MiddleForGoodDetailAdapter;
import com.norsaza.client.activity.home.adapter.XskdData;

import java.util.ArrayList;
import java.util.List;

public class HomeMiddleViewForGoodDetail extends LinearLayout implements RecommandView {
    private View rootView;
    private MiddleForGoodDetailAdapter jkAdapter;

    private RecyclerView recyclerJk;
    private ArrayList<XskdData.DataBean> dataListJk = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    private Context context;

    public HomeMiddleViewForGoodDetail(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeMiddleViewForGoodDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public HomeMiddleViewForGoodDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Because this is passed as the root, the layout becomes this view's children, and
        // recyclerView1 is found inside it.
        rootView = View.inflate(getContext(), R.layout.home_middle_view_for_new, this);
        dataListJk = new ArrayList<>();
        recyclerJk = rootView.findViewById(R.id.recyclerView1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // With horizontal orientation the entries sit side by side and scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerJk.setLayoutManager(linearLayoutManager);
    }

    /**
     * A null list is ignored. Otherwise its rows replace those already held, so the tiles stay the
     * list the caller's taps index into.
     */
    public void showJkData(List<XskdData.DataBean> data) {
        if (data != null) {
            dataListJk.clear();
            dataListJk.addAll(data);
            // A fresh adapter over the whole list is set each call, which also resets scrolling.
            jkAdapter = new MiddleForGoodDetailAdapter(context, dataListJk);
            recyclerJk.setAdapter(jkAdapter);
            jkAdapter.setOnItemsClickListener(new MiddleForGoodDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The index refers to dataListJk, which holds the same rows in the same order
                    // as the caller's list.
                    HomeMiddleViewForGoodDetail.this.onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public void onBoutiqueGoods(String result) {

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

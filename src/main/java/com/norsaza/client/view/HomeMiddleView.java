/*
 * Shows a horizontally scrolling row of tiles built from a list of strings and passes the position
 * of a tapped tile to one listener set by the caller. Each constructor inflates the layout and
 * sets a horizontal layout manager, so the row is ready before any data arrives. showJkData then
 * copies the strings into the view's own list and sets a new adapter, wiring that adapter's taps
 * to the stored listener. The listener should be set before a tile can be tapped, because the
 * forwarding calls it without a check.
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
import com.norsaza.client.activity.home.adapter.MiddleAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeMiddleView extends LinearLayout implements RecommandView {
    private View rootView;
    private MiddleAdapter jkAdapter;

    private RecyclerView recyclerJk;
    private ArrayList<String> dataListJk = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    private Context context;

    public HomeMiddleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public HomeMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so rootView
        // is this view and the lookup below searches its children.
        rootView = View.inflate(getContext(), R.layout.home_middle_view, this);
        dataListJk = new ArrayList<>();
        recyclerJk = rootView.findViewById(R.id.recyclerView1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerJk.setLayoutManager(linearLayoutManager);
    }

    /**
     * A null list is ignored and the current tiles stay. Otherwise the new strings replace the
     * held ones, and a fresh adapter is built over them, so the tiles match the latest list.
     */
    public void showJkData(List<String> data) {
        if (data != null) {
            dataListJk.clear();
            dataListJk.addAll(data);
            jkAdapter = new MiddleAdapter(context, dataListJk);
            recyclerJk.setAdapter(jkAdapter);
            jkAdapter.setOnItemsClickListener(new MiddleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is the adapter's index into dataListJk, so the caller can look
                    // the string up in the list it passed in.
                    HomeMiddleView.this.onItemClickListener.onItemClick(position);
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

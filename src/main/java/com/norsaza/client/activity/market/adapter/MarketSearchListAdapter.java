/*
 * Adds nothing to GoodListAdapter but a forwarding constructor, so binding, the overlay and every
 * listener behave exactly as in the parent.
 */
package com.norsaza.client.activity.market.adapter;

import android.content.Context;

import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.home.adapter.GoodListAdapter;

import java.util.List;

/**
 * 市场商品列表（两列），与活动商品列表相同。点"更多"打开蒙层：找相似、收藏。
 */
public class MarketSearchListAdapter extends GoodListAdapter {

    public MarketSearchListAdapter(List<GoodListSearchItemData.DataBean.ListBean> data, Context context) {
        super(data, context);
    }
}

package com.norsaza.client.activity.search.adapter;

import android.content.Context;

import com.norsaza.client.activity.home.adapter.GoodLikeAdapter;
import com.norsaza.client.activity.search.bean.SearchGood;

import java.util.List;

/**
 * 按图搜款结果列表（两列）: the similar-goods grid over the photo search's rows.
 */
public class SearchGoodAdapter extends GoodLikeAdapter {

    public SearchGoodAdapter(List<SearchGood.ListBean> data, Context context) {
        super(data, context);
    }
}

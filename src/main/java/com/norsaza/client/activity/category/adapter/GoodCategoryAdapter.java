/*
 * Adds nothing to GoodListAdapter: the constructor passes the list and context straight to the
 * parent, so all binding and click behavior come from GoodListAdapter.
 */
package com.norsaza.client.activity.category.adapter;

import android.content.Context;

import com.norsaza.client.activity.bean.GoodListSearchItemData;
import com.norsaza.client.activity.home.adapter.GoodListAdapter;

import java.util.List;

/**
 * 分类/搜索商品列表（两列），与活动商品列表相同。点"更多"打开蒙层：找相似、收藏。
 */
public class GoodCategoryAdapter extends GoodListAdapter {

    public GoodCategoryAdapter(List<GoodListSearchItemData.DataBean.ListBean> data, Context context) {
        super(data, context);
    }
}

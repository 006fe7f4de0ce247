/*
 * Butter Knife binding for GoodLoseLikeActivity, binding the same nine ids to the same field names
 * and types as the GoodLikeActivity binding, so this activity's layout must provide all of them
 * too. Construction fills the fields, and unbind nulls them and then the target, after which the
 * binding cannot be used again.
 */
package com.norsaza.client.activity.home.goodlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;

public class GoodLoseLikeActivity_ViewBinding<T extends GoodLoseLikeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GoodLoseLikeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails fast with an exception naming the field when its id is absent from
        // source or has another view type. A layout lacking tv_nomal_price, for example, stops the
        // whole binding.
        target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
        target.rv_gdlist = Utils.findRequiredViewAsType(source, R.id.rv_gdlist, "field 'rv_gdlist'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
        target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
        target.ll_no_list = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'll_no_list'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_nomal_price = Utils.findRequiredViewAsType(source, R.id.tv_nomal_price, "field 'tv_nomal_price'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since after the first call target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPullToRefreshView = null;
        target.rv_gdlist = null;
        target.scrollView = null;
        target.goto_top = null;
        target.ll_no_list = null;
        target.image = null;
        target.tv_info = null;
        target.tv_price = null;
        target.tv_nomal_price = null;

        // Cleared last, after every field, so the null check above catches any later call.
        this.target = null;
    }
}

/*
 * Connects SearchGoodActivity's six view fields to views found by id inside a given source view,
 * and clears them again on unbind. The constructor must run before the activity uses those fields,
 * and unbind can succeed only once per binding.
 */
package com.norsaza.client.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;

public class SearchGoodActivity_ViewBinding<T extends SearchGoodActivity> implements Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public SearchGoodActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view has a
        // different type. The quoted field name is used in that failure message.
        target.rv_gdlist = Utils.findRequiredViewAsType(source, R.id.rv_gdlist, "field 'rv_gdlist'", RecyclerView.class);
        target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
        target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
        target.goto_exercise = Utils.findRequiredViewAsType(source, R.id.goto_exercise, "field 'goto_exercise'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
        target.ll_no_list = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'll_no_list'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_gdlist = null;
        target.mPullToRefreshView = null;
        target.goto_top = null;
        target.goto_exercise = null;
        target.scrollView = null;
        target.ll_no_list = null;

        // Dropping the reference keeps this binding from holding the activity after its views are
        // released.
        this.target = null;
    }
}

/*
 * Looks up eight views inside a MarketSearchFragment's inflated layout and assigns them to its
 * fields, then clears the same fields on unbind; the target reference marks whether the binding is
 * still live.
 */
package com.norsaza.client.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;

/**
 * T may be MarketSearchFragment or a subclass whose fields are accessible from this package.
 */
public class MarketSearchFragment_ViewBinding<T extends MarketSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MarketSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view has another class, naming the
    // quoted field in the message; fields set before a failure stay set.
    target.rv_gdlist = Utils.findRequiredViewAsType(source, R.id.rv_gdlist, "field 'rv_gdlist'", RecyclerView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_shuaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shuaixuan, "field 'tv_shuaixuan'", TextView.class);
    target.tv_pifajia = Utils.findRequiredViewAsType(source, R.id.tv_pifajia, "field 'tv_pifajia'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    // mPullToRefreshView is filled from R.id.refreshLayout, so the field name and the id differ.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, since this.target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_gdlist = null;
    target.image = null;
    target.tv_shuaixuan = null;
    target.tv_pifajia = null;
    target.tv_sale_num = null;
    target.goto_top = null;
    target.mPullToRefreshView = null;
    target.scrollView = null;

    // Marks the binding cleared, so later calls fail at the check above.
    this.target = null;
  }
}

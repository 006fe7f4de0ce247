/*
 * Fills the view fields of a PaySucessActivity from its layout and clears them again. The
 * constructor looks up each id under the source view, checks its class and assigns it to the
 * activity. unbind nulls the same fields and the target reference, and a second unbind throws
 * IllegalStateException.
 */
package com.norsaza.client.activity.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;

public class PaySucessActivity_ViewBinding<T extends PaySucessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySucessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is missing or the view is
    // of another class.
    target.tv_goto_home = Utils.findRequiredViewAsType(source, R.id.tv_goto_home, "field 'tv_goto_home'", TextView.class);
    target.tv_goto_order = Utils.findRequiredViewAsType(source, R.id.tv_goto_order, "field 'tv_goto_order'", TextView.class);
    target.ll_all_price = Utils.findRequiredViewAsType(source, R.id.ll_all_price, "field 'll_all_price'", LinearLayout.class);
    target.tv_shr = Utils.findRequiredViewAsType(source, R.id.tv_shr, "field 'tv_shr'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.gv_rxbk = Utils.findRequiredViewAsType(source, R.id.gv_rxbk, "field 'gv_rxbk'", RecyclerView.class);
    // The field mPullToRefreshView is bound to the view with id refreshLayout, so here the field
    // name and the id differ.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
  }

  /**
   * Overrides must call this version so the fields above are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_goto_home = null;
    target.tv_goto_order = null;
    target.ll_all_price = null;
    target.tv_shr = null;
    target.tv_address = null;
    target.tv_price = null;
    target.gv_rxbk = null;
    target.mPullToRefreshView = null;
    target.scrollView = null;

    this.target = null;
  }
}

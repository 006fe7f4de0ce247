/*
 * Connects seven views of the pay-order page to the fragment's fields and later clears them. The
 * constructor finds each view by id in source and checks its type: the refresh layout, the
 * ZoomRecyclerView list, the scroll view, the back-to-top image, the empty-list layout, the bottom
 * bar and the pay-all text. unbind sets each of those fields back to null and drops the target. A
 * required view that is missing or has the wrong type makes the constructor fail.
 */
package com.norsaza.client.activity.person.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;

public class OrderPayFragment_ViewBinding<T extends OrderPayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.lv_customer_list = Utils.findRequiredViewAsType(source, R.id.lv_customer_list, "field 'lv_customer_list'", ZoomRecyclerView.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.ll_no_list = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'll_no_list'", LinearLayout.class);
    target.rl_buttom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rl_buttom'", RelativeLayout.class);
    target.tv_all_pay = Utils.findRequiredViewAsType(source, R.id.tv_all_pay, "field 'tv_all_pay'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared, so each instance supports exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshView = null;
    target.lv_customer_list = null;
    target.goto_top = null;
    target.scrollView = null;
    target.ll_no_list = null;
    target.rl_buttom = null;
    target.tv_all_pay = null;

    this.target = null;
  }
}

/*
 * Connects the view fields of a FreigthOrderFragment to the views of its inflated layout and
 * clears them again. The constructor finds each view by id and casts it to the field's type;
 * unbind sets every field to null and drops its target reference.
 */
package com.norsaza.client.activity.person.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;

public class FreigthOrderFragment_ViewBinding<T extends FreigthOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreigthOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.lv_customer_list = Utils.findRequiredViewAsType(source, R.id.lv_customer_list, "field 'lv_customer_list'", ZoomRecyclerView.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.ll_no_list = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'll_no_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshView = null;
    target.lv_customer_list = null;
    target.goto_top = null;
    target.scrollView = null;
    target.ll_no_list = null;

    this.target = null;
  }
}

/*
 * Butter Knife binder for FLFragment6 covering five views: SmartRefreshLayout, RecycerScrollView,
 * LinearLayout, ImageView and ListView. The constructor throws as soon as any id is missing or
 * bound to a different class, so layout and fragment fields have to match.
 */
package com.norsaza.client.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Copies the views of fl_rv into FLFragment6's fields; unbind clears them.
 */
public class FLFragment6_ViewBinding<T extends FLFragment6> implements Unbinder {
  protected T target;

  @UiThread
  public FLFragment6_ViewBinding(T target, View source) {
    this.target = target;

    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    // The cast target is the custom RecycerScrollView from this package, so the layout must use
    // that class for the scrollView id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call throws here rather than touching a
    // fragment whose views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshView = null;
    target.scrollView = null;
    target.ll_default = null;
    target.image = null;
    target.rv = null;

    this.target = null;
  }
}

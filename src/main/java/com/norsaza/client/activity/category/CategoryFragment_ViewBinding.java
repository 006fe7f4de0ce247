/*
 * Fills CategoryFragment's seven view fields from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has a different type. unbind sets the same fields back to null and drops target.
 */
package com.norsaza.client.activity.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.view.MainViewPager;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", MainViewPager.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", RelativeLayout.class);
    target.iv_carmera = Utils.findRequiredViewAsType(source, R.id.iv_carmera, "field 'iv_carmera'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.iv_notification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'iv_notification'", ImageView.class);
    target.tv_information_red = Utils.findRequiredViewAsType(source, R.id.tv_information_red, "field 'tv_information_red'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.fragmentContainer = null;
    target.ll_search = null;
    target.iv_carmera = null;
    target.iv_ad = null;
    target.iv_notification = null;
    target.tv_information_red = null;

    // Clearing the reference is what makes a repeated unbind reach the check above.
    this.target = null;
  }
}

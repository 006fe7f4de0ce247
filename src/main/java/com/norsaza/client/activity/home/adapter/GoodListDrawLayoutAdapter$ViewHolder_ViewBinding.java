/*
 * Binds the two views of a GoodListDrawLayoutAdapter row to the holder's fields and clears them
 * again. The constructor looks each view up in the row by id and casts it. unbind must then be
 * called at most once.
 */
package com.norsaza.client.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class GoodListDrawLayoutAdapter$ViewHolder_ViewBinding<T extends GoodListDrawLayoutAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodListDrawLayoutAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.category_take_tv = Utils.findRequiredViewAsType(source, R.id.category_take_tv, "field 'category_take_tv'", TextView.class);
    target.ll_choise = Utils.findRequiredViewAsType(source, R.id.ll_choise, "field 'll_choise'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.category_take_tv = null;
    target.ll_choise = null;

    this.target = null;
  }
}

/*
 * Connects the customer screen's views to its fields through ButterKnife. The constructor finds
 * each required view in the source by id and casts it to the field's type, and unbind clears the
 * fields. unbind works only once, because a second call finds target null and throws.
 */
package com.norsaza.client.activity.person.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class CustomerActivity_ViewBinding<T extends CustomerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.bar_left_text = Utils.findRequiredViewAsType(source, R.id.bar_left_text, "field 'bar_left_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.ivCursor = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.viewpager = null;
    target.bar_left_text = null;
  }
}

/*
 * Binds the four views of FreightLogisticsActivity to its fields by id, then clears them again.
 * The constructor must run before the activity touches those fields, and unbind throws if it is
 * called a second time.
 */
package com.norsaza.client.activity.person.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ClearEditText;

public class FreightLogisticsActivity_ViewBinding<T extends FreightLogisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FreightLogisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails if its id is absent under source. et_value must also be a
    // ClearEditText.
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.et_value = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'et_value'", ClearEditText.class);
    target.ll_logistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'll_logistics'", RelativeLayout.class);
    target.tv_companies = Utils.findRequiredViewAsType(source, R.id.tv_companies, "field 'tv_companies'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    // Clears the member before nulling the fields, so a repeated unbind reaches the null check and
    // throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit = null;
    target.et_value = null;
    target.ll_logistics = null;
    target.tv_companies = null;
  }
}

/*
 * Connects OrderBackActivity's nine annotated view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each id in the source view and assigns it to the
 * target's field. unbind reverses this and can run only once.
 */
package com.norsaza.client.activity.person.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class OrderBackActivity_ViewBinding<T extends OrderBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_tk_info = Utils.findRequiredViewAsType(source, R.id.tv_tk_info, "field 'tv_tk_info'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_tk_price = Utils.findRequiredViewAsType(source, R.id.tv_tk_price, "field 'tv_tk_price'", TextView.class);
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lv_shop'", ListView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_yfyf = Utils.findRequiredViewAsType(source, R.id.tv_order_yfyf, "field 'tv_order_yfyf'", TextView.class);
    target.tv_tk_js = Utils.findRequiredViewAsType(source, R.id.tv_tk_js, "field 'tv_tk_js'", TextView.class);
    target.ll_hdyh = Utils.findRequiredViewAsType(source, R.id.ll_hdyh, "field 'll_hdyh'", LinearLayout.class);
    target.ll_bt = Utils.findRequiredViewAsType(source, R.id.ll_bt, "field 'll_bt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tk_info = null;
    target.iv_close = null;
    target.tv_tk_price = null;
    target.lv_shop = null;
    target.tv_order_price = null;
    target.tv_order_yfyf = null;
    target.tv_tk_js = null;
    target.ll_hdyh = null;
    target.ll_bt = null;

    // Dropping the target reference marks this binding as used up and releases the activity.
    this.target = null;
  }
}

/*
 * Looks up each view that a FootListAdapter row holder needs in the inflated row and stores it in
 * the holder's fields, then clears them on unbind. The target reference shows whether the bindings
 * are live, so unbind can run only once per binding.
 */
package com.norsaza.client.activity.person.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class FootListAdapter$ViewHolder_ViewBinding<T extends FootListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FootListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, and the string names the field in the error raised when the id is
    // missing or the view has another type.
    target.ll_item_click = Utils.findRequiredViewAsType(source, R.id.ll_item_click, "field 'll_item_click'", LinearLayout.class);
    target.iv_choice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'iv_choice'", CheckBox.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_goods_state = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tv_goods_state'", TextView.class);
    // view_line only needs to be a plain View, so no type is checked.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_cancle_text = Utils.findRequiredViewAsType(source, R.id.tv_cancle_text, "field 'tv_cancle_text'", TextView.class);
    target.tv_add_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tv_add_cart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_item_click = null;
    target.iv_choice = null;
    target.tv_goods_price = null;
    target.tv_goods_name = null;
    target.iv_image = null;
    target.tv_goods_state = null;
    target.view_line = null;
    target.tv_cancle_text = null;
    target.tv_add_cart = null;

    // Clearing target last is what lets the check above catch a repeated call.
    this.target = null;
  }
}

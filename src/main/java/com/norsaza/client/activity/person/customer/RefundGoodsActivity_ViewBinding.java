/*
 * Connects RefundGoodsActivity's annotated view fields to views in the inflated layout, and later
 * clears them. The constructor looks up each id in source and assigns it to the field of the same
 * name on target. unbind sets every field and the stored target to null.
 */
package com.norsaza.client.activity.person.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.NoScrollListView;

public class RefundGoodsActivity_ViewBinding<T extends RefundGoodsActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity; it becomes null after the first unbind.
   */
  protected T target;

  @UiThread
  public RefundGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_state_delete = Utils.findRequiredViewAsType(source, R.id.rl_state_delete, "field 'rl_state_delete'", RelativeLayout.class);
    target.iv_state_delete = Utils.findRequiredViewAsType(source, R.id.iv_state_delete, "field 'iv_state_delete'", ImageView.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", RelativeLayout.class);
    target.rl_name_state = Utils.findRequiredViewAsType(source, R.id.rl_name_state, "field 'rl_name_state'", RelativeLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    target.iv_choice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'iv_choice'", CheckBox.class);
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lv_shop'", NoScrollListView.class);
    target.tv_pay_text = Utils.findRequiredViewAsType(source, R.id.tv_pay_text, "field 'tv_pay_text'", TextView.class);
    target.et_refund_meno = Utils.findRequiredViewAsType(source, R.id.et_refund_meno, "field 'et_refund_meno'", EditText.class);
    target.tv_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tv_refund_money'", TextView.class);
    target.tv_cancle_text = Utils.findRequiredViewAsType(source, R.id.tv_cancle_text, "field 'tv_cancle_text'", TextView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_state_delete = null;
    target.iv_state_delete = null;
    target.ll_button = null;
    target.rl_name_state = null;
    target.ll_check = null;
    target.cb_select = null;
    target.iv_choice = null;
    target.lv_shop = null;
    target.tv_pay_text = null;
    target.et_refund_meno = null;
    target.tv_refund_money = null;
    target.tv_cancle_text = null;
    target.tv_order_title = null;

    // Cleared last, once the fields are null, so the activity and its views are no longer
    // referenced from here.
    this.target = null;
  }
}

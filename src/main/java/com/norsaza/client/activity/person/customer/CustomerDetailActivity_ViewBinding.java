/*
 * Binds the views of a CustomerDetailActivity (or a subclass) to its fields, and later clears
 * them. The constructor looks up each view in `source` by resource id, casts it to the field's
 * type and assigns it into `target`. `unbind` sets the same fields back to null and drops its own
 * reference to the target. Construct it only after the layout is inflated, and call `unbind` at
 * most once; a second call throws.
 */
package com.norsaza.client.activity.person.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.NoScrollListView;
import com.norsaza.client.activity.widgt.TimerView;

/**
 * The type parameter lets one binder fill the fields of any subclass of CustomerDetailActivity.
 */
public class CustomerDetailActivity_ViewBinding<T extends CustomerDetailActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads views from a live hierarchy.
   */
  @UiThread
  public CustomerDetailActivity_ViewBinding(T target, View source) {
    // The target is stored before the lookups, so `unbind` can reach it later.
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from `source` or the view has another
    // type. The quoted text names the field in that exception's message, so a layout mismatch
    // fails here, not on first use.
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_freight_money = Utils.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'tv_freight_money'", TextView.class);
    target.rl_logistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rl_logistics'", RelativeLayout.class);
    target.tv_after_type_name = Utils.findRequiredViewAsType(source, R.id.tv_after_type_name, "field 'tv_after_type_name'", TextView.class);
    target.ll_user_address = Utils.findRequiredViewAsType(source, R.id.ll_user_address, "field 'll_user_address'", LinearLayout.class);
    target.tv_shr_name = Utils.findRequiredViewAsType(source, R.id.tv_shr_name, "field 'tv_shr_name'", TextView.class);
    target.tv_shr_tel = Utils.findRequiredViewAsType(source, R.id.tv_shr_tel, "field 'tv_shr_tel'", TextView.class);
    target.tv_shr_address = Utils.findRequiredViewAsType(source, R.id.tv_shr_address, "field 'tv_shr_address'", TextView.class);
    target.ll_timer_state = Utils.findRequiredViewAsType(source, R.id.ll_timer_state, "field 'll_timer_state'", LinearLayout.class);
    target.tv_after_no = Utils.findRequiredViewAsType(source, R.id.tv_after_no, "field 'tv_after_no'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    // The view is cast to the custom TimerView class, so the layout must declare that exact widget
    // under this id.
    target.tv_timerview = Utils.findRequiredViewAsType(source, R.id.tv_timerview, "field 'tv_timerview'", TimerView.class);
    target.tv_time_state = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'tv_time_state'", TextView.class);
    target.tv_time_state1 = Utils.findRequiredViewAsType(source, R.id.tv_time_state1, "field 'tv_time_state1'", TextView.class);
    target.tv_oder_memo = Utils.findRequiredViewAsType(source, R.id.tv_oder_memo, "field 'tv_oder_memo'", TextView.class);
    target.tv_detail_num = Utils.findRequiredViewAsType(source, R.id.tv_detail_num, "field 'tv_detail_num'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    // Uses the untyped lookup, so `view_address` is a plain View and any widget class is accepted
    // under that id.
    target.view_address = Utils.findRequiredView(source, R.id.view_address, "field 'view_address'");
    target.tv_logistics_state = Utils.findRequiredViewAsType(source, R.id.tv_logistics_state, "field 'tv_logistics_state'", TextView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_logisticsNo = Utils.findRequiredViewAsType(source, R.id.tv_logisticsNo, "field 'tv_logisticsNo'", TextView.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    // Cast to NoScrollListView; a regular ListView under this id would fail the type check.
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lv_shop'", NoScrollListView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.rl_top_kefu = Utils.findRequiredViewAsType(source, R.id.rl_top_kefu, "field 'rl_top_kefu'", RelativeLayout.class);
    target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
    target.tv_pay_text = Utils.findRequiredViewAsType(source, R.id.tv_pay_text, "field 'tv_pay_text'", TextView.class);
    target.tv_cancle_text = Utils.findRequiredViewAsType(source, R.id.tv_cancle_text, "field 'tv_cancle_text'", TextView.class);
    target.ll_finish_time = Utils.findRequiredViewAsType(source, R.id.ll_finish_time, "field 'll_finish_time'", LinearLayout.class);
    target.tv_finish_time = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tv_finish_time'", TextView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.iv_order_state = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'iv_order_state'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: `this.target` is nulled at the end, so unbinding twice throws
    // here and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity no longer refers to views from the destroyed layout.
    // Any later use of these fields in the activity gets null.
    target.tv_order_state = null;
    target.tv_freight_money = null;
    target.rl_logistics = null;
    target.tv_after_type_name = null;
    target.ll_user_address = null;
    target.tv_shr_name = null;
    target.tv_shr_tel = null;
    target.tv_shr_address = null;
    target.ll_timer_state = null;
    target.tv_after_no = null;
    target.tv_order_no = null;
    target.tv_create_time = null;
    target.tv_timerview = null;
    target.tv_time_state = null;
    target.tv_time_state1 = null;
    target.tv_oder_memo = null;
    target.tv_detail_num = null;
    target.tv_order_price = null;
    target.view_address = null;
    target.tv_logistics_state = null;
    target.tv_companyName = null;
    target.tv_logisticsNo = null;
    target.ll_button = null;
    target.lv_shop = null;
    target.tv_copy = null;
    target.rl_top_kefu = null;
    target.rl_kefu = null;
    target.tv_pay_text = null;
    target.tv_cancle_text = null;
    target.ll_finish_time = null;
    target.tv_finish_time = null;
    target.tv_order_title = null;
    target.iv_order_state = null;
    target.tv_state = null;

    // Clearing the stored target makes the next `unbind` hit the check above.
    this.target = null;
  }
}

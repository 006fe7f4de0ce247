/*
 * Binds the views of a FreightDetailActivity to its fields, then clears them again. The
 * constructor looks up each view under the given root and stores it in the matching activity
 * field. unbind sets those same fields back to null. The constructor must run before any bound
 * field is read, and unbind may run only once per binding object, because a second call throws.
 * The target reference is the only state kept between the two calls.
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

/**
 * Generic over the activity type, so a subclass of FreightDetailActivity is bound by the same
 * code. The fields are assigned directly from this class, so the activity must declare them
 * non-private.
 */
public class FreightDetailActivity_ViewBinding<T extends FreightDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and held until unbind. A null value afterwards marks this binding as
   * released.
   */
  protected T target;

  /**
   * Each lookup uses the ButterKnife required-view helpers, which fail if the id is missing under
   * source. The string argument names the field in that failure message. The AsType variants also
   * cast to the given class; for example, lv_shop must be a NoScrollListView.
   */
  @UiThread
  public FreightDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_freight_money = Utils.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'tv_freight_money'", TextView.class);
    target.rl_logistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rl_logistics'", RelativeLayout.class);
    target.tv_after_type_name = Utils.findRequiredViewAsType(source, R.id.tv_after_type_name, "field 'tv_after_type_name'", TextView.class);
    target.ll_user_address = Utils.findRequiredViewAsType(source, R.id.ll_user_address, "field 'll_user_address'", LinearLayout.class);
    target.tv_after_no = Utils.findRequiredViewAsType(source, R.id.tv_after_no, "field 'tv_after_no'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_oder_memo = Utils.findRequiredViewAsType(source, R.id.tv_oder_memo, "field 'tv_oder_memo'", TextView.class);
    target.tv_num_state = Utils.findRequiredViewAsType(source, R.id.tv_num_state, "field 'tv_num_state'", TextView.class);
    target.tv_detail_num = Utils.findRequiredViewAsType(source, R.id.tv_detail_num, "field 'tv_detail_num'", TextView.class);
    target.tv_memo_state = Utils.findRequiredViewAsType(source, R.id.tv_memo_state, "field 'tv_memo_state'", TextView.class);
    target.tv_price_state = Utils.findRequiredViewAsType(source, R.id.tv_price_state, "field 'tv_price_state'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.ll_detail_num = Utils.findRequiredViewAsType(source, R.id.ll_detail_num, "field 'll_detail_num'", LinearLayout.class);
    target.ll_detail_price = Utils.findRequiredViewAsType(source, R.id.ll_detail_price, "field 'll_detail_price'", LinearLayout.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    target.rl_shop_state = Utils.findRequiredViewAsType(source, R.id.rl_shop_state, "field 'rl_shop_state'", RelativeLayout.class);
    target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lv_shop'", NoScrollListView.class);
    // These fields use plain View lookups with no class argument, so any view type found under
    // those ids is accepted.
    target.view_address = Utils.findRequiredView(source, R.id.view_address, "field 'view_address'");
    target.view_shop = Utils.findRequiredView(source, R.id.view_shop, "field 'view_shop'");
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.view_kefu = Utils.findRequiredView(source, R.id.view_kefu, "field 'view_kefu'");
    target.view_bottom_kefu = Utils.findRequiredView(source, R.id.view_bottom_kefu, "field 'view_bottom_kefu'");
    target.iv_order_state = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'iv_order_state'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  /**
   * Copies the target to a local and clears the member first, then nulls each field through the
   * local. Because the member is already null, a second call stops at the null check and throws
   * instead of repeating the work.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulling order does not matter. After these writes the activity holds no references to
    // the bound views.
    target.tv_order_state = null;
    target.tv_freight_money = null;
    target.rl_logistics = null;
    target.tv_after_type_name = null;
    target.ll_user_address = null;
    target.tv_after_no = null;
    target.tv_order_no = null;
    target.tv_create_time = null;
    target.tv_oder_memo = null;
    target.tv_num_state = null;
    target.tv_detail_num = null;
    target.tv_memo_state = null;
    target.tv_price_state = null;
    target.tv_order_price = null;
    target.ll_detail_num = null;
    target.ll_detail_price = null;
    target.ll_button = null;
    target.rl_shop_state = null;
    target.rl_kefu = null;
    target.lv_shop = null;
    target.view_address = null;
    target.view_shop = null;
    target.tv_copy = null;
    target.view_kefu = null;
    target.view_bottom_kefu = null;
    target.iv_order_state = null;
    target.tv_state = null;
  }
}

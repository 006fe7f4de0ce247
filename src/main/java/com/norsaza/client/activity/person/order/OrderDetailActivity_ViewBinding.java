/*
 * Wires OrderDetailActivity's view fields to its inflated layout and releases them afterwards. The
 * constructor resolves every layout id against the source view and writes the result straight into
 * the activity's fields. Because it writes them directly, those fields cannot be private. unbind
 * nulls the same fields in the same order and then drops the target, so the binding is good for
 * exactly one bind and one unbind. Adding or removing a bound view means editing both the
 * constructor and unbind so the two lists stay identical.
 */
package com.norsaza.client.activity.person.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.NoScrollListView;

/**
 * The generic bound lets a subclass of OrderDetailActivity reuse these bindings for its inherited
 * fields.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws, with the quoted field name in its message, if the id is absent or its view
    // is not of the requested class. Binding therefore stops at the first mismatch, and the fields
    // after it stay unset.
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_shr_name = Utils.findRequiredViewAsType(source, R.id.tv_shr_name, "field 'tv_shr_name'", TextView.class);
    target.tv_shr_tel = Utils.findRequiredViewAsType(source, R.id.tv_shr_tel, "field 'tv_shr_tel'", TextView.class);
    target.tv_shr_address = Utils.findRequiredViewAsType(source, R.id.tv_shr_address, "field 'tv_shr_address'", TextView.class);
    target.ll_order_address = Utils.findRequiredViewAsType(source, R.id.ll_order_address, "field 'll_order_address'", LinearLayout.class);
    target.ll_bg_state = Utils.findRequiredViewAsType(source, R.id.ll_bg_state, "field 'll_bg_state'", LinearLayout.class);
    target.tv_bg_num = Utils.findRequiredViewAsType(source, R.id.tv_bg_num, "field 'tv_bg_num'", TextView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_mess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tv_mess'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_yfyf = Utils.findRequiredViewAsType(source, R.id.tv_order_yfyf, "field 'tv_order_yfyf'", TextView.class);
    target.tv_order_yf = Utils.findRequiredViewAsType(source, R.id.tv_order_yf, "field 'tv_order_yf'", TextView.class);
    target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    target.ll_yfyh = Utils.findRequiredViewAsType(source, R.id.ll_yfyh, "field 'll_yfyh'", LinearLayout.class);
    // view_tk and view_state are looked up without a type check, so they are held as plain View
    // and any view class in the layout is accepted.
    target.view_tk = Utils.findRequiredView(source, R.id.view_tk, "field 'view_tk'");
    target.tv_tk_price = Utils.findRequiredViewAsType(source, R.id.tv_tk_price, "field 'tv_tk_price'", TextView.class);
    target.ll_tk = Utils.findRequiredViewAsType(source, R.id.ll_tk, "field 'll_tk'", LinearLayout.class);
    target.ll_tkxq = Utils.findRequiredViewAsType(source, R.id.ll_tkxq, "field 'll_tkxq'", LinearLayout.class);
    target.ll_after_sale = Utils.findRequiredViewAsType(source, R.id.ll_after_sale, "field 'll_after_sale'", LinearLayout.class);
    target.tv_oder_detail_lc_name = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_name, "field 'tv_oder_detail_lc_name'", TextView.class);
    target.tv_oder_detail_lc_lx = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_lx, "field 'tv_oder_detail_lc_lx'", TextView.class);
    target.tv_oder_detail_lc_create_time = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_create_time, "field 'tv_oder_detail_lc_create_time'", TextView.class);
    target.ll_fk = Utils.findRequiredViewAsType(source, R.id.ll_fk, "field 'll_fk'", LinearLayout.class);
    target.tv_oder_detail_lc_fh_time = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_fh_time, "field 'tv_oder_detail_lc_fh_time'", TextView.class);
    target.ll_fh = Utils.findRequiredViewAsType(source, R.id.ll_fh, "field 'll_fh'", LinearLayout.class);
    target.tv_oder_detail_lc_qs_time = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_qs_time, "field 'tv_oder_detail_lc_qs_time'", TextView.class);
    target.ll_qs = Utils.findRequiredViewAsType(source, R.id.ll_qs, "field 'll_qs'", LinearLayout.class);
    target.tv_oder_detail_lc_fk_time = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_fk_time, "field 'tv_oder_detail_lc_fk_time'", TextView.class);
    target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    target.tv_oder_detail_lc_finish_time = Utils.findRequiredViewAsType(source, R.id.tv_oder_detail_lc_finish_time, "field 'tv_oder_detail_lc_finish_time'", TextView.class);
    target.ll_hdyh = Utils.findRequiredViewAsType(source, R.id.ll_hdyh, "field 'll_hdyh'", LinearLayout.class);
    target.tv_order_yh = Utils.findRequiredViewAsType(source, R.id.tv_order_yh, "field 'tv_order_yh'", TextView.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.tv_cancle_text = Utils.findRequiredViewAsType(source, R.id.tv_cancle_text, "field 'tv_cancle_text'", TextView.class);
    target.ll_kd = Utils.findRequiredViewAsType(source, R.id.ll_kd, "field 'll_kd'", LinearLayout.class);
    target.ll_sh = Utils.findRequiredViewAsType(source, R.id.ll_sh, "field 'll_sh'", LinearLayout.class);
    // lv_kd must be a NoScrollListView in the layout, while lv_shop below only needs to be some
    // ListView.
    target.lv_kd = Utils.findRequiredViewAsType(source, R.id.lv_kd, "field 'lv_kd'", NoScrollListView.class);
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lv_shop'", ListView.class);
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    // The layout id here is rl_address_hi while the field is rl_address, so renaming either side
    // means updating this line.
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address_hi, "field 'rl_address'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.ll_pd_time = Utils.findRequiredViewAsType(source, R.id.ll_pd_time, "field 'll_pd_time'", LinearLayout.class);
    // The four tv_miaosha_ text views are bound one after another inside the ll_pd_time section's
    // layout; all four must exist even when that section is hidden.
    target.tv_miaosha_tian = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_tian, "field 'tv_miaosha_tian'", TextView.class);
    target.tv_miaosha_shi = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_shi, "field 'tv_miaosha_shi'", TextView.class);
    target.tv_miaosha_minter = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_minter, "field 'tv_miaosha_minter'", TextView.class);
    target.tv_miaosha_second = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_second, "field 'tv_miaosha_second'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each reference lets the views be collected after the activity is destroyed; any
    // field access after this point will find null.
    target.tv_order_state = null;
    target.tv_shr_name = null;
    target.tv_shr_tel = null;
    target.tv_shr_address = null;
    target.ll_order_address = null;
    target.ll_bg_state = null;
    target.tv_bg_num = null;
    target.tv_order_title = null;
    target.tv_mess = null;
    target.tv_order_price = null;
    target.tv_order_yfyf = null;
    target.tv_order_yf = null;
    target.tv_real_price = null;
    target.ll_yfyh = null;
    target.view_tk = null;
    target.tv_tk_price = null;
    target.ll_tk = null;
    target.ll_tkxq = null;
    target.ll_after_sale = null;
    target.tv_oder_detail_lc_name = null;
    target.tv_oder_detail_lc_lx = null;
    target.tv_oder_detail_lc_create_time = null;
    target.ll_fk = null;
    target.tv_oder_detail_lc_fh_time = null;
    target.ll_fh = null;
    target.tv_oder_detail_lc_qs_time = null;
    target.ll_qs = null;
    target.tv_oder_detail_lc_fk_time = null;
    target.ll_finish = null;
    target.tv_oder_detail_lc_finish_time = null;
    target.ll_hdyh = null;
    target.tv_order_yh = null;
    target.ll_button = null;
    target.ll_cancel = null;
    target.ll_pay = null;
    target.tv_cancle_text = null;
    target.ll_kd = null;
    target.ll_sh = null;
    target.lv_kd = null;
    target.lv_shop = null;
    target.view_state = null;
    target.tv_copy = null;
    target.rl_address = null;
    target.iv_img = null;
    target.ll_pd_time = null;
    target.tv_miaosha_tian = null;
    target.tv_miaosha_shi = null;
    target.tv_miaosha_minter = null;
    target.tv_miaosha_second = null;

    // Clearing target last is what makes the guard above trip on a repeat call.
    this.target = null;
  }
}

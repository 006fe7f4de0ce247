/*
 * Connects the view fields of a CommitOrderActivity to the views in its layout and later clears
 * them. The constructor looks up each id under the given root view, checks the view's class where
 * one is given and stores it in the activity. unbind sets the same fields back to null and drops
 * the activity reference. The constructor must run after the layout exists, and unbind may run
 * only once after it.
 */
package com.norsaza.client.activity.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.widgt.MyListView;

/**
 * The generic bound lets the same binder fill the inherited fields of a subclass of
 * CommitOrderActivity.
 */
public class CommitOrderActivity_ViewBinding<T extends CommitOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are written; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view tree, and source must be the root view
   * that holds every id listed below.
   */
  @UiThread
  public CommitOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the quoted field when the id is
    // absent or the view is not of the requested class. A layout change therefore fails here, not
    // later as a null field.
    target.tv_shr = Utils.findRequiredViewAsType(source, R.id.tv_shr, "field 'tv_shr'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_yh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tv_yh'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_transport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tv_transport'", TextView.class);
    target.btn_settlement = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'btn_settlement'", Button.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_address_info = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'll_address_info'", LinearLayout.class);
    target.ll_no_address = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'll_no_address'", LinearLayout.class);
    target.lv_shop_name = Utils.findRequiredViewAsType(source, R.id.lv_shop_name, "field 'lv_shop_name'", MyListView.class);
    target.ll_yhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'll_yhq'", RelativeLayout.class);
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", TextView.class);
    target.tv_yhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tv_yhq'", TextView.class);
    // This field, and v_line_2, view_yf, v_line3 and v_line4, are declared as plain View.
    // findRequiredView is used for them, so only presence is checked and no class cast is made.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line_2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'v_line_2'");
    target.view_yf = Utils.findRequiredView(source, R.id.view_yf, "field 'view_yf'");
    target.v_line3 = Utils.findRequiredView(source, R.id.v_line3, "field 'v_line3'");
    target.ll_yh = Utils.findRequiredViewAsType(source, R.id.ll_yh, "field 'll_yh'", LinearLayout.class);
    target.tv_yhje = Utils.findRequiredViewAsType(source, R.id.tv_yhje, "field 'tv_yhje'", TextView.class);
    target.v_line4 = Utils.findRequiredView(source, R.id.v_line4, "field 'v_line4'");
    target.ll_yfq = Utils.findRequiredViewAsType(source, R.id.ll_yfq, "field 'll_yfq'", RelativeLayout.class);
    target.tv_yfq = Utils.findRequiredViewAsType(source, R.id.tv_yfq, "field 'tv_yfq'", TextView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tv_default'", TextView.class);
    target.ll_yfyf_total = Utils.findRequiredViewAsType(source, R.id.ll_yfyf_total, "field 'll_yfyf_total'", LinearLayout.class);
    target.ll_yfyh = Utils.findRequiredViewAsType(source, R.id.ll_yfyh, "field 'll_yfyh'", LinearLayout.class);
    target.tv_yfyhje = Utils.findRequiredViewAsType(source, R.id.tv_yfyhje, "field 'tv_yfyhje'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ll_address_buttom = Utils.findRequiredViewAsType(source, R.id.ll_address_buttom, "field 'll_address_buttom'", LinearLayout.class);
    target.tv_adress_buttom = Utils.findRequiredViewAsType(source, R.id.tv_adress_buttom, "field 'tv_adress_buttom'", TextView.class);
    // Bound as the app's RecycerScrollView class, so the layout must use that exact view type at
    // this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
  }

  /**
   * A subclass binder that overrides unbind must call this version so these fields are cleared
   * too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the activity's references to its views so the view tree can be
    // freed. The activity must not touch these fields after unbind.
    target.tv_shr = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.tv_price = null;
    target.tv_yh = null;
    target.tv_all_money = null;
    target.tv_transport = null;
    target.btn_settlement = null;
    target.ll_address = null;
    target.ll_address_info = null;
    target.ll_no_address = null;
    target.lv_shop_name = null;
    target.ll_yhq = null;
    target.my_name = null;
    target.tv_yhq = null;
    target.v_line = null;
    target.v_line_2 = null;
    target.view_yf = null;
    target.v_line3 = null;
    target.ll_yh = null;
    target.tv_yhje = null;
    target.v_line4 = null;
    target.ll_yfq = null;
    target.tv_yfq = null;
    target.tv_default = null;
    target.ll_yfyf_total = null;
    target.ll_yfyh = null;
    target.tv_yfyhje = null;
    target.tv = null;
    target.ll_address_buttom = null;
    target.tv_adress_buttom = null;
    target.scrollView = null;

    // Clearing the reference marks this binder as spent and lets the activity be released
    // independently of the binder.
    this.target = null;
  }
}

/*
 * Links the activity's annotated view fields to views in the inflated layout, and clears them
 * again. The constructor finds each view by its resource id, casts it to the field's type and
 * stores it on target. unbind sets those same fields to null and then drops target, so it can run
 * only once.
 */
package com.norsaza.client.activity.person.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.widgt.ZoomRecyclerView;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  protected T target;

  @UiThread
  public MessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and casts to the field's declared type, so the layout must contain
    // every id listed here with a matching view class.
    target.rv_gdlist = Utils.findRequiredViewAsType(source, R.id.rv_gdlist, "field 'rv_gdlist'", ZoomRecyclerView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.goto_cart = Utils.findRequiredViewAsType(source, R.id.goto_cart, "field 'goto_cart'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.ll_no_list = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'll_no_list'", LinearLayout.class);
    target.rl_buttom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rl_buttom'", RelativeLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    target.tv_cancle_text = Utils.findRequiredViewAsType(source, R.id.tv_cancle_text, "field 'tv_cancle_text'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_goto_shopping = Utils.findRequiredViewAsType(source, R.id.tv_goto_shopping, "field 'tv_goto_shopping'", TextView.class);
    target.pro_details_period_bid = Utils.findRequiredViewAsType(source, R.id.pro_details_period_bid, "field 'pro_details_period_bid'", TextView.class);
    target.rl_cart_state = Utils.findRequiredViewAsType(source, R.id.rl_cart_state, "field 'rl_cart_state'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_gdlist = null;
    target.mPullToRefreshView = null;
    target.goto_top = null;
    target.goto_cart = null;
    target.scrollView = null;
    target.ll_no_list = null;
    target.rl_buttom = null;
    target.ll_check = null;
    target.cb_select = null;
    target.delete_tv = null;
    target.tv_cancle_text = null;
    target.tv_no_data = null;
    target.tv_goto_shopping = null;
    target.pro_details_period_bid = null;
    target.rl_cart_state = null;

    // Dropping the reference lets the activity be freed and marks this binding as cleared.
    this.target = null;
  }
}

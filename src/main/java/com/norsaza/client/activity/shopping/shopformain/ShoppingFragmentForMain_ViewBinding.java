/*
 * Binds every view field of a ShoppingFragmentForMain to the view with the matching id under a
 * given root, and later clears those same fields. The constructor must run once the layout holding
 * all these ids is inflated. The binding keeps its target until unbind is called. After that, the
 * fragment no longer holds any of the views, and a second unbind fails.
 */
package com.norsaza.client.activity.shopping.shopformain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;

/**
 * T lets a subclass of the fragment be bound by this same code, because every assignment goes
 * through the T-typed target.
 */
public class ShoppingFragmentForMain_ViewBinding<T extends ShoppingFragmentForMain> implements Unbinder {
  /**
   * This is non-null from construction until unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  @UiThread
  public ShoppingFragmentForMain_ViewBinding(T target, View source) {
    // The target is stored before any lookup. If a lookup throws partway, the fields assigned up
    // to that point stay set on the fragment.
    this.target = target;

    // findRequiredViewAsType fails with an exception whose message includes the quoted field
    // description if the id is absent under source or the view is not of the given class. Every
    // field below is therefore mandatory in the layout.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvTeansport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'mTvTeansport'", TextView.class);
    // The settlement control is bound as a TextView. Any layout element with this id must be a
    // TextView or a subclass of it.
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_settlement, "field 'mBtnBuy'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mCenterTitle'", TextView.class);
    target.mNavLeftText = Utils.findRequiredViewAsType(source, R.id.nav_left_text, "field 'mNavLeftText'", TextView.class);
    target.mNavRightTextBtn = Utils.findRequiredViewAsType(source, R.id.nav_right_text_button, "field 'mNavRightTextBtn'", TextView.class);
    target.mNavRightTextEdit = Utils.findRequiredViewAsType(source, R.id.nav_right_text_edit, "field 'mNavRightTextEdit'", TextView.class);
    // findRequiredView does no type check, so this field only needs the View type. The same holds
    // for view_lose and line2.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_bottom_info = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info, "field 'll_bottom_info'", LinearLayout.class);
    target.ll_sum_layout = Utils.findRequiredViewAsType(source, R.id.ll_sum_layout, "field 'll_sum_layout'", LinearLayout.class);
    target.ll_have = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'll_have'", LinearLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.tv_goto = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'tv_goto'", TextView.class);
    target.ll_lose = Utils.findRequiredViewAsType(source, R.id.ll_lose, "field 'll_lose'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.view_lose = Utils.findRequiredView(source, R.id.view_lose, "field 'view_lose'");
    target.lv_lose = Utils.findRequiredViewAsType(source, R.id.lv_lose, "field 'lv_lose'", ListView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.ll_num_info = Utils.findRequiredViewAsType(source, R.id.ll_num_info, "field 'll_num_info'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.gv_rxbk = Utils.findRequiredViewAsType(source, R.id.gv_rxbk, "field 'gv_rxbk'", RecyclerView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    // The scroll container uses the project's own RecycerScrollView type. A plain ScrollView with
    // this id would fail the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of the first call, so any later call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same set the constructor assigned. Adding a binding in one
    // place without adding it in the other would leave a view referenced after unbind.
    target.mListView = null;
    target.mCbSelectAll = null;
    target.mTvAllMoney = null;
    target.mTvTeansport = null;
    target.mBtnBuy = null;
    target.mToolBar = null;
    target.mCenterTitle = null;
    target.mNavLeftText = null;
    target.mNavRightTextBtn = null;
    target.mNavRightTextEdit = null;
    target.view_line = null;
    target.ll_bottom_info = null;
    target.ll_sum_layout = null;
    target.ll_have = null;
    target.rl_empty = null;
    target.tv_goto = null;
    target.ll_lose = null;
    target.tv_delete = null;
    target.view_lose = null;
    target.lv_lose = null;
    target.line2 = null;
    target.ll_num_info = null;
    target.tv_num = null;
    target.goto_top = null;
    target.iv_ad = null;
    target.gv_rxbk = null;
    target.mPullToRefreshView = null;
    target.scrollView = null;

    // Releasing the reference both lets the fragment be collected and arms the already-cleared
    // check above.
    this.target = null;
  }
}

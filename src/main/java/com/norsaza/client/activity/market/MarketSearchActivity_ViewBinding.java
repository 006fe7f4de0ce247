/*
 * Wires the views of a market search screen into fields of a MarketSearchActivity and later
 * releases them. The constructor looks up each view by resource id inside the given root view and
 * assigns it, cast to the requested widget class, straight into the target's fields. Unbind clears
 * those same fields and drops the target. Construct it only after the layout is inflated, and call
 * unbind at most once, since the target reference doubles as the bound-or-cleared flag.
 */
package com.norsaza.client.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.view.FlexiScrollView;

/**
 * The bound on T lets the same binding fill a subclass of MarketSearchActivity; the target's
 * fields are written directly, so they must be accessible from this package.
 */
public class MarketSearchActivity_ViewBinding<T extends MarketSearchActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and its null check relies on that.
   */
  protected T target;

  /**
   * Runs on the UI thread after source holds the inflated layout; if a lookup fails part way, the
   * fields assigned before it stay set.
   */
  @UiThread
  public MarketSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class, and the quoted text names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Field and id differ here: tabDown is filled from R.id.tab, so renaming the layout id means
    // changing R.id.tab on this line.
    target.tabDown = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabDown'", TabLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_search_text = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tv_search_text'", TextView.class);
    target.tv_market_cart = Utils.findRequiredViewAsType(source, R.id.tv_market_cart, "field 'tv_market_cart'", TextView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", FlexiScrollView.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.brand_gv = Utils.findRequiredViewAsType(source, R.id.brand_gv, "field 'brand_gv'", RecyclerView.class);
    target.minPrice_et = Utils.findRequiredViewAsType(source, R.id.minPrice_et, "field 'minPrice_et'", EditText.class);
    target.maxPrice_et = Utils.findRequiredViewAsType(source, R.id.maxPrice_et, "field 'maxPrice_et'", EditText.class);
    target.rb_price_one = Utils.findRequiredViewAsType(source, R.id.rb_price_one, "field 'rb_price_one'", RadioButton.class);
    target.rb_price_two = Utils.findRequiredViewAsType(source, R.id.rb_price_two, "field 'rb_price_two'", RadioButton.class);
    target.rb_price_three = Utils.findRequiredViewAsType(source, R.id.rb_price_three, "field 'rb_price_three'", RadioButton.class);
    target.radioGroup_gender = Utils.findRequiredViewAsType(source, R.id.radioGroup_gender, "field 'radioGroup_gender'", RadioGroup.class);
    target.rl_up_down = Utils.findRequiredViewAsType(source, R.id.rl_up_down, "field 'rl_up_down'", RelativeLayout.class);
    target.iv_up_down_market = Utils.findRequiredViewAsType(source, R.id.iv_up_down_market, "field 'iv_up_down_market'", ImageView.class);
    target.ll_spfl = Utils.findRequiredViewAsType(source, R.id.ll_spfl, "field 'll_spfl'", LinearLayout.class);
    target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
    target.ll_bktj = Utils.findRequiredViewAsType(source, R.id.ll_bktj, "field 'll_bktj'", LinearLayout.class);
    target.ll_viewpage = Utils.findRequiredViewAsType(source, R.id.ll_viewpage, "field 'll_viewpage'", LinearLayout.class);
    target.gv_rxbk = Utils.findRequiredViewAsType(source, R.id.gv_rxbk, "field 'gv_rxbk'", RecyclerView.class);
    // mPullToRefreshDownView comes from R.id.refreshLayout_down, a different id from the
    // R.id.refreshLayout looked up by MarketSearchFragment_ViewBinding.
    target.mPullToRefreshDownView = Utils.findRequiredViewAsType(source, R.id.refreshLayout_down, "field 'mPullToRefreshDownView'", SmartRefreshLayout.class);
    target.ll_slide_view = Utils.findRequiredViewAsType(source, R.id.ll_slide_view, "field 'll_slide_view'", RelativeLayout.class);
    target.iv_carmera = Utils.findRequiredViewAsType(source, R.id.iv_carmera, "field 'iv_carmera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local, and the null check on it is what stops a repeat call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor assigned, in the same order, so the activity holds none
    // of these views after unbinding.
    target.viewpager = null;
    target.tabDown = null;
    target.ll_back = null;
    target.tv_search_text = null;
    target.tv_market_cart = null;
    target.slideView = null;
    target.drawerlayout = null;
    target.tv_sub = null;
    target.tv_reset = null;
    target.brand_gv = null;
    target.minPrice_et = null;
    target.maxPrice_et = null;
    target.rb_price_one = null;
    target.rb_price_two = null;
    target.rb_price_three = null;
    target.radioGroup_gender = null;
    target.rl_up_down = null;
    target.iv_up_down_market = null;
    target.ll_spfl = null;
    target.ll_rv = null;
    target.ll_bktj = null;
    target.ll_viewpage = null;
    target.gv_rxbk = null;
    target.mPullToRefreshDownView = null;
    target.ll_slide_view = null;
    target.iv_carmera = null;

    // Marks the binding as cleared, so any later unbind throws at the check above instead of
    // running again.
    this.target = null;
  }
}

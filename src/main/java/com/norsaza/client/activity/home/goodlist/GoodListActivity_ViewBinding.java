/*
 * Connects a GoodListActivity, or a subclass of it, to the views of its inflated layout. The
 * constructor looks up each view by id under a root view and stores it, cast to the expected
 * widget type, in a field of the activity. unbind() later sets those same fields back to null. The
 * only state held between the two calls is the target reference. unbind() works once: a second
 * call finds target null and throws.
 */
package com.norsaza.client.activity.home.goodlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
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
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.view.FlexiScrollView;

/**
 * Generic over T so one binding serves the activity and its subclasses; the fields are assigned
 * directly, so they must not be private on the activity.
 */
public class GoodListActivity_ViewBinding<T extends GoodListActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), which treats null as "already unbound".
   */
  protected T target;

  /**
   * Meant for the main thread; source must be the root under which every id below can be found.
   */
  @UiThread
  public GoodListActivity_ViewBinding(T target, View source) {
    // Stored first; if a lookup below throws, fields already assigned stay set on the activity,
    // since nothing rolls them back.
    this.target = target;

    // Each call finds the view by id and casts it to the given class. ButterKnife throws
    // IllegalStateException, quoting the field description, if the id is absent or the view has
    // another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.rv_gdlist = Utils.findRequiredViewAsType(source, R.id.rv_gdlist, "field 'rv_gdlist'", RecyclerView.class);
    // Field and id names differ here (refreshLayout into mPullToRefreshView), as with
    // refreshLayoutDown and slide_view below, so renaming a layout id means editing the R.id
    // reference, not the field.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.mPullToRefreshViewDown = Utils.findRequiredViewAsType(source, R.id.refreshLayoutDown, "field 'mPullToRefreshViewDown'", SmartRefreshLayout.class);
    // Cast to the app's own RecycerScrollView and FlexiScrollView, so the layout must use those
    // classes or subclasses at these ids.
    target.scrollViewDown = Utils.findRequiredViewAsType(source, R.id.scrollViewDown, "field 'scrollViewDown'", RecycerScrollView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", FlexiScrollView.class);
    target.ll_slide_view = Utils.findRequiredViewAsType(source, R.id.ll_slide_view, "field 'll_slide_view'", RelativeLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    // These three nav ids are bound as ImageView; the layout elements must be ImageViews or the
    // type check fails.
    target.nav_left_text = Utils.findRequiredViewAsType(source, R.id.nav_left_text, "field 'nav_left_text'", ImageView.class);
    target.nav_right_text_button = Utils.findRequiredViewAsType(source, R.id.nav_right_text_button, "field 'nav_right_text_button'", ImageView.class);
    target.nav_right_text_edit = Utils.findRequiredViewAsType(source, R.id.nav_right_text_edit, "field 'nav_right_text_edit'", ImageView.class);
    target.tv_shuaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shuaixuan, "field 'tv_shuaixuan'", TextView.class);
    target.tv_pifajia = Utils.findRequiredViewAsType(source, R.id.tv_pifajia, "field 'tv_pifajia'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.brand_gv = Utils.findRequiredViewAsType(source, R.id.brand_gv, "field 'brand_gv'", RecyclerView.class);
    target.rl_up_down = Utils.findRequiredViewAsType(source, R.id.rl_up_down, "field 'rl_up_down'", RelativeLayout.class);
    target.iv_up_down = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'iv_up_down'", ImageView.class);
    target.minPrice_et = Utils.findRequiredViewAsType(source, R.id.minPrice_et, "field 'minPrice_et'", EditText.class);
    target.maxPrice_et = Utils.findRequiredViewAsType(source, R.id.maxPrice_et, "field 'maxPrice_et'", EditText.class);
    // The price RadioButtons are bound singly in addition to radioGroup_gender, which is bound as
    // a whole below.
    target.rb_price_one = Utils.findRequiredViewAsType(source, R.id.rb_price_one, "field 'rb_price_one'", RadioButton.class);
    target.rb_price_two = Utils.findRequiredViewAsType(source, R.id.rb_price_two, "field 'rb_price_two'", RadioButton.class);
    target.rb_price_three = Utils.findRequiredViewAsType(source, R.id.rb_price_three, "field 'rb_price_three'", RadioButton.class);
    target.radioGroup_gender = Utils.findRequiredViewAsType(source, R.id.radioGroup_gender, "field 'radioGroup_gender'", RadioGroup.class);
    target.ll_bktj = Utils.findRequiredViewAsType(source, R.id.ll_bktj, "field 'll_bktj'", LinearLayout.class);
    target.gv_rxbk = Utils.findRequiredViewAsType(source, R.id.gv_rxbk, "field 'gv_rxbk'", RecyclerView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.iv_shop_vectoring = Utils.findRequiredViewAsType(source, R.id.iv_shop_vectoring, "field 'iv_shop_vectoring'", ImageView.class);
    target.ll_no_list = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'll_no_list'", LinearLayout.class);
    target.ll_spfl = Utils.findRequiredViewAsType(source, R.id.ll_spfl, "field 'll_spfl'", LinearLayout.class);
    target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.iv_footlist = Utils.findRequiredViewAsType(source, R.id.iv_footlist, "field 'iv_footlist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity stops holding views; a
    // new binding needs a matching line here.
    target.image = null;
    target.tv_info = null;
    target.rv_gdlist = null;
    target.mPullToRefreshView = null;
    target.scrollView = null;
    target.goto_top = null;
    target.iv_ad = null;
    target.mPullToRefreshViewDown = null;
    target.scrollViewDown = null;
    target.slideView = null;
    target.ll_slide_view = null;
    target.drawerlayout = null;
    target.tv_sub = null;
    target.tv_reset = null;
    target.nav_left_text = null;
    target.nav_right_text_button = null;
    target.nav_right_text_edit = null;
    target.tv_shuaixuan = null;
    target.tv_pifajia = null;
    target.tv_sale_num = null;
    target.brand_gv = null;
    target.rl_up_down = null;
    target.iv_up_down = null;
    target.minPrice_et = null;
    target.maxPrice_et = null;
    target.rb_price_one = null;
    target.rb_price_two = null;
    target.rb_price_three = null;
    target.radioGroup_gender = null;
    target.ll_bktj = null;
    target.gv_rxbk = null;
    target.rl_info = null;
    target.iv_shop_vectoring = null;
    target.ll_no_list = null;
    target.ll_spfl = null;
    target.ll_rv = null;
    target.center_title = null;
    target.iv_footlist = null;

    // Cleared after the fields, so the check above rejects any later call.
    this.target = null;
  }
}

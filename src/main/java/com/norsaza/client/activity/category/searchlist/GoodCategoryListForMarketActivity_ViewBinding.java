/*
 * Binds the views of a market variant of the category goods-list screen to fields of its activity
 * and clears them on unbind. Each lookup in the constructor searches source for a resource id and
 * casts the result to the field's declared type, throwing if the id is missing or the class
 * differs, so every id here must exist in the layout used. Besides the views
 * GoodCategoryListActivity_ViewBinding also binds, it requires rl_up_down, iv_up_down, ll_spfl and
 * ll_rv. unbind nulls the same fields and then target, making each binding single-use.
 */
package com.norsaza.client.activity.category.searchlist;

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

public class GoodCategoryListForMarketActivity_ViewBinding<T extends GoodCategoryListForMarketActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Call on the main thread, since the constructor reads the view tree under source.
   */
  @UiThread
  public GoodCategoryListForMarketActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The third argument appears only in the failure message, naming the field whose view was not
    // found.
    target.et_recommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'et_recommend'", EditText.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.rv_gdlist = Utils.findRequiredViewAsType(source, R.id.rv_gdlist, "field 'rv_gdlist'", RecyclerView.class);
    // refreshLayout and refreshLayout_down map onto fields with different names, so renaming an id
    // means changing only the R.id reference here, not the field.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.mPullToRefreshDownView = Utils.findRequiredViewAsType(source, R.id.refreshLayout_down, "field 'mPullToRefreshDownView'", SmartRefreshLayout.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // scrollView_down must be a RecycerScrollView in the layout, unlike the NestedScrollView bound
    // to scrollView.
    target.scrollDownView = Utils.findRequiredViewAsType(source, R.id.scrollView_down, "field 'scrollDownView'", RecycerScrollView.class);
    target.tv_shuaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shuaixuan, "field 'tv_shuaixuan'", TextView.class);
    target.tv_pifajia = Utils.findRequiredViewAsType(source, R.id.tv_pifajia, "field 'tv_pifajia'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", FlexiScrollView.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.brand_gv = Utils.findRequiredViewAsType(source, R.id.brand_gv, "field 'brand_gv'", RecyclerView.class);
    // These two ids are not bound for GoodCategoryListActivity, so only the layout used with this
    // activity must provide them.
    target.rl_up_down = Utils.findRequiredViewAsType(source, R.id.rl_up_down, "field 'rl_up_down'", RelativeLayout.class);
    target.iv_up_down = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'iv_up_down'", ImageView.class);
    target.minPrice_et = Utils.findRequiredViewAsType(source, R.id.minPrice_et, "field 'minPrice_et'", EditText.class);
    target.maxPrice_et = Utils.findRequiredViewAsType(source, R.id.maxPrice_et, "field 'maxPrice_et'", EditText.class);
    target.rb_price_one = Utils.findRequiredViewAsType(source, R.id.rb_price_one, "field 'rb_price_one'", RadioButton.class);
    target.rb_price_two = Utils.findRequiredViewAsType(source, R.id.rb_price_two, "field 'rb_price_two'", RadioButton.class);
    target.rb_price_three = Utils.findRequiredViewAsType(source, R.id.rb_price_three, "field 'rb_price_three'", RadioButton.class);
    target.radioGroup_gender = Utils.findRequiredViewAsType(source, R.id.radioGroup_gender, "field 'radioGroup_gender'", RadioGroup.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_bktj = Utils.findRequiredViewAsType(source, R.id.ll_bktj, "field 'll_bktj'", LinearLayout.class);
    target.gv_rxbk = Utils.findRequiredViewAsType(source, R.id.gv_rxbk, "field 'gv_rxbk'", RecyclerView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    // ll_spfl and ll_rv are likewise required only here; a layout lacking either makes the
    // constructor throw.
    target.ll_spfl = Utils.findRequiredViewAsType(source, R.id.ll_spfl, "field 'll_spfl'", LinearLayout.class);
    target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
    // Bound as a RelativeLayout despite its ll_ prefix; the field's type governs the cast.
    target.ll_slide_view = Utils.findRequiredViewAsType(source, R.id.ll_slide_view, "field 'll_slide_view'", RelativeLayout.class);
  }

  /**
   * Subclass overrides must call super so the fields below are cleared and target released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call because target was nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on every bound field reads null, so callbacks still running after unbind must not
    // use them.
    target.et_recommend = null;
    target.tv_recommend = null;
    target.rv_gdlist = null;
    target.mPullToRefreshView = null;
    target.mPullToRefreshDownView = null;
    target.goto_top = null;
    target.iv_ad = null;
    target.scrollView = null;
    target.scrollDownView = null;
    target.tv_shuaixuan = null;
    target.tv_pifajia = null;
    target.tv_sale_num = null;
    target.slideView = null;
    target.drawerlayout = null;
    target.tv_sub = null;
    target.tv_reset = null;
    target.brand_gv = null;
    target.rl_up_down = null;
    target.iv_up_down = null;
    target.minPrice_et = null;
    target.maxPrice_et = null;
    target.rb_price_one = null;
    target.rb_price_two = null;
    target.rb_price_three = null;
    target.radioGroup_gender = null;
    target.bt_back = null;
    target.ll_search = null;
    target.ll_bktj = null;
    target.gv_rxbk = null;
    target.rl_info = null;
    target.ll_spfl = null;
    target.ll_rv = null;
    target.ll_slide_view = null;

    // Nulled last so the earlier check catches every later unbind.
    this.target = null;
  }
}

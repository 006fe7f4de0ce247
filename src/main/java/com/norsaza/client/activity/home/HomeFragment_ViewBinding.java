/*
 * Connects HomeFragment's view fields to the views in its inflated layout and later releases them.
 * The constructor looks up each id under source and casts the view to the field's type.
 * Utils.findRequiredViewAsType fails when a view is missing or of another type, and the quoted
 * field name identifies which one. unbind nulls every field and then the target, so a second call
 * throws IllegalStateException. Because the fields are assigned directly from this class, none of
 * them can be private in HomeFragment.
 */
package com.norsaza.client.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;
import com.norsaza.client.view.HomeMiddleView;
import com.norsaza.client.view.UPMarqueeView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment whose fields are written, held from construction until unbind.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Ids and field names do not always match: banner comes from view_pager_content, tabDown from
    // tab, and ll_top from ll_top_title. Renaming either side needs the pairing kept.
    target.banner = Utils.findRequiredViewAsType(source, R.id.view_pager_content, "field 'banner'", Banner.class);
    target.ll_new_view = Utils.findRequiredViewAsType(source, R.id.ll_new_view, "field 'll_new_view'", LinearLayout.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    // RecycerScrollView and WrapContentHeightViewPager are used without imports, so they live in
    // this same package.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
    target.ll_pt = Utils.findRequiredViewAsType(source, R.id.ll_pt, "field 'll_pt'", LinearLayout.class);
    target.iv_pd_more = Utils.findRequiredViewAsType(source, R.id.iv_pd_more, "field 'iv_pd_more'", ImageView.class);
    target.iv_pt_left = Utils.findRequiredViewAsType(source, R.id.iv_pt_left, "field 'iv_pt_left'", ImageView.class);
    target.iv_pt_center = Utils.findRequiredViewAsType(source, R.id.iv_pt_center, "field 'iv_pt_center'", ImageView.class);
    target.iv_pt_right = Utils.findRequiredViewAsType(source, R.id.iv_pt_right, "field 'iv_pt_right'", ImageView.class);
    target.ll_czhd = Utils.findRequiredViewAsType(source, R.id.ll_czhd, "field 'll_czhd'", LinearLayout.class);
    target.iv_left_hd = Utils.findRequiredViewAsType(source, R.id.iv_left_hd, "field 'iv_left_hd'", ImageView.class);
    target.iv_right_hd = Utils.findRequiredViewAsType(source, R.id.iv_right_hd, "field 'iv_right_hd'", ImageView.class);
    target.iv_button_left = Utils.findRequiredViewAsType(source, R.id.iv_button_left, "field 'iv_button_left'", ImageView.class);
    target.iv_button_zj = Utils.findRequiredViewAsType(source, R.id.iv_button_zj, "field 'iv_button_zj'", ImageView.class);
    target.iv_button_right = Utils.findRequiredViewAsType(source, R.id.iv_button_right, "field 'iv_button_right'", ImageView.class);
    target.homeMiddleView = Utils.findRequiredViewAsType(source, R.id.homeMiddleView, "field 'homeMiddleView'", HomeMiddleView.class);
    // Same pager type that FLFragment7 registers its page view with through setObjectForPosition.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", WrapContentHeightViewPager.class);
    target.tabDown = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabDown'", TabLayout.class);
    target.tabTop = Utils.findRequiredViewAsType(source, R.id.tabTop, "field 'tabTop'", TabLayout.class);
    target.ll_all_sc = Utils.findRequiredViewAsType(source, R.id.ll_all_sc, "field 'll_all_sc'", LinearLayout.class);
    target.et_recommend_home = Utils.findRequiredViewAsType(source, R.id.et_recommend_home, "field 'et_recommend_home'", TextView.class);
    target.iv_carmera = Utils.findRequiredViewAsType(source, R.id.iv_carmera, "field 'iv_carmera'", ImageView.class);
    target.ll_right_new = Utils.findRequiredViewAsType(source, R.id.ll_right_new, "field 'll_right_new'", RelativeLayout.class);
    target.iv_image_hd = Utils.findRequiredViewAsType(source, R.id.iv_image_hd, "field 'iv_image_hd'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'll_top'", LinearLayout.class);
    target.tv_information_red = Utils.findRequiredViewAsType(source, R.id.tv_information_red, "field 'tv_information_red'", TextView.class);
    target.upview1 = Utils.findRequiredViewAsType(source, R.id.upview1, "field 'upview1'", UPMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy so the null check and the clearing act on one reference.
    T target = this.target;
    // Guards against calling unbind twice, since this.target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here; a field added above also needs a matching
    // line here, or the fragment keeps its view after unbind.
    target.banner = null;
    target.ll_new_view = null;
    target.goto_top = null;
    target.iv_ad = null;
    target.scrollView = null;
    target.mPullToRefreshView = null;
    target.ll_pt = null;
    target.iv_pd_more = null;
    target.iv_pt_left = null;
    target.iv_pt_center = null;
    target.iv_pt_right = null;
    target.ll_czhd = null;
    target.iv_left_hd = null;
    target.iv_right_hd = null;
    target.iv_button_left = null;
    target.iv_button_zj = null;
    target.iv_button_right = null;
    target.homeMiddleView = null;
    target.viewpager = null;
    target.tabDown = null;
    target.tabTop = null;
    target.ll_all_sc = null;
    target.et_recommend_home = null;
    target.iv_carmera = null;
    target.ll_right_new = null;
    target.iv_image_hd = null;
    target.ll_top = null;
    target.tv_information_red = null;
    target.upview1 = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}

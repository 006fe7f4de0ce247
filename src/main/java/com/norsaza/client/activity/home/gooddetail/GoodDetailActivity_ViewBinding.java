/*
 * Connects a GoodDetailActivity's view fields to widgets in an inflated layout, and later
 * disconnects them. The constructor looks up each view by resource id inside the given source
 * view, checks its class, and stores it directly into the matching field of the target. unbind
 * sets those same fields to null and then drops the target itself. The binder and the activity
 * share only those fields, so the constructor must run after the layout is in place and before the
 * activity reads any of them, and unbind may run only once.
 */
package com.norsaza.client.activity.home.gooddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.widgt.GoodeDetailProgressBar;
import com.norsaza.client.view.HomeMiddleViewForGoodDetail;
import com.youth.banner.Banner;

/**
 * The type parameter lets one binder serve GoodDetailActivity or any subclass of it, since every
 * assignment goes through fields declared on GoodDetailActivity. Those fields are written directly
 * from this class in the same package, so they cannot be private.
 */
public class GoodDetailActivity_ViewBinding<T extends GoodDetailActivity> implements Unbinder {
  /**
   * Holds the activity being bound from construction until unbind. A null here marks the bindings
   * as already cleared, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * Must be called on the main thread with a source that already contains the whole layout. All
   * 104 lookups are required: if an id is missing from source, or its view is of another class,
   * Utils throws IllegalStateException naming the field from its description string. Fields
   * assigned before the failure stay set.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(T target, View source) {
    // Stored before any lookup so that unbind, which reads only this field, later reaches the same
    // instance that received the views.
    this.target = target;

    // The resource id need not match the field's name: the banner field is filled from
    // view_pager_content. Renaming an id in the layout therefore means editing the id here, not
    // the field. The quoted text is used only in the exception message when the lookup fails.
    target.banner = Utils.findRequiredViewAsType(source, R.id.view_pager_content, "field 'banner'", Banner.class);
    // scrollView is checked against RecycerScrollView, so the layout element with this id must be
    // that class or a subclass of it; an ordinary framework ScrollView there would fail the check
    // and throw.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.tv_sale_price = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tv_sale_price'", TextView.class);
    target.tv_sale_price_max = Utils.findRequiredViewAsType(source, R.id.tv_sale_price_max, "field 'tv_sale_price_max'", TextView.class);
    target.tv_normal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    target.tv_normal_price = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tv_normal_price'", TextView.class);
    target.tv_sale_tj = Utils.findRequiredViewAsType(source, R.id.tv_sale_tj, "field 'tv_sale_tj'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.tv_recommand_title = Utils.findRequiredViewAsType(source, R.id.tv_recommand_title, "field 'tv_recommand_title'", TextView.class);
    target.tv_kd_price = Utils.findRequiredViewAsType(source, R.id.tv_kd_price, "field 'tv_kd_price'", TextView.class);
    target.tv_month_num = Utils.findRequiredViewAsType(source, R.id.tv_month_num, "field 'tv_month_num'", TextView.class);
    target.tv_quan_1 = Utils.findRequiredViewAsType(source, R.id.tv_quan_1, "field 'tv_quan_1'", TextView.class);
    target.tv_quan_2 = Utils.findRequiredViewAsType(source, R.id.tv_quan_2, "field 'tv_quan_2'", TextView.class);
    target.tv_quan_3 = Utils.findRequiredViewAsType(source, R.id.tv_quan_3, "field 'tv_quan_3'", TextView.class);
    // Unlike the other calls, findRequiredView does no class check. line_yhq receives whatever
    // View carries that id, so the layout may use any widget type for it.
    target.line_yhq = Utils.findRequiredView(source, R.id.line_yhq, "field 'line_yhq'");
    target.ll_quan = Utils.findRequiredViewAsType(source, R.id.ll_quan, "field 'll_quan'", LinearLayout.class);
    target.ll_quan_info = Utils.findRequiredViewAsType(source, R.id.ll_quan_info, "field 'll_quan_info'", LinearLayout.class);
    target.tv_lq_yhq = Utils.findRequiredViewAsType(source, R.id.tv_lq_yhq, "field 'tv_lq_yhq'", TextView.class);
    target.tv_ph = Utils.findRequiredViewAsType(source, R.id.tv_ph, "field 'tv_ph'", TextView.class);
    target.tv_ph_go = Utils.findRequiredViewAsType(source, R.id.tv_ph_go, "field 'tv_ph_go'", TextView.class);
    target.ll_gg = Utils.findRequiredViewAsType(source, R.id.ll_gg, "field 'll_gg'", LinearLayout.class);
    target.tv_gg_info = Utils.findRequiredViewAsType(source, R.id.tv_gg_info, "field 'tv_gg_info'", TextView.class);
    target.ll_cs = Utils.findRequiredViewAsType(source, R.id.ll_cs, "field 'll_cs'", LinearLayout.class);
    target.tv_cs_info = Utils.findRequiredViewAsType(source, R.id.tv_cs_info, "field 'tv_cs_info'", TextView.class);
    target.ll_xdzf_info = Utils.findRequiredViewAsType(source, R.id.ll_xdzf_info, "field 'll_xdzf_info'", LinearLayout.class);
    target.ll_mscg_info = Utils.findRequiredViewAsType(source, R.id.ll_mscg_info, "field 'll_mscg_info'", LinearLayout.class);
    target.ll_pdcg_info = Utils.findRequiredViewAsType(source, R.id.ll_pdcg_info, "field 'll_pdcg_info'", LinearLayout.class);
    target.ll_ydzj_info = Utils.findRequiredViewAsType(source, R.id.ll_ydzj_info, "field 'll_ydzj_info'", LinearLayout.class);
    target.ll_spfh_info = Utils.findRequiredViewAsType(source, R.id.ll_spfh_info, "field 'll_spfh_info'", LinearLayout.class);
    target.tv_purchase_info = Utils.findRequiredViewAsType(source, R.id.tv_purchase_info, "field 'tv_purchase_info'", TextView.class);
    target.tv_sc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tv_sc'", TextView.class);
    target.tv_category_lb = Utils.findRequiredViewAsType(source, R.id.tv_category_lb, "field 'tv_category_lb'", TextView.class);
    target.tv_category_ml = Utils.findRequiredViewAsType(source, R.id.tv_category_ml, "field 'tv_category_ml'", TextView.class);
    target.ll_sc = Utils.findRequiredViewAsType(source, R.id.ll_sc, "field 'll_sc'", LinearLayout.class);
    target.imv_sc = Utils.findRequiredViewAsType(source, R.id.imv_sc, "field 'imv_sc'", ImageView.class);
    target.imv_gwc = Utils.findRequiredViewAsType(source, R.id.imv_gwc, "field 'imv_gwc'", ImageView.class);
    target.tv_jhc_go = Utils.findRequiredViewAsType(source, R.id.tv_jhc_go, "field 'tv_jhc_go'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_gwc = Utils.findRequiredViewAsType(source, R.id.ll_gwc, "field 'll_gwc'", LinearLayout.class);
    target.ll_ph = Utils.findRequiredViewAsType(source, R.id.ll_ph, "field 'll_ph'", LinearLayout.class);
    target.ll_jhc = Utils.findRequiredViewAsType(source, R.id.ll_jhc, "field 'll_jhc'", LinearLayout.class);
    // btn_left and btn_right take their views from the nav_left_text and nav_right_text_button ids
    // and are checked as ImageView. The layout must declare those ids on ImageView elements or
    // subclasses, or construction throws.
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.nav_left_text, "field 'btn_left'", ImageView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.nav_right_text_button, "field 'btn_right'", ImageView.class);
    target.nav_right_text_edit = Utils.findRequiredViewAsType(source, R.id.nav_right_text_edit, "field 'nav_right_text_edit'", ImageView.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_top_title = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'll_top_title'", LinearLayout.class);
    target.ll_share_detail = Utils.findRequiredViewAsType(source, R.id.ll_share_detail, "field 'll_share_detail'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    // The class passed here decides the check, not the field name: ll_web is bound as a TextView
    // and ll_webview as a WebView. The layout elements with these ids must be of those classes,
    // whatever prefix their fields carry.
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", TextView.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", WebView.class);
    target.ll_scrollView_top = Utils.findRequiredViewAsType(source, R.id.ll_scrollView_top, "field 'll_scrollView_top'", LinearLayout.class);
    target.xstj = Utils.findRequiredViewAsType(source, R.id.xstj, "field 'xstj'", LinearLayout.class);
    target.ll_new_gg = Utils.findRequiredViewAsType(source, R.id.ll_new_gg, "field 'll_new_gg'", LinearLayout.class);
    target.ll_goto_pruchase_dialog = Utils.findRequiredViewAsType(source, R.id.ll_goto_pruchase_dialog, "field 'll_goto_pruchase_dialog'", LinearLayout.class);
    target.ll_info_lb = Utils.findRequiredViewAsType(source, R.id.ll_info_lb, "field 'll_info_lb'", LinearLayout.class);
    target.ll_xq_new = Utils.findRequiredViewAsType(source, R.id.ll_xq_new, "field 'll_xq_new'", LinearLayout.class);
    target.ll_pp_info = Utils.findRequiredViewAsType(source, R.id.ll_pp_info, "field 'll_pp_info'", LinearLayout.class);
    target.ll_tp = Utils.findRequiredViewAsType(source, R.id.ll_tp, "field 'll_tp'", LinearLayout.class);
    target.ll_info_zyml = Utils.findRequiredViewAsType(source, R.id.ll_info_zyml, "field 'll_info_zyml'", LinearLayout.class);
    target.ll_info_jj = Utils.findRequiredViewAsType(source, R.id.ll_info_jj, "field 'll_info_jj'", LinearLayout.class);
    target.ll_pdft = Utils.findRequiredViewAsType(source, R.id.ll_pdft, "field 'll_pdft'", LinearLayout.class);
    // Custom widget classes are checked the same way as framework ones. If the layout declares
    // some other progress bar class for this id, construction fails with the field named in the
    // message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", GoodeDetailProgressBar.class);
    target.tv_ypd = Utils.findRequiredViewAsType(source, R.id.tv_ypd, "field 'tv_ypd'", TextView.class);
    target.ll_pd_time = Utils.findRequiredViewAsType(source, R.id.ll_pd_time, "field 'll_pd_time'", LinearLayout.class);
    target.tv_pd_price = Utils.findRequiredViewAsType(source, R.id.tv_pd_price, "field 'tv_pd_price'", TextView.class);
    target.tv_pd_price_old = Utils.findRequiredViewAsType(source, R.id.tv_pd_price_old, "field 'tv_pd_price_old'", TextView.class);
    target.ll_xh = Utils.findRequiredViewAsType(source, R.id.ll_xh, "field 'll_xh'", LinearLayout.class);
    target.ll_fw = Utils.findRequiredViewAsType(source, R.id.ll_fw, "field 'll_fw'", LinearLayout.class);
    target.tv_jhc_go_price = Utils.findRequiredViewAsType(source, R.id.tv_jhc_go_price, "field 'tv_jhc_go_price'", TextView.class);
    target.ll_ddgm = Utils.findRequiredViewAsType(source, R.id.ll_ddgm, "field 'll_ddgm'", LinearLayout.class);
    target.tv_ddgm = Utils.findRequiredViewAsType(source, R.id.tv_ddgm, "field 'tv_ddgm'", TextView.class);
    target.ll_gmtj = Utils.findRequiredViewAsType(source, R.id.ll_gmtj, "field 'll_gmtj'", LinearLayout.class);
    target.tv_ddgm_price = Utils.findRequiredViewAsType(source, R.id.tv_ddgm_price, "field 'tv_ddgm_price'", TextView.class);
    target.rel_price = Utils.findRequiredViewAsType(source, R.id.rel_price, "field 'rel_price'", LinearLayout.class);
    // homeMiddleView is only found and assigned here. Any setup it needs beyond holding the
    // reference happens outside this binder.
    target.homeMiddleView = Utils.findRequiredViewAsType(source, R.id.homeMiddleView, "field 'homeMiddleView'", HomeMiddleViewForGoodDetail.class);
    target.tv_pp_new = Utils.findRequiredViewAsType(source, R.id.tv_pp_new, "field 'tv_pp_new'", TextView.class);
    target.tv_kh_new = Utils.findRequiredViewAsType(source, R.id.tv_kh_new, "field 'tv_kh_new'", TextView.class);
    target.tv_lb_new = Utils.findRequiredViewAsType(source, R.id.tv_lb_new, "field 'tv_lb_new'", TextView.class);
    target.tv_zyml = Utils.findRequiredViewAsType(source, R.id.tv_zyml, "field 'tv_zyml'", TextView.class);
    target.tv_jj = Utils.findRequiredViewAsType(source, R.id.tv_jj, "field 'tv_jj'", TextView.class);
    target.tv_jhq = Utils.findRequiredViewAsType(source, R.id.tv_jhq, "field 'tv_jhq'", TextView.class);
    // Two ViewPagers are bound: viewpager from view_pager and mViewPager here from viewPagerDes.
    // They are separate fields, so activity code must use the one whose id matches the pager it
    // means to drive.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerDes, "field 'mViewPager'", ViewPager.class);
    target.mTvPagerTitle = Utils.findRequiredViewAsType(source, R.id.tv_pager_title, "field 'mTvPagerTitle'", TextView.class);
    target.mLineLayoutDot = Utils.findRequiredViewAsType(source, R.id.lineLayout_dot, "field 'mLineLayoutDot'", LinearLayout.class);
    target.iv_detail_vectoring = Utils.findRequiredViewAsType(source, R.id.iv_detail_vectoring, "field 'iv_detail_vectoring'", ImageView.class);
    target.goto_top = Utils.findRequiredViewAsType(source, R.id.goto_top, "field 'goto_top'", ImageView.class);
    // RadioGroup extends LinearLayout, but the check here is against RadioGroup. A plain
    // LinearLayout with this id would fail even though it would satisfy a LinearLayout field.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.ll_pd_time_info = Utils.findRequiredViewAsType(source, R.id.ll_pd_time_info, "field 'll_pd_time_info'", LinearLayout.class);
    target.tv_miaosha_tian = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_tian, "field 'tv_miaosha_tian'", TextView.class);
    target.tv_miaosha_shi = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_shi, "field 'tv_miaosha_shi'", TextView.class);
    target.tv_miaosha_minter = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_minter, "field 'tv_miaosha_minter'", TextView.class);
    target.tv_miaosha_second = Utils.findRequiredViewAsType(source, R.id.tv_miaosha_second, "field 'tv_miaosha_second'", TextView.class);
    target.tv_information_red = Utils.findRequiredViewAsType(source, R.id.tv_information_red, "field 'tv_information_red'", TextView.class);
    // ll_right_new is the only RelativeLayout binding. Changing that layout element to a
    // LinearLayout would break this check even though the field name starts with ll.
    target.ll_right_new = Utils.findRequiredViewAsType(source, R.id.ll_right_new, "field 'll_right_new'", RelativeLayout.class);
    target.ll_zx = Utils.findRequiredViewAsType(source, R.id.ll_zx, "field 'll_zx'", LinearLayout.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    target.iv_ad_image = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'iv_ad_image'", ImageView.class);
    // Last lookup. Once the constructor returns, every one of the 104 fields holds a non-null
    // view, since a failed lookup throws rather than storing null.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and every assignment below act on one instance, even
    // though this.target is changed at the end.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    // Callers must therefore call unbind at most once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same 104 fields the constructor set, in the same order. A field added to the
    // constructor without a matching line here would keep holding its view after unbind.
    target.banner = null;
    target.scrollView = null;
    target.tv_sale_price = null;
    target.tv_sale_price_max = null;
    target.tv_normal = null;
    target.tv_normal_price = null;
    target.tv_sale_tj = null;
    target.coupon = null;
    target.tv_recommand_title = null;
    target.tv_kd_price = null;
    target.tv_month_num = null;
    target.tv_quan_1 = null;
    target.tv_quan_2 = null;
    target.tv_quan_3 = null;
    target.line_yhq = null;
    target.ll_quan = null;
    target.ll_quan_info = null;
    target.tv_lq_yhq = null;
    target.tv_ph = null;
    target.tv_ph_go = null;
    target.ll_gg = null;
    target.tv_gg_info = null;
    target.ll_cs = null;
    target.tv_cs_info = null;
    target.ll_xdzf_info = null;
    target.ll_mscg_info = null;
    target.ll_pdcg_info = null;
    target.ll_ydzj_info = null;
    target.ll_spfh_info = null;
    target.tv_purchase_info = null;
    target.tv_sc = null;
    target.tv_category_lb = null;
    target.tv_category_ml = null;
    target.ll_sc = null;
    target.imv_sc = null;
    target.imv_gwc = null;
    target.tv_jhc_go = null;
    target.ll_1 = null;
    target.ll_gwc = null;
    target.ll_ph = null;
    target.ll_jhc = null;
    target.btn_left = null;
    target.btn_right = null;
    target.nav_right_text_edit = null;
    target.center_title = null;
    target.iv_bg = null;
    target.btn_play = null;
    target.toolbar = null;
    target.ll_top_title = null;
    target.ll_share_detail = null;
    target.viewpager = null;
    target.tv_num = null;
    target.tv_size = null;
    target.tv_color = null;
    // After unbind the activity must not use these fields: any later access through them, such as
    // calling loadUrl on ll_webview, would throw NullPointerException.
    target.ll_web = null;
    target.ll_webview = null;
    target.ll_scrollView_top = null;
    target.xstj = null;
    target.ll_new_gg = null;
    target.ll_goto_pruchase_dialog = null;
    target.ll_info_lb = null;
    target.ll_xq_new = null;
    target.ll_pp_info = null;
    target.ll_tp = null;
    target.ll_info_zyml = null;
    target.ll_info_jj = null;
    target.ll_pdft = null;
    target.progressBar = null;
    target.tv_ypd = null;
    target.ll_pd_time = null;
    target.tv_pd_price = null;
    target.tv_pd_price_old = null;
    target.ll_xh = null;
    target.ll_fw = null;
    target.tv_jhc_go_price = null;
    target.ll_ddgm = null;
    target.tv_ddgm = null;
    target.ll_gmtj = null;
    target.tv_ddgm_price = null;
    target.rel_price = null;
    target.homeMiddleView = null;
    target.tv_pp_new = null;
    target.tv_kh_new = null;
    target.tv_lb_new = null;
    target.tv_zyml = null;
    target.tv_jj = null;
    target.tv_jhq = null;
    target.mViewPager = null;
    target.mTvPagerTitle = null;
    target.mLineLayoutDot = null;
    target.iv_detail_vectoring = null;
    target.goto_top = null;
    target.radioGroup = null;
    target.ll_pd_time_info = null;
    target.tv_miaosha_tian = null;
    target.tv_miaosha_shi = null;
    target.tv_miaosha_minter = null;
    target.tv_miaosha_second = null;
    target.tv_information_red = null;
    target.ll_right_new = null;
    target.ll_zx = null;
    target.mLlDot = null;
    target.iv_ad_image = null;
    // Last field cleared. The activity now holds no view references from this binder, though the
    // views themselves are still owned by whatever layout source contains them.
    target.tv_content = null;

    // Cleared only after all fields are nulled. This drops the binder's own reference to the
    // activity and makes the check above reject any further unbind call.
    this.target = null;
  }
}

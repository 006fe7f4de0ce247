/*
 * Binds the views of a PersonFragmentNew layout to its fields and clears them again. The
 * constructor finds each view by id inside the inflated root and assigns it, cast to the requested
 * class, directly into the fragment. Unbind nulls the same fields and then the target, which makes
 * a second unbind throw. Bind only after inflation, and unbind before the views are discarded, so
 * the fragment keeps no references to them afterwards.
 */
package com.norsaza.client.activity.person;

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
import com.norsaza.client.activity.home.RecycerScrollView;

/**
 * T may be PersonFragmentNew or a subclass; its fields are written directly, so they must be
 * accessible from this package.
 */
public class PersonFragmentNew_ViewBinding<T extends PersonFragmentNew> implements Unbinder {
  protected T target;

  /**
   * UI thread only; source must contain every id below, or the first missing one throws and leaves
   * the earlier fields assigned.
   */
  @UiThread
  public PersonFragmentNew_ViewBinding(T target, View source) {
    this.target = target;

    // Field names and ids differ for the first two: user_image comes from R.id.iv_user_image and
    // tel from R.id.tv_tel.
    target.user_image = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'user_image'", ImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tel'", TextView.class);
    target.ll_receivables = Utils.findRequiredViewAsType(source, R.id.ll_receivables, "field 'll_receivables'", LinearLayout.class);
    target.ll_pending_delivery = Utils.findRequiredViewAsType(source, R.id.ll_pending_delivery, "field 'll_pending_delivery'", LinearLayout.class);
    target.ll_received = Utils.findRequiredViewAsType(source, R.id.ll_received, "field 'll_received'", LinearLayout.class);
    target.ll_all_order = Utils.findRequiredViewAsType(source, R.id.ll_all_order, "field 'll_all_order'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    target.tv_foot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tv_foot'", TextView.class);
    target.tv_yhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tv_yhq'", TextView.class);
    // Here ll_collection, ll_foot and ll_yhq are requested as LinearLayout, so the layout must use
    // that class or a subclass and the fields must accept it; PersonFragment_ViewBinding requests
    // them as RelativeLayout.
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    target.ll_foot = Utils.findRequiredViewAsType(source, R.id.ll_foot, "field 'll_foot'", LinearLayout.class);
    target.ll_yhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'll_yhq'", LinearLayout.class);
    target.ll_test = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", RelativeLayout.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", RelativeLayout.class);
    target.ll_about_app = Utils.findRequiredViewAsType(source, R.id.ll_about_app, "field 'll_about_app'", RelativeLayout.class);
    target.ll_img_into_norsaza = Utils.findRequiredViewAsType(source, R.id.ll_img_into_norsaza, "field 'll_img_into_norsaza'", RelativeLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", RelativeLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", RelativeLayout.class);
    target.tv_test_number = Utils.findRequiredViewAsType(source, R.id.tv_test_number, "field 'tv_test_number'", TextView.class);
    target.iv_dfk = Utils.findRequiredViewAsType(source, R.id.iv_dfk, "field 'iv_dfk'", ImageView.class);
    target.iv_dfh = Utils.findRequiredViewAsType(source, R.id.iv_dfh, "field 'iv_dfh'", ImageView.class);
    target.iv_dsh = Utils.findRequiredViewAsType(source, R.id.iv_dsh, "field 'iv_dsh'", ImageView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", ImageView.class);
    // The scroll container must be a RecycerScrollView or a subclass, or the typed lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecycerScrollView.class);
    target.tv_information_red = Utils.findRequiredViewAsType(source, R.id.tv_information_red, "field 'tv_information_red'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local, and the null check on it is what stops a second unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is cleared here, in the same order; a field added
    // there needs a matching line here.
    target.user_image = null;
    target.tel = null;
    target.ll_receivables = null;
    target.ll_pending_delivery = null;
    target.ll_received = null;
    target.ll_all_order = null;
    target.ll_all = null;
    target.tv_collection = null;
    target.tv_foot = null;
    target.tv_yhq = null;
    target.ll_collection = null;
    target.ll_foot = null;
    target.ll_yhq = null;
    target.ll_test = null;
    target.ll_about = null;
    target.ll_about_app = null;
    target.ll_img_into_norsaza = null;
    target.ll_address = null;
    target.ll_setting = null;
    target.tv_test_number = null;
    target.iv_dfk = null;
    target.iv_dfh = null;
    target.iv_dsh = null;
    target.iv_all = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.btn_right = null;
    target.scrollView = null;
    target.tv_information_red = null;

    // Cleared last, after all the fields, so a repeat call now fails at the check above.
    this.target = null;
  }
}

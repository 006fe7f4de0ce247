/*
 * Binds ten views into MainActivity's fields: the tab RadioGroup and its four buttons, the
 * CustomViewPager, a new-message TextView, an image, the bottom LinearLayout and a content
 * TextView. The constructor runs on the UI thread against a source view that already holds this
 * layout, and unbind clears the same ten fields in the same order.
 */
package com.norsaza.client.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.view.CustomViewPager;

/**
 * Copies the views of activity_main_home into MainActivity's fields; unbind clears them.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a mismatched type throws with the field's name in
    // the message, and none of the fields after it get bound.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    target.btnTab1 = Utils.findRequiredViewAsType(source, R.id.btn_tab1, "field 'btnTab1'", RadioButton.class);
    target.btnTab2 = Utils.findRequiredViewAsType(source, R.id.btn_tab2, "field 'btnTab2'", RadioButton.class);
    target.btnTab3 = Utils.findRequiredViewAsType(source, R.id.btn_tab3, "field 'btnTab3'", RadioButton.class);
    target.btnTab4 = Utils.findRequiredViewAsType(source, R.id.btn_tab4, "field 'btnTab4'", RadioButton.class);
    target.main_tab_new_message = Utils.findRequiredViewAsType(source, R.id.main_tab_new_message, "field 'main_tab_new_message'", TextView.class);
    target.iv_home_vectoring = Utils.findRequiredViewAsType(source, R.id.iv_home_vectoring, "field 'iv_home_vectoring'", ImageView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.viewpager = null;
    target.btnTab1 = null;
    target.btnTab2 = null;
    target.btnTab3 = null;
    target.btnTab4 = null;
    target.main_tab_new_message = null;
    target.iv_home_vectoring = null;
    target.layout_bottom = null;
    target.tv_content = null;

    // Releasing target marks the binding as spent and frees the activity reference.
    this.target = null;
  }
}

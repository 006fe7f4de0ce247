/*
 * Wires seven views of the WXLoginActivity layout, including the avatar ImageView, into that
 * activity's fields and clears them again. The constructor finds each id under the source view and
 * casts it to the field's widget type. unbind then nulls the same seven fields and drops the
 * target.
 */
package com.norsaza.client.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class WXLoginActivity_ViewBinding<T extends WXLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. mEtVerifyCode is looked up as a TextView to match its declared
   * field type, and a missing id makes the lookup fail with the given field description.
   */
  @UiThread
  public WXLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtMobileNum = Utils.findRequiredViewAsType(source, R.id.mEtMobileNum, "field 'mEtMobileNum'", EditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.mTvSendCode, "field 'mTvSendCode'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", TextView.class);
    target.mTvMobileLogin = Utils.findRequiredViewAsType(source, R.id.mTvMobileLogin, "field 'mTvMobileLogin'", TextView.class);
    target.verifyCode_notice = Utils.findRequiredViewAsType(source, R.id.verifyCode_notice, "field 'verifyCode_notice'", TextView.class);
    target.iv_head_image = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_head_image'", ImageView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobileNum = null;
    target.mTvSendCode = null;
    target.mEtVerifyCode = null;
    target.mTvMobileLogin = null;
    target.verifyCode_notice = null;
    target.iv_head_image = null;
    target.ll_left = null;

    // Clearing target releases the activity and marks this binding as spent.
    this.target = null;
  }
}

/*
 * Wires eight views of the LoginActivity layout into that activity's fields and clears them again.
 * The constructor finds each id under the given source view and casts it to the field's widget
 * type. unbind then nulls the same eight fields and drops the target, so a binding object serves
 * one bind and one unbind.
 */
package com.norsaza.client.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each lookup passes a field description that Butter Knife puts in
   * its error when the id is missing or the view is of another type.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvWechatLogin = Utils.findRequiredViewAsType(source, R.id.mTvWechatLogin, "field 'mTvWechatLogin'", TextView.class);
    target.mTvProtocolOfUsage = Utils.findRequiredViewAsType(source, R.id.mTvProtocolOfUsage, "field 'mTvProtocolOfUsage'", TextView.class);
    target.mEtMobileNum = Utils.findRequiredViewAsType(source, R.id.mEtMobileNum, "field 'mEtMobileNum'", EditText.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.mTvSendCode, "field 'mTvSendCode'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", TextView.class);
    target.mTvMobileLogin = Utils.findRequiredViewAsType(source, R.id.mTvMobileLogin, "field 'mTvMobileLogin'", TextView.class);
    target.verifyCode_notice = Utils.findRequiredViewAsType(source, R.id.verifyCode_notice, "field 'verifyCode_notice'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWechatLogin = null;
    target.mTvProtocolOfUsage = null;
    target.mEtMobileNum = null;
    target.mTvSendCode = null;
    target.mEtVerifyCode = null;
    target.mTvMobileLogin = null;
    target.verifyCode_notice = null;
    target.ll_left = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}

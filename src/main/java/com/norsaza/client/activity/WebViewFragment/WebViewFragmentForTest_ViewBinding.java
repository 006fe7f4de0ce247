/*
 * Binds the WebView with id wv_question from the fragment's root view into the fragment's mWebView
 * field, failing at once if the view is missing or is not a WebView. unbind clears the field, and
 * a second unbind throws IllegalStateException because target is already null.
 */
package com.norsaza.client.activity.WebViewFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class WebViewFragmentForTest_ViewBinding<T extends WebViewFragmentForTest> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewFragmentForTest_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_question, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}

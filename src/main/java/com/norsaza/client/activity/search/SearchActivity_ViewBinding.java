/*
 * Butter Knife binding for SearchActivity. The constructor looks up eight views by id in source
 * and assigns them to the activity's fields; findRequiredViewAsType throws if a view is missing or
 * has another type. unbind nulls those fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.norsaza.client.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ClearButtonEditText;
import com.norsaza.client.activity.widgt.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_search_text = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'et_search_text'", ClearButtonEditText.class);
    // The field tv_search_cancel takes view R.id.tv_market_cart, the same id as its @BindView, so
    // renaming that layout id means changing both places.
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_market_cart, "field 'tv_search_cancel'", TextView.class);
    target.tv_no_search = Utils.findRequiredViewAsType(source, R.id.tv_no_search, "field 'tv_no_search'", TextView.class);
    target.iv_icon_delete = Utils.findRequiredViewAsType(source, R.id.iv_icon_delete, "field 'iv_icon_delete'", ImageView.class);
    target.iv_carmera = Utils.findRequiredViewAsType(source, R.id.iv_carmera, "field 'iv_carmera'", ImageView.class);
    target.search_flow_layout = Utils.findRequiredViewAsType(source, R.id.search_flow_layout, "field 'search_flow_layout'", FlowLayout.class);
    target.search_hot_layout = Utils.findRequiredViewAsType(source, R.id.search_hot_layout, "field 'search_hot_layout'", FlowLayout.class);
    target.rl_search_no_data = Utils.findRequiredViewAsType(source, R.id.rl_search_no_data, "field 'rl_search_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_text = null;
    target.tv_search_cancel = null;
    target.tv_no_search = null;
    target.iv_icon_delete = null;
    target.iv_carmera = null;
    target.search_flow_layout = null;
    target.search_hot_layout = null;
    target.rl_search_no_data = null;

    this.target = null;
  }
}

/*
 * Butter Knife binder for GoodsFragment: the constructor resolves listView as a GridView and
 * hint_img as an ImageView from the source view. findRequiredViewAsType throws if an id is absent
 * or its view has another type, naming the field in the message, so the layout and the field types
 * must stay in step.
 */
package com.norsaza.client.activity.category.secondcategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

/**
 * Copies the views of category_goods_fragment into GoodsFragment's fields; unbind clears them.
 */
public class GoodsFragment_ViewBinding<T extends GoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", GridView.class);
    target.hint_img = Utils.findRequiredViewAsType(source, R.id.hint_img, "field 'hint_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.hint_img = null;

    this.target = null;
  }
}

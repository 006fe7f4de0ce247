/*
 * Links a YhqAactivity's cursor image, three tab labels and ViewPager from the given root. unbind
 * nulls each field and the stored target, so it may run only once.
 */
package com.norsaza.client.activity.person.yhq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

/**
 * Binds the views annotated in YhqAactivity and clears them again on unbind.
 */
public class YhqAactivity_ViewBinding<T extends YhqAactivity> implements Unbinder {
    protected T target;

    @UiThread
    public YhqAactivity_ViewBinding(T target, View source) {
        this.target = target;

        // Field names are camel case while the ids use underscores (ivCursor to iv_cursor), so
        // both names must change together.
        target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
        target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
        // The support-library ViewPager type must match the layout's view, or the typed lookup
        // fails.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind ends here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCursor = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.viewpager = null;

        this.target = null;
    }
}

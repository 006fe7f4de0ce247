/*
 * Connects the five tab TextViews of OrderActivity to their layout views and later releases them.
 * The constructor looks each one up by id in the source view and fails if one is absent or not a
 * TextView. unbind nulls those fields and the stored target.
 */
package com.norsaza.client.activity.person.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_order_all = Utils.findRequiredViewAsType(source, R.id.tv_order_all, "field 'tv_order_all'", TextView.class);
        target.tv_order_dfk = Utils.findRequiredViewAsType(source, R.id.tv_order_dfk, "field 'tv_order_dfk'", TextView.class);
        target.tv_order_dfh = Utils.findRequiredViewAsType(source, R.id.tv_order_dfh, "field 'tv_order_dfh'", TextView.class);
        target.tv_order_dsh = Utils.findRequiredViewAsType(source, R.id.tv_order_dsh, "field 'tv_order_dsh'", TextView.class);
        target.tv_order_finish = Utils.findRequiredViewAsType(source, R.id.tv_order_finish, "field 'tv_order_finish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once: target is cleared at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_order_all = null;
        target.tv_order_dfk = null;
        target.tv_order_dfh = null;
        target.tv_order_dsh = null;
        target.tv_order_finish = null;

        this.target = null;
    }
}

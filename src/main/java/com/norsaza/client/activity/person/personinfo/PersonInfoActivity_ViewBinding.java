/*
 * Links eleven views of a PersonInfoActivity from the given root: the phone, name, e-mail and
 * address rows with their text labels, the logout row, and the ll_hc/tv_hc pair. unbind nulls each
 * field and the stored target, so it can run only once.
 */
package com.norsaza.client.activity.person.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

/**
 * Binds the views annotated in PersonInfoActivity and clears them again on unbind.
 */
public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup needs its id in the inflated layout and the declared view type, or
        // construction fails with that field's name in the message.
        target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", RelativeLayout.class);
        target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", RelativeLayout.class);
        target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", RelativeLayout.class);
        target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.ll_login_out = Utils.findRequiredViewAsType(source, R.id.ll_login_out, "field 'll_login_out'", LinearLayout.class);
        target.tv_hc = Utils.findRequiredViewAsType(source, R.id.tv_hc, "field 'tv_hc'", TextView.class);
        // ll_hc and tv_hc are bound like the other row/label pairs. Their ids must exist in the
        // layout even if nothing else here uses them.
        target.ll_hc = Utils.findRequiredViewAsType(source, R.id.ll_hc, "field 'll_hc'", RelativeLayout.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The guard turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_tel = null;
        target.ll_name = null;
        target.ll_email = null;
        target.tv_tel = null;
        target.tv_name = null;
        target.tv_email = null;
        target.ll_login_out = null;
        target.tv_hc = null;
        target.ll_hc = null;
        target.tv_address = null;
        target.ll_address = null;

        // Cleared last so the activity can be released after its views are dropped.
        this.target = null;
    }
}

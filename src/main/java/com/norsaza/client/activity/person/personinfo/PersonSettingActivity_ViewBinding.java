/*
 * Links the phone, name and e-mail rows and their text labels of a PersonSettingActivity from the
 * given root. unbind nulls all six fields and the stored target, so it may run only once.
 */
package com.norsaza.client.activity.person.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;

/**
 * Binds the views annotated in PersonSettingActivity and clears them again on unbind.
 */
public class PersonSettingActivity_ViewBinding<T extends PersonSettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup needs its id present with the declared type, or construction fails with that
        // field's name in the message.
        target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", RelativeLayout.class);
        target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", RelativeLayout.class);
        target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", RelativeLayout.class);
        target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind ends here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_tel = null;
        target.ll_name = null;
        target.ll_email = null;
        target.tv_tel = null;
        target.tv_name = null;
        target.tv_email = null;

        // Cleared last so the activity can be released once its views are dropped.
        this.target = null;
    }
}

/*
 * Links the value input, the name label and the submit label of a PersonEditActivity from the
 * given root, and nulls them again on unbind, which may run only once.
 */
package com.norsaza.client.activity.person.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ClearEditText;

/**
 * Binds the views annotated in PersonEditActivity and clears them again on unbind.
 */
public class PersonEditActivity_ViewBinding<T extends PersonEditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        // et_value must be a ClearEditText in the layout, or the typed lookup fails.
        target.et_value = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'et_value'", ClearEditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind ends here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_value = null;
        target.tv_name = null;
        target.tv_submit = null;

        // Dropping the target makes the next unbind call fail at the guard above.
        this.target = null;
    }
}

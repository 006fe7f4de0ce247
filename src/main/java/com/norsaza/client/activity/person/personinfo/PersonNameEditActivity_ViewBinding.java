/*
 * Links the name input and the save label of a PersonNameEditActivity from the given root, and
 * nulls both on a single allowed unbind.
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
 * Binds the views annotated in PersonNameEditActivity and clears them again on unbind.
 */
public class PersonNameEditActivity_ViewBinding<T extends PersonNameEditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonNameEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        // et_name must be a ClearEditText in the layout, or the typed lookup fails.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", ClearEditText.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind ends here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_name = null;
        target.tv_save = null;

        // Dropping the target makes the next unbind call fail at the guard.
        this.target = null;
    }
}

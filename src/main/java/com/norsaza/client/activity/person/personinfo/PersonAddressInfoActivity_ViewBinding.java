/*
 * Links seven views from the given root to fields of a PersonAddressInfoActivity. The constructor
 * looks up each view once. unbind nulls every field and the stored target, so a second unbind
 * throws.
 */
package com.norsaza.client.activity.person.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ClearButtonEditText;

/**
 * Binds the views annotated in PersonAddressInfoActivity and clears them again on unbind.
 */
public class PersonAddressInfoActivity_ViewBinding<T extends PersonAddressInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonAddressInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view has a different
        // type. The quoted text names the field in that failure message.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
        target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", EditText.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", ClearButtonEditText.class);
        target.ll_goto = Utils.findRequiredViewAsType(source, R.id.ll_goto, "field 'll_goto'", LinearLayout.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", RelativeLayout.class);
        // The field name differs from its id, cb_address_default, so the id has to be renamed here
        // as well as in the layout.
        target.addressDefault = Utils.findRequiredViewAsType(source, R.id.cb_address_default, "field 'addressDefault'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes unbind usable only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        target.tv_tel = null;
        target.tv_address = null;
        target.et_address = null;
        target.ll_goto = null;
        target.ll_address = null;
        target.addressDefault = null;

        // Clearing the target last releases the activity and arms the guard above.
        this.target = null;
    }
}

/*
 * Connects PersonAddressListActivity's three view fields to views found by id in the inflated
 * layout, each lookup required and cast to the field's type. unbind sets the fields back to null
 * and drops the target, so a second call fails.
 */
package com.norsaza.client.activity.person.personinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norsaza.client.R;

public class PersonAddressListActivity_ViewBinding<T extends PersonAddressListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PersonAddressListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or the view has another type,
        // naming the field in the message.
        target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullToRefreshView'", SmartRefreshLayout.class);
        target.rv_address_list = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rv_address_list'", ListView.class);
        target.tv_add_address = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tv_add_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so repeated calls throw rather than pass
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPullToRefreshView = null;
        target.rv_address_list = null;
        target.tv_add_address = null;

        this.target = null;
    }
}

/*
 * Looks up six views of `PersonInfoNewActivity` by id and assigns them to its fields.
 * `findRequiredViewAsType` fails when a view is missing or has the wrong type, using the quoted
 * field name in the message. `unbind` nulls those fields and then drops the stored target.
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
import com.norsaza.client.activity.widgt.CircleImageView;

/**
 * Keeps the activity in `target` so that `unbind` can later clear the same fields it set.
 */
public class PersonInfoNewActivity_ViewBinding<T extends PersonInfoNewActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PersonInfoNewActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", RelativeLayout.class);
		target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", RelativeLayout.class);
		target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", RelativeLayout.class);
		target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", CircleImageView.class);
		target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second `unbind` call finds `target` already null and throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ll_image = null;
		target.ll_tel = null;
		target.ll_name = null;
		target.iv_image = null;
		target.tv_tel = null;
		target.tv_name = null;

		this.target = null;
	}
}

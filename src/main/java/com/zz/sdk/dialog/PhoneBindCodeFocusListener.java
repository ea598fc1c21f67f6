/*
 * Focus listener for `PhoneBindDialog`'s code field: each focus change passes `hasFocus` and the
 * dialog's `codeLine` view to `InputHelper.setFocusStyle`, with the other arguments null.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class PhoneBindCodeFocusListener implements OnFocusChangeListener {

	final PhoneBindDialog owner;

	PhoneBindCodeFocusListener(PhoneBindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		com.zz.sdk.core.InputHelper.setFocusStyle(this.owner.activity, null, hasFocus, null, null, owner.codeLine);
	}

}

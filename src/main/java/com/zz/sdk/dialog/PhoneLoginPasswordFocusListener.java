/*
 * Focus listener for `PhoneLoginDialog`'s code field: each focus change passes `hasFocus` and the
 * dialog's `passwordLine` (the layout's `codeLine` view) to `InputHelper.setFocusStyle`.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class PhoneLoginPasswordFocusListener implements OnFocusChangeListener {

	final PhoneLoginDialog owner;

	PhoneLoginPasswordFocusListener(PhoneLoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		com.zz.sdk.core.InputHelper.setFocusStyle(this.owner.activity, null, hasFocus, null, null, owner.passwordLine);
	}

}

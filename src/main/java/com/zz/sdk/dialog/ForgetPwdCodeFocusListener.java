/*
 * Focus listener for `ForgetPwdDialog`'s code field: on every focus change it passes `hasFocus`
 * and the dialog's `codeLine` view to `InputHelper.setFocusStyle`, leaving the other arguments
 * null.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class ForgetPwdCodeFocusListener implements OnFocusChangeListener {

	final ForgetPwdDialog owner;

	ForgetPwdCodeFocusListener(ForgetPwdDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		com.zz.sdk.core.InputHelper.setFocusStyle(this.owner.activity, null, hasFocus, null, null, owner.codeLine);
	}
}

/*
 * Focus listener for `ForgetPwdDialog`'s phone field. It shows `clearPhoneButton` only while the
 * field is focused and holds at least one character, otherwise hides it with `GONE`. It also
 * restyles `phoneLine` via `InputHelper.setFocusStyle`. For example, focusing an empty field keeps
 * the clear button hidden.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class ForgetPwdPhoneFocusListener implements OnFocusChangeListener {

	final ForgetPwdDialog owner;

	ForgetPwdPhoneFocusListener(ForgetPwdDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean isNotEmpty = this.owner.phoneEdit.getText().length() > 0;
		this.owner.clearPhoneButton.setVisibility(hasFocus && isNotEmpty ? View.VISIBLE : View.GONE);
		com.zz.sdk.core.InputHelper.setFocusStyle(this.owner.activity, null, hasFocus, null, null, owner.phoneLine);
	}

}

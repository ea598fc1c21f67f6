/*
 * Focus listener for `PhoneLoginDialog`'s phone field. It restyles `phoneLine` through
 * `InputHelper.setFocusStyle`, then shows `clearPhoneButton` only while the field is focused and
 * holds at least one character; otherwise the button is set to `GONE`.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class PhoneLoginPhoneFocusListener implements OnFocusChangeListener {

	final PhoneLoginDialog owner;

	PhoneLoginPhoneFocusListener(PhoneLoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		com.zz.sdk.core.InputHelper.setFocusStyle(this.owner.activity, null, hasFocus, null, null, owner.phoneLine);
		boolean isNotEmpty = this.owner.phoneEdit.getText().length() > 0;
		this.owner.clearPhoneButton.setVisibility(hasFocus && isNotEmpty ? View.VISIBLE : View.GONE);
	}

}

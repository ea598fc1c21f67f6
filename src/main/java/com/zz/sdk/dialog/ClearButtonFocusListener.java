/*
 * Focus listener for PhoneLoginDialog that restyles the new-password underline and shows the clear
 * button only when the field is focused and not empty. It also stores the toggle state returned by
 * InputHelper.updateIcon.
 */
package com.zz.sdk.dialog;

import android.view.View;

import com.zz.sdk.core.InputHelper;

class ClearButtonFocusListener implements View.OnFocusChangeListener
{
	final PhoneLoginDialog host;

	ClearButtonFocusListener(PhoneLoginDialog dialog)
	{
		host = dialog;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		InputHelper.updateFocusStyle(host.activity, null, hasFocus, null, null, host.newPasswordLine);
		host.clearNewPasswordButton.setVisibility((hasFocus) && (host.newPasswordEdit.getText().length() > 0) ? View.VISIBLE : View.GONE);
		host.newPasswordToggleEnabled = InputHelper.updateIcon(hasFocus, host.toggleNewPasswordButton);
	}
}

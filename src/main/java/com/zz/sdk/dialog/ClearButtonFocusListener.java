package com.zz.sdk.dialog;

import android.view.View;

import com.zz.sdk.core.InputHelper;

/**
 * Keeps the clear button, underline and icon of the input in step with its focus.
 */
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
		InputHelper.updateFocusStyle(host.activity, null, hasFocus, null, null, host.inputUnderline);
		// The clear button shows only while the field has focus and holds text; an empty focused
		// field hides it.
		host.inputClearButton.setVisibility((hasFocus) && (host.inputEdit.getText().length() > 0) ? View.VISIBLE : View.GONE);
		host.inputIconState = InputHelper.updateIcon(hasFocus, host.inputIcon);
	}
}

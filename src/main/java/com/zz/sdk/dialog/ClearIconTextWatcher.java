/*
 * Text watcher for PhoneLoginDialog that shows the clear button, and an optional hint view,
 * whenever text is present or the clear button has focus, and hides them otherwise.
 */
package com.zz.sdk.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearIconTextWatcher implements TextWatcher
{
	View clearButton;
	View hintView;
	final PhoneLoginDialog owner;

	public ClearIconTextWatcher(PhoneLoginDialog dialog, View clearButton, View hintView)
	{
		owner = dialog;
		this.clearButton = clearButton;
		this.hintView = hintView;
	}

	public void afterTextChanged(Editable editable)
	{
		// The value 8 is View.GONE, the default when neither condition holds.
		int i = 8;
		if (clearButton != null)
		{
			if ((clearButton.hasFocus()) || (editable.length() != 0))
				i = View.VISIBLE;
			clearButton.setVisibility(i);
		}
		if (hintView != null)
		{
			// The hint view follows the clear button's focus, and once the branch above sets
			// VISIBLE that value carries over.
			if ((clearButton.hasFocus()) || (editable.length() != 0))
				i = View.VISIBLE;
			hintView.setVisibility(i);
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}

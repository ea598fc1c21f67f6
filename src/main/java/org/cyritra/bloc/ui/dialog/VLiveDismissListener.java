/*
 * Popup dismiss listener whose onDismiss has an empty body, so dismissal does nothing.
 */
package org.cyritra.bloc.ui.dialog;

import android.widget.PopupWindow;

class VLiveDismissListener implements PopupWindow.OnDismissListener
{

	final VLiveDialog dialog;

	VLiveDismissListener(VLiveDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss()
	{
	}
}

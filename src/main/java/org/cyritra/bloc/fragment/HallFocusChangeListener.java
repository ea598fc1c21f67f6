/*
 * When the watched view gains focus, sets the shared busy flag through CommonUtils.setBusy(true);
 * losing focus does nothing here.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

class HallFocusChangeListener
		implements View.OnFocusChangeListener {
	final VLiveMakeFriendHallLayout layout;

	HallFocusChangeListener(VLiveMakeFriendHallLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			CommonUtils.setBusy(true);
		}

	}
}

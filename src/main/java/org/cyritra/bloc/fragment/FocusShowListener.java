/*
 * Marks CommonUtils as busy whenever the watched view gains focus; losing focus does not reset the
 * flag here.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

class FocusShowListener implements View.OnFocusChangeListener {
	final LiveRoomView2 owner;

	FocusShowListener(LiveRoomView2 room) {
		owner = room;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			CommonUtils.setBusy(true);
	}
}

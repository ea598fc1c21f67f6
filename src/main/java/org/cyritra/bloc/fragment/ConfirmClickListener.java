/*
 * Click handler for a StartLiveDialog that hides the room's keyboard, stops its streaming and then
 * dismisses the dialog.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final LiveRoomView2.StartLiveDialog dialog;
	final LiveRoomView2 owner;

	ConfirmClickListener(LiveRoomView2.StartLiveDialog startLiveDialog, LiveRoomView2 room) {
		dialog = startLiveDialog;
		owner = room;
	}

	@Override
	public void onClick(View view) {
		owner.hideKeyboard();
		owner.stopStreaming();
		dialog.dismiss();
	}
}

/*
 * Click handler that only dismisses the given StartLiveDialog; unlike ConfirmClickListener it
 * neither hides the keyboard nor stops streaming.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final LiveRoomView2.StartLiveDialog dialog;
	final LiveRoomView2 owner;

	DismissClickListener2(LiveRoomView2.StartLiveDialog startLiveDialog, LiveRoomView2 room) {
		dialog = startLiveDialog;
		owner = room;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}

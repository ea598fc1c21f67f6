/*
 * Tears down a LiveRoomView2: pauses gifts, zeroes the gift queue count, cleans any gift control,
 * passes null to VLiveDialog.replaceContentView, then calls the exit listener before the close
 * listener, skipping either when null.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;

class ExitRunnable2 implements Runnable {
	final LiveRoomView2 owner;

	ExitRunnable2(LiveRoomView2 room) {
		owner = room;
	}

	@Override
	public void run() {
		owner.giftPaused = true;
		owner.giftQueueCount = 0;
		if (owner.giftControl != null)
			owner.giftControl.cleanAll();
		VLiveDialog.replaceContentView((View) null);
		if (owner.roomExitListener != null)
			owner.roomExitListener.onExit();
		if (owner.roomCloseListener != null) {
			owner.roomCloseListener.onRoomClose();
		}
	}
}

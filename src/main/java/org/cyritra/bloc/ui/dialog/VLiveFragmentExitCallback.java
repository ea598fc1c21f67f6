/*
 * Confirmation handler for leaving a LiveRoomView2. It stops the view's streaming and installs a
 * VLiveFragmentExitListener, which selects the stored tab index with the stored room name, room id
 * and extra once the room reports its exit. Views of any other type are ignored.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.fragment.LiveRoomView2;

class VLiveFragmentExitCallback implements EnterRoomDialog.NoticeDialogListener
{

	final VLiveDialog dialog;
	final View view;
	final int index;
	final String roomName;
	final String roomId;
	final String extra;

	VLiveFragmentExitCallback(VLiveDialog dialog, View view, int index, String roomName, String roomId, String extra)
	{
		this.dialog = dialog;
		this.view = view;
		this.index = index;
		this.roomName = roomName;
		this.roomId = roomId;
		this.extra = extra;
	}

	@Override
	public void onConfirm()
	{
		if (view instanceof LiveRoomView2)
		{
			((LiveRoomView2) view).stopStreaming();
			((LiveRoomView2) view).setOnRoomExitListener(new VLiveFragmentExitListener(this));
		}
	}
}

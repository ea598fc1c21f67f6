/*
 * Confirmation handler for leaving a LiveRoomView. It calls exitRoom and then installs a
 * VLiveRoomExitListener, which switches to the stored tab and room data once the exit is reported.
 * Views of any other type are ignored.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.fragment.LiveRoomView;

class VLiveRoomExitCallback implements EnterRoomDialog.NoticeDialogListener
{

	final VLiveDialog dialog;
	final View view;
	final int index;
	final String roomName;
	final String roomId;
	final String extra;

	VLiveRoomExitCallback(VLiveDialog dialog, View view, int index, String roomName, String roomId, String extra)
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
		if (view instanceof LiveRoomView)
		{
			((LiveRoomView) view).exitRoom();
			((LiveRoomView) view).setOnRoomExitListener(new VLiveRoomExitListener(this));
		}
	}
}

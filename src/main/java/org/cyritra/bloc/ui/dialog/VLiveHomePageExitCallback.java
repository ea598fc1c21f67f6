/*
 * Confirmation handler for leaving the current home page view before switching tabs. A
 * MakeFriendRoomView leaves its voice room and gets a listener that selects the tab through the
 * dialog's content layout. A VLiveLiveHomePageLayout gets a listener that selects the tab on that
 * view directly. Any other view is ignored, and any Throwable is caught and printed.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.fragment.MakeFriendRoomView;
import org.cyritra.bloc.fragment.VLiveLiveHomePageLayout;

class VLiveHomePageExitCallback implements EnterRoomDialog.NoticeDialogListener
{
	final VLiveDialog dialog;
	final View view;
	final int index;
	final String roomName;
	final String roomId;
	final String extra;

	VLiveHomePageExitCallback(VLiveDialog dialog, View view, int index, String roomName, String roomId, String extra)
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
		try
		{
			if (view instanceof MakeFriendRoomView)
			{
				((MakeFriendRoomView) view).leaveVoiceRoom();
				((MakeFriendRoomView) view).setOnRoomExitListener(new VLiveHomePageExitListener(this));
			}
			else if (view instanceof VLiveLiveHomePageLayout)
			{
				((VLiveLiveHomePageLayout) view).setRoomExitListener(new VLiveHomePageDirectListener(this));
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
	}
}

/*
 * On confirmation, gives the current room view an exit listener that enters the stored room, then
 * hides the view, so the new room is requested from that exit callback.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.EnterRoomDialog;

class RoomExitDialogCallBack implements EnterRoomDialog.NoticeDialogListener {
	final String roomId;
	final String roomType;
	final VLiveMakeFriendHallLayout layout;

	RoomExitDialogCallBack(VLiveMakeFriendHallLayout layout, String roomId, String roomType) {
		this.layout = layout;
		this.roomId = roomId;
		this.roomType = roomType;
	}

	@Override
	public void onConfirm() {
		this.layout.roomView.setOnRoomExitListener(new RoomExitConfirmListener(this));
		this.layout.hideRoomView();
	}
}

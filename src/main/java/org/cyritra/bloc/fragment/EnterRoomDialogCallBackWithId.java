/*
 * On confirmation, makes the current room view's exit issue a join request with the stored room
 * id, room type and password through RoomExitListener, then hides the room view.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.EnterRoomDialog;

class EnterRoomDialogCallBackWithId implements EnterRoomDialog.NoticeDialogListener {
	final String roomId;
	final String roomType;
	final String password;
	final VLiveMakeFriendHallLayout layout;

	EnterRoomDialogCallBackWithId(VLiveMakeFriendHallLayout layout, String roomId, String roomType, String password) {
		this.layout = layout;
		this.roomId = roomId;
		this.roomType = roomType;
		this.password = password;
	}

	@Override
	public void onConfirm() {
		this.layout.roomView.setOnRoomExitListener(new RoomExitListener(this));
		this.layout.hideRoomView();
	}
}

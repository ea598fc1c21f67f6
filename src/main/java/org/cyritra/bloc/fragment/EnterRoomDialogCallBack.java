/*
 * On confirmation, makes the current room view's exit run a password-aware rejoin through
 * RoomExitWithPasswordListener, then hides the room view; the stored type, room id and password
 * feed that rejoin.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.EnterRoomDialog;

class EnterRoomDialogCallBack implements EnterRoomDialog.NoticeDialogListener {
	final int type;
	final String roomId;
	final String password;
	final VLiveMakeFriendHallLayout layout;

	EnterRoomDialogCallBack(VLiveMakeFriendHallLayout layout, int type, String roomId, String password) {
		this.layout = layout;
		this.type = type;
		this.roomId = roomId;
		this.password = password;
	}

	@Override
	public void onConfirm() {
		this.layout.roomView.setOnRoomExitListener(new RoomExitWithPasswordListener(this));
		this.layout.hideRoomView();
	}
}

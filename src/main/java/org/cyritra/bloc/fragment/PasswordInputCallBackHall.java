/*
 * When the password dialog returns input, the typed text goes to the hall's requestRoomJoin along
 * with the room id and room type captured when this listener was made.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordDialog;

class PasswordInputCallBackHall implements PasswordDialog.PasswordDialogListener {
	final String roomId;
	final String roomType;
	final VLiveMakeFriendHallLayout layout;

	PasswordInputCallBackHall(VLiveMakeFriendHallLayout layout, String roomId, String roomType) {
		this.layout = layout;
		this.roomId = roomId;
		this.roomType = roomType;
	}

	@Override
	public void onPasswordEntered(String input) {
		this.layout.requestRoomJoin(this.roomId, this.roomType, input);
	}
}

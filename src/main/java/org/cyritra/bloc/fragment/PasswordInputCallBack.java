/*
 * Passes the text typed into the password dialog to the hall's requestRoomJoin, together with the
 * password and room id held by the EnterRoomDialogCallBack two levels up.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordDialog;

class PasswordInputCallBack implements PasswordDialog.PasswordDialogListener {
	final RoomExitWithPasswordListener parent;

	PasswordInputCallBack(RoomExitWithPasswordListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPasswordEntered(String input) {
		this.parent.parent.layout.requestRoomJoin(this.parent.parent.password, this.parent.parent.roomId, input);
	}
}

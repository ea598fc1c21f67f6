/*
 * After the current room view exits, rejoins the target room, opening a password dialog first when
 * needed; with a nonzero type, a null room id or a null lastEnterRoomId always leads to the
 * dialog.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.ui.dialog.PasswordDialog;

class RoomExitWithPasswordListener implements OnRoomExitListener {
	final EnterRoomDialogCallBack parent;

	RoomExitWithPasswordListener(EnterRoomDialogCallBack parent) {
		this.parent = parent;
	}

	@Override
	public void onExit() {
		// ask for a password unless the room needs none or is the last entered one
		if (this.parent.type != 0 && (this.parent.roomId == null || this.parent.layout.lastEnterRoomId == null
				|| !this.parent.roomId.equals(this.parent.layout.lastEnterRoomId))) {
			(new PasswordDialog(this.parent.layout.context, new PasswordInputCallBack(this))).show();
		} else {
			// Here type is 0 or the room matches lastEnterRoomId, so no input is asked for and
			// null takes the place of typed text.
			this.parent.layout.requestRoomJoin(this.parent.password, this.parent.roomId, (String) null);
		}
	}
}

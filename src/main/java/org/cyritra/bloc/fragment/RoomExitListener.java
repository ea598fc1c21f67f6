/*
 * When the current room view exits, issues the join request for the room id, room type and
 * password held by the confirming EnterRoomDialogCallBackWithId.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;

class RoomExitListener implements OnRoomExitListener {
	final EnterRoomDialogCallBackWithId parent;

	RoomExitListener(EnterRoomDialogCallBackWithId parent) {
		this.parent = parent;
	}

	@Override
	public void onExit() {
		this.parent.layout.requestRoomJoin(this.parent.roomId, this.parent.roomType, this.parent.password);
	}
}

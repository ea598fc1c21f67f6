/*
 * Once the current room view has exited, asks the hall to enter the room whose id and type the
 * confirming RoomExitDialogCallBack holds.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;

class RoomExitConfirmListener implements OnRoomExitListener {
	final RoomExitDialogCallBack parent;

	RoomExitConfirmListener(RoomExitDialogCallBack parent) {
		this.parent = parent;
	}

	@Override
	public void onExit() {
		this.parent.layout.requestRoomEnter(this.parent.roomId, this.parent.roomType);
	}
}

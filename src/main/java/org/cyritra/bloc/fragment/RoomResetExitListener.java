/*
 * When the entered room view exits, clears the hall's roomView reference and then calls
 * resetEnterRoom.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;

class RoomResetExitListener implements OnRoomExitListener {
	final EnterRoomResultCallBack parent;

	RoomResetExitListener(EnterRoomResultCallBack parent) {
		this.parent = parent;
	}

	@Override
	public void onExit() {
		this.parent.layout.roomView = null;
		this.parent.layout.resetEnterRoom();
	}
}

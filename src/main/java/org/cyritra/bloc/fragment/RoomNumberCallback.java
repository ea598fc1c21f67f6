/*
 * Behaves like RoomCodeCallback: the received string replaces the room list layout's category, and
 * nothing is reloaded afterwards.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomNumberCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;

	RoomNumberCallback(VLiveAnchorRoomListLayout roomListLayout) {
		layout = roomListLayout;
	}

	public void applyRoomNumber(String category) {
		layout.category = category;
	}

	@Override
	public void onCall(Object data) {
		applyRoomNumber((String) data);
	}
}

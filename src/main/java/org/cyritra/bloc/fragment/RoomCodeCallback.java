/*
 * Stores the callback string as the room list layout's category, without checks, so null or blank
 * values pass through unchanged.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomCodeCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;

	RoomCodeCallback(VLiveAnchorRoomListLayout roomListLayout) {
		layout = roomListLayout;
	}

	public void applyRoomName(String category) {
		layout.category = category;
	}

	@Override
	public void onCall(Object data) {
		applyRoomName((String) data);
	}
}

/*
 * Sets the room list layout's category from the callback string, then loads the room page for that
 * category at the position fixed when this callback was built.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomStringCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;
	final int position;

	RoomStringCallback(VLiveAnchorRoomListLayout roomListLayout, int position) {
		layout = roomListLayout;
		this.position = position;
	}

	public void applyRoomState(String category) {
		layout.category = category;
		layout.loadRoomPage(category, position);
	}

	@Override
	public void onCall(Object data) {
		applyRoomState((String) data);
	}
}

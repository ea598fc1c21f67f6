/*
 * When a LiveRoomView2 room closes, reloads cached data on RoomInfoCallback's layout for the tab
 * selected at that moment, not at creation time.
 */
package org.cyritra.bloc.fragment;

class DialogCloseCallback implements LiveRoomView2.RoomCloseListener {
	final RoomInfoCallback owner;

	DialogCloseCallback(RoomInfoCallback callback) {
		owner = callback;
	}

	@Override
	public void onRoomClose() {
		owner.layout.setCacheData(owner.layout.selectedTab);
	}
}

/*
 * Same as DialogCloseCallback but for LiveRoomView: on room close, reloads the layout's cached
 * data for the tab selected at that moment.
 */
package org.cyritra.bloc.fragment;

class RoomCloseCallback implements LiveRoomView.OnRoomCloseListener {
	final RoomInfoCallback owner;

	RoomCloseCallback(RoomInfoCallback callback) {
		owner = callback;
	}

	@Override
	public void onRoomClose() {
		owner.layout.setCacheData(owner.layout.selectedTab);
	}
}

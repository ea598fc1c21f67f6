package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;
import org.cyritra.bloc.usercenter.log.CacheStore;

/**
 * Applies a refreshed room list and caches its raw text and fetch time for this tab position.
 */
class RoomListResultCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;
	final int position;

	RoomListResultCallback(VLiveAnchorRoomListLayout roomListLayout, int position) {
		layout = roomListLayout;
		this.position = position;
	}

	public void onRoomListLoaded(VLiveRoomListResult roomListResult) {
		// Refreshing stops whether or not the request succeeded.
		layout.refreshLayout.setRefreshing(false);
		if (roomListResult.isSuccess()) {
			layout.rooms.clear();
			layout.rooms.addAll(roomListResult.getAllRooms());
			// Data is pushed if the list is idle (scroll state 0) or not computing layout; only a
			// list that is both scrolling and laying out skips it.
			if ((layout.roomRecycler.getScrollState() == 0)
					|| (!layout.roomRecycler.isComputingLayout()))
				layout.roomAdapter.setNewData(layout.rooms);
			// Cache the raw room list together with the time it was fetched
			String roomStr = roomListResult.getRoomStr();
			// Keys end with the tab position, e.g. "room_list2" and "room_list_data2", so each tab
			// has its own cache.
			CacheStore.putString(layout.context,
					"room_list" + position,
					roomStr);
			CacheStore.putString(layout.context, "room_list_data" + position,
					System.currentTimeMillis() + "");
		}
	}

	@Override
	public void onCall(Object data) {
		onRoomListLoaded((VLiveRoomListResult) data);
	}
}

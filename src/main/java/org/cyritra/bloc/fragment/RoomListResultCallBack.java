/*
 * Two result handlers for room lists. The first finishes a hall refresh: any reply allows
 * refreshing again and stops the spinner, and a success shows the featured and normal rooms,
 * records rid as lastEnterRoomId and caches the JSON with a timestamp. The second fills an anchor
 * room list page and caches its raw data under keys ending in that page's position.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;

class RoomListResultCallBack implements CallBack {
	final RoomListRefreshCallBack parent;

	RoomListResultCallBack(RoomListRefreshCallBack parent) {
		this.parent = parent;
	}

	public void handleRoomList(VLiveMfRoomListResult result) {
		this.parent.layout.canRefresh = true;
		this.parent.layout.refreshLayout.setRefreshing(false);
		if (result != null) {
			if (result.isSuccess()) {
				// rid becomes the room that RoomExitWithPasswordListener lets in without a
				// password prompt.
				this.parent.layout.lastEnterRoomId = result.rid;
				this.parent.layout.showPagerRooms(result.anchorList);
				this.parent.layout.showRoomList(result.roomList);
				CacheStore.putString(this.parent.layout.context, "make_friend_room_list", result.getJsonStr());
				CacheStore
						.putString(this.parent.layout.context, "make_friend_room_list_data", "" + System.currentTimeMillis());
				// a search that found no rooms shows the empty view
				if (!NumberStringUtils.isBlank(this.parent.keyword) && result.roomList.size() == 0) {
					this.parent.layout.noResultLayout.setVisibility(0);
				} else {
					this.parent.layout.noResultLayout.setVisibility(8);
				}
			} else {
				this.parent.layout.noResultLayout.setVisibility(8);
				// The failure toast shows the server's message, or a stock load-failed text when
				// that message is blank.
				String message = NumberStringUtils.isBlank(result.getMsg()) ?
						this.parent.layout.context
								.getString(ResUtils.id(this.parent.layout.context, R.string.bloc_vlive_make_friend_load_fail)) :
						result.getMsg();
				Toast.makeText(this.parent.layout.context, message, 0).show();
			}
		} else {
			// A null reply only hides the empty view, with no toast.
			this.parent.layout.noResultLayout.setVisibility(8);
		}

	}

	@Override
	public void onCall(Object result) {
		this.handleRoomList((VLiveMfRoomListResult) result);
	}
}

/**
 * Result handler for one anchor room list page; position selects that page's cache keys.
 */
class RoomListResultCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;
	final int position;

	RoomListResultCallback(VLiveAnchorRoomListLayout roomListLayout, int position) {
		layout = roomListLayout;
		this.position = position;
	}

	public void onRoomListLoaded(VLiveRoomListResult roomListResult) {
		layout.refreshLayout.setRefreshing(false);
		if (roomListResult.isSuccess()) {
			// The list is cleared and refilled in place, so the page keeps the same list object.
			layout.rooms.clear();
			layout.rooms.addAll(roomListResult.getAllRooms());
			// The adapter gets the new data when the recycler is idle or is not computing a
			// layout.
			if ((layout.roomRecycler.getScrollState() == 0)
					|| (!layout.roomRecycler.isComputingLayout()))
				layout.roomAdapter.setNewData(layout.rooms);
			// Cache the raw room list together with the time it was fetched
			String roomStr = roomListResult.getRoomStr();
			// For example position 2 stores under room_list2 and room_list_data2.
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

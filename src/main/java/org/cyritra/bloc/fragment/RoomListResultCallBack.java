package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

/**
 * Shows the fetched room list and caches its JSON along with the save time.
 */
class RoomListResultCallBack implements CallBack {
	final RoomListRefreshCallBack parent;

	RoomListResultCallBack(RoomListRefreshCallBack parent) {
		this.parent = parent;
	}

	public void handleRoomList(VLiveMfRoomListResult result) {
		// Refresh is reset first, so every outcome, including a null result, allows another
		// refresh.
		this.parent.layout.canRefresh = true;
		this.parent.layout.refreshLayout.setRefreshing(false);
		if (result != null) {
			if (result.isSuccess()) {
				// The last entered room id is stored from rid and later lets that room be
				// re-entered without a password.
				this.parent.layout.lastEnterRoomId = result.rid;
				VLiveMakeFriendHallLayout.showPagerRooms(this.parent.layout, result.anchorList);
				VLiveMakeFriendHallLayout.showRoomList(this.parent.layout, result.roomList);
				CacheStore.putString(this.parent.layout.context, "make_friend_room_list", result.getJsonStr());
				CacheStore
						.save(this.parent.layout.context, "make_friend_room_list_data", "" + System.currentTimeMillis());
				// a search that found no rooms shows the empty view
				if (!NumberStringUtils.isBlank(this.parent.keyword) && result.roomList.size() == 0) {
					this.parent.layout.noResultLayout.setVisibility(0);
				} else {
					this.parent.layout.noResultLayout.setVisibility(8);
				}
			} else {
				this.parent.layout.noResultLayout.setVisibility(8);
				// A blank server message falls back to the built-in load-failed text.
				String message = NumberStringUtils.isBlank(result.getMsg()) ?
						this.parent.layout.context
								.getString(ResUtils.id(this.parent.layout.context, R.string.bloc_vlive_make_friend_load_fail)) :
						result.getMsg();
				Toast.makeText(this.parent.layout.context, message, 0).show();
			}
		} else {
			this.parent.layout.noResultLayout.setVisibility(8);
		}

	}

	@Override
	public void onCall(Object result) {
		this.handleRoomList((VLiveMfRoomListResult) result);
	}
}

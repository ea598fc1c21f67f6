/*
 * First step of a hall room-list refresh: a non-blank token becomes the session key and fetches
 * the room list for the keyword, with results going to RoomListResultCallBack; a blank one lets
 * refreshing run again and stops the spinner.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class RoomListRefreshCallBack implements CallBack {
	final String keyword;
	final VLiveMakeFriendHallLayout layout;

	RoomListRefreshCallBack(VLiveMakeFriendHallLayout layout, String keyword) {
		this.layout = layout;
		this.keyword = keyword;
	}

	public void handleToken(String token) {
		if (!NumberStringUtils.isBlank(token)) {
			this.layout.sessionKey = token;
			CommonUtils
					.fetchMfRoomList(this.layout.context, new RoomListResultCallBack(this), token, this.keyword);
		} else {
			this.layout.canRefresh = true;
			this.layout.refreshLayout.setRefreshing(false);
		}

	}

	@Override
	public void onCall(Object token) {
		this.handleToken((String) token);
	}
}

/*
 * Takes a token, ignores it when blank, and otherwise fetches the room's Lianmc info for owner's
 * roomId; the result goes to AvatarLoadCallback, which reaches the room view through this object's
 * owner field.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class LianmcLoadCallback implements CallBack {
	final LiveRoomView2 owner;

	LianmcLoadCallback(LiveRoomView2 room) {
		owner = room;
	}

	public void loadLianmc(String token) {
		if (NumberStringUtils.isBlank(token))
			return;
		CommonUtils.fetchLianmcInfo(owner.context,
				new AvatarLoadCallback(this), token, owner.roomId);
	}

	@Override
	public void onCall(Object data) {
		loadLianmc((String) data);
	}
}

/*
 * Stores a received string as the room's stream key and, when room info already exists, re-runs
 * bindRoomInfo on it; otherwise the key is only stored.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class SetCodeCallback implements CallBack {
	final LiveRoomView2 owner;

	SetCodeCallback(LiveRoomView2 room) {
		owner = room;
	}

	public void applyCode(String code) {
		owner.streamKey = code;
		if (owner.roomInfo != null)
			owner.bindRoomInfo(owner.roomInfo);
	}

	@Override
	public void onCall(Object data) {
		applyCode((String) data);
	}
}

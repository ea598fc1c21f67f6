/*
 * Stores the received token as the hall's session key with no blank check, so a null or empty
 * token replaces the old key too.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class HallTokenCallBack implements CallBack {
	final VLiveMakeFriendHallLayout layout;

	HallTokenCallBack(VLiveMakeFriendHallLayout layout) {
		this.layout = layout;
	}

	public void setToken(String token) {
		this.layout.sessionKey = token;
	}

	@Override
	public void onCall(Object token) {
		this.setToken((String) token);
	}
}

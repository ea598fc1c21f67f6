/*
 * Continues a room join once a token reply arrives. A non-blank token becomes the hall's session
 * key, and the stored room id, room type and password go out as an enter request; a blank or null
 * token ends the attempt by closing the popup and letting the hall enter rooms again.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.NumberStringUtils;

class PasswordCheckCallBack
		implements CallBack {
	final VLiveMakeFriendHallLayout layout;
	final String roomId;
	final String roomType;
	final String password;

	PasswordCheckCallBack(VLiveMakeFriendHallLayout layout, String roomId, String roomType, String password) {
		this.layout = layout;
		this.roomId = roomId;
		this.roomType = roomType;
		this.password = password;
	}

	public void handlePasswordCheck(String token) {
		if (!NumberStringUtils.isBlank(token)) {
			this.layout.sessionKey = token;
			this.layout.sendRoomEnterRequest(this.roomId, this.roomType, this.password);
		} else {
			VLiveDialog.dismissPopupWindow();
			this.layout.canEnterRoom = true;
		}

	}

	@Override
	public void onCall(Object token) {
		this.handlePasswordCheck((String) token);
	}
}

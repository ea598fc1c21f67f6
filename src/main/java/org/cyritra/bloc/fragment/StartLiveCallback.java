/*
 * Reacts to a token: a blank one does nothing, otherwise the default popup opens and
 * fetchLiveResult runs with a LiveResultCallback, whose handler dismisses that popup first.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class StartLiveCallback implements CallBack {
	final VLiveAnchorRoomListLayout layout;

	StartLiveCallback(VLiveAnchorRoomListLayout roomListLayout) {
		layout = roomListLayout;
	}

	public void startLive(String token) {
		if (!NumberStringUtils.isBlank(token)) {
			VLiveDialog.showPopupDefault();
			CommonUtils.fetchLiveResult(layout.context, token,
					new LiveResultCallback(this));
		}
	}

	@Override
	public void onCall(Object data) {
		startLive((String) data);
	}
}

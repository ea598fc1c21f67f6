/*
 * Given a non-blank token, shows the default popup and fetches mc info with that token and the
 * code fixed at construction, handing the reply and token to ShareDialogCallback; a blank token
 * returns before any popup opens.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class ShareLookupCallback implements CallBack {
	final LiveRoomView2 owner;
	final String pendingCode;

	ShareLookupCallback(LiveRoomView2 room, String code) {
		owner = room;
		pendingCode = code;
	}

	public void lookupShare(String token) {
		if (NumberStringUtils.isBlank(token))
			return;
		VLiveDialog.showPopupDefault();
		CommonUtils.fetchMcInfo(token, pendingCode,
				new ShareDialogCallback(this, token));
	}

	@Override
	public void onCall(Object data) {
		lookupShare((String) data);
	}
}

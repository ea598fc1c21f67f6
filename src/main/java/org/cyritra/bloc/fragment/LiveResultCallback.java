/*
 * Handles the reply to the request made by StartLiveCallback: it closes the popup, reports failure
 * by toast, and on success shows a StartLiveDialog or the anchor's live dialog depending on the
 * result type.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.StartLiveDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.LiveResult;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

class LiveResultCallback implements CallBack {
	final StartLiveCallback owner;

	LiveResultCallback(StartLiveCallback callback) {
		owner = callback;
	}

	public void handleLiveResult(LiveResult liveResult) {
		// Dismissed before any check, so the popup opened in StartLiveCallback.startLive closes on
		// every outcome, including a null result.
		VLiveDialog.dismissPopupWindow();
		if (liveResult != null) {
			if (!liveResult.isSuccess()) {
				// A blank server message falls back to the localized start-failed string resource.
				if (NumberStringUtils.isBlank(liveResult.getMsg())) {
					Toast.makeText(
							owner.layout.context,
							owner.layout.context.getResources().getString(
									ResUtils.id(owner.layout.context, R.string.bloc_vlive_start_live_failed)), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(owner.layout.context,
							liveResult.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				int type = liveResult.getType();
				if (type == 0) {
					// The dialog is built once and cached on the layout, so its rid and entrance
					// key come from the first type 0 result; later type 0 results reuse it.
					if (owner.layout.dialog == null) {
						owner.layout.dialog = new StartLiveDialog(
								owner.layout.context,
								ResUtils.id(owner.layout.context, R.style.bloc_vlive_dialog), false,
								liveResult.getRid());
						owner.layout.dialog.setEntranceKey(liveResult
								.getCommunityUrl());
					}
					if (owner.layout.dialog.isShowing())
						return;
					owner.layout.dialog.show();
				} else if (type == 2) {
					// Type 2 needs an anchor result; without one, and for any type other than 0 or
					// 2, nothing more happens.
					VLiveAnchorResult anchorResult = liveResult
							.getLiveAnchorResult();
					if (anchorResult != null)
						owner.layout.showLiveDialog(owner.layout.category,
								anchorResult.getUid(),
								anchorResult.getRoomid());
				}
			}
		}
	}

	@Override
	public void onCall(Object data) {
		handleLiveResult((LiveResult) data);
	}
}

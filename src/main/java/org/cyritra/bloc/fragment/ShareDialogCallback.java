/*
 * Turns the mc info reply into a CharmRankDialog: the popup closes on any result, and only a
 * successful one hides the room's red dot, builds the dialog into loadingDialog and shows it.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.CharmRankDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveMcResult;
import org.cyritra.bloc.utils.ResUtils;

class ShareDialogCallback implements CallBack {
	final ShareLookupCallback owner;
	final String code;

	ShareDialogCallback(ShareLookupCallback callback, String code) {
		owner = callback;
		this.code = code;
	}

	public void showShareDialog(VLiveMcResult mcResult) {
		VLiveDialog.dismissPopupWindow();
		// Expects a non-null result; code is the token ShareLookupCallback used for the fetch,
		// while pendingCode is the value that lookup was created with.
		if (mcResult.isSuccess()) {
			owner.owner.redDotView.setVisibility(View.GONE);
			owner.owner.loadingDialog = new CharmRankDialog(owner.owner.context,
					ResUtils.id(owner.owner.context, R.style.bloc_share_dialog),
					mcResult.getLiveRoleInfoResults(), owner.pendingCode,
					owner.owner.roleId, code);
			if (!owner.owner.loadingDialog.isShowing()) {
				owner.owner.loadingDialog.show();
			}
		}
	}

	@Override
	public void onCall(Object data) {
		showShareDialog((VLiveMcResult) data);
	}
}

/*
 * When the activity's dialog is cancelled, answers each pending web file-chooser callback with
 * null and clears it.
 */
package org.cyritra.bloc.usercenter.general;

import android.content.DialogInterface;

import org.cyritra.bloc.usercenter.log.Logger;

class CancelListener implements DialogInterface.OnCancelListener {
	final UserCenterActivity activity;

	CancelListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		Logger.log("UserCenterActivity", "onCancel");
		// Each callback is nulled right after it gets its null answer, so a later cancel or result
		// finds nothing left to answer.
		if (this.activity.filePathCallback != null) {
			this.activity.filePathCallback.onReceiveValue(null);
			this.activity.filePathCallback = null;
		}
		if (this.activity.uploadMessage != null) {
			this.activity.uploadMessage.onReceiveValue(null);
			this.activity.uploadMessage = null;
		}
	}
}

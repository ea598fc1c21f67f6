/*
 * Turns a choice in the activity's picker dialog into a camera or gallery intent, stores it on the
 * activity and starts it for a result.
 */
package org.cyritra.bloc.usercenter.general;

import android.content.DialogInterface;

import org.cyritra.bloc.usercenter.util.ImageUtils;

class ChooserClickListener implements DialogInterface.OnClickListener {
	final UserCenterActivity activity;

	ChooserClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// Item 0 starts the camera intent with request code 0. Any other item opens the image
			// picker with request code 1, so result handling must tell them apart by these codes.
			// Any throwable is only printed.
			if (which == 0) {
				this.activity.chooserIntent = ImageUtils.createCameraIntent();
				this.activity.startActivityForResult(this.activity.chooserIntent, 0);
			} else {
				this.activity.chooserIntent = ImageUtils.createPickImageIntent();
				this.activity.startActivityForResult(this.activity.chooserIntent, 1);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}

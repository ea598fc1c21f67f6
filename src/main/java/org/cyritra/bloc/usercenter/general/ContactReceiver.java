/*
 * Receives the broadcast with action "org.cyritra.bloc.contact" and passes its int "result" extra
 * to the controller's JS callback.
 */
package org.cyritra.bloc.usercenter.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactReceiver extends BroadcastReceiver {
	final WebController controller;

	ContactReceiver(WebController controller) {
		this.controller = controller;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("org.cyritra.bloc.contact")) {
			// If the extra is missing, 1 is used.
			int deviceId = intent.getIntExtra("result", 1);
			this.controller.invokeJsCallback(deviceId);
		}
	}
}

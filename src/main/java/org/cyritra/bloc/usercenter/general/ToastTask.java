/*
 * Shows a short toast with the message on the controller's activity. As a Runnable it can be
 * posted to the main thread from background work.
 */
package org.cyritra.bloc.usercenter.general;

import android.widget.Toast;

class ToastTask implements Runnable {
	final String message;
	final WebController controller;

	ToastTask(WebController controller,String message) {
		this.controller = controller;
		this.message = message;
	}

	public void run() {
		Toast.makeText(this.controller.activity, message, Toast.LENGTH_SHORT).show();
	}
}

package org.cyritra.bloc.usercenter.general;

import android.os.MessageQueue;
import android.util.Log;

class UserCenterIdleHandler implements MessageQueue.IdleHandler {
	final UserCenterActivity activity;

	UserCenterIdleHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning false removes this handler after its first idle pass, so the web view is made only once.
	 */
	public boolean queueIdle() {
		Log.d("bloc","UserCenterActivity queueIdle");
		activity.createWebView();
		return false;
	}
}

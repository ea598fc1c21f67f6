/*
 * Timer tick for `PhoneBindDialog`: each run lowers the dialog's `remainingSeconds` on the timer
 * thread and posts a `CountdownUpdater` to the dialog's handler.
 */
package com.zz.sdk.dialog;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final PhoneBindDialog owner;

	CountdownTimerTask(PhoneBindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.remainingSeconds--;
		this.owner.handler.post(new CountdownUpdater(this));
	}

}

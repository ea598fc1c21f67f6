/*
 * Timer tick for `ForgetPwdDialog`: each run decrements the dialog's `remainingSeconds` on the
 * timer thread and posts a `ForgetPwdCountdownUpdater` to the dialog's handler.
 */
package com.zz.sdk.dialog;

import java.util.TimerTask;

class ForgetPwdCountdownTimerTask extends TimerTask {

	final ForgetPwdDialog owner;

	ForgetPwdCountdownTimerTask(ForgetPwdDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.remainingSeconds--;
		this.owner.handler.post(new ForgetPwdCountdownUpdater(this));
	}

}

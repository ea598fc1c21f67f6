/*
 * Applies one countdown tick to `PhoneBindDialog`'s send-code button by formatting
 * `remainingSeconds` into a string resource. When the count reaches zero it stops the timer,
 * re-enables the button, picks the final text from `countdownCancelled` and resets the counter to
 * 90.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;

class CountdownUpdater implements Runnable {

	final CountdownTimerTask task;

	CountdownUpdater(CountdownTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.owner.sendCodeButton.setText(this.task.owner.activity.getString(
				com.zz.sdk.core.ResourceUtil.getResId(this.task.owner.activity, R.string.zzsdk_v_code_is_null), 
				"" + this.task.owner.remainingSeconds));
		// `stopCountdown` sets `countdownCancelled` to true whenever a timer was running, so at
		// zero the else branch is the usual one.
		if (this.task.owner.remainingSeconds == 0) {
			this.task.owner.stopCountdown();
			this.task.owner.sendCodeButton.setEnabled(true);
			if (!this.task.owner.countdownCancelled) {
				this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.string.zzsdk_get_voice_code_failed));
			} else {
				this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.string.zzsdk_hint_edit_account));
			}
			// Resetting to 90 lets the next `startCountdown` run a full countdown again.
			this.task.owner.remainingSeconds = 90;
		}
	}

}

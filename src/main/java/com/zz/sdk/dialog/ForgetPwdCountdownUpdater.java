/*
 * Applies one countdown tick to `ForgetPwdDialog`'s send-code button by formatting
 * `remainingSeconds` into a string resource. At zero it stops the timer and sets the final text
 * according to `countdownCancelled`. It then re-enables the button and resets the counter to 90
 * for the next run.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;

class ForgetPwdCountdownUpdater implements Runnable {

	final ForgetPwdCountdownTimerTask task;

	ForgetPwdCountdownUpdater(ForgetPwdCountdownTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.owner.sendCodeButton.setText(
				this.task.owner.activity.getString(
						com.zz.sdk.core.ResourceUtil.getResId(this.task.owner.activity, R.string.zzsdk_v_code_is_null), 
						"" + this.task.owner.remainingSeconds));
		if (this.task.owner.remainingSeconds == 0) {
			this.task.owner.stopCountdown();
			
			// Because `stopCountdown` just set `countdownCancelled` to true if a timer was
			// running, the else branch is the usual one here.
			if (!this.task.owner.countdownCancelled) {
				this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.string.zzsdk_get_voice_code_failed));
			} else {
				this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.string.zzsdk_hint_edit_account));
			}
			
			this.task.owner.sendCodeButton.setEnabled(true);
			
			// Restoring 90 means a later `startCountdown` again shows 89 on its first tick.
			this.task.owner.remainingSeconds = 90;
		}
	}

}

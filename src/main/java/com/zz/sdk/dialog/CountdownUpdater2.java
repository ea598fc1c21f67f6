/*
 * Runs on the dialog's handler after each tick and writes the remaining seconds onto the send-code
 * button. At zero it stops the countdown, restores the 90-second start value and sets the final
 * label according to countdownCancelled. It then enables the button again.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ResourceUtil;

class CountdownUpdater2 implements Runnable
{
	final CountdownTimerTask2 task;

	CountdownUpdater2(CountdownTimerTask2 timerTask)
	{
		task = timerTask;
	}

	public void run()
	{
		task.owner.sendCodeButton.setText(task.owner.activity.getString(ResourceUtil.getResId(task.owner.activity, R.string.zzsdk_v_code_is_null), new Object[] { "" + task.owner.remainingSeconds }));
		if (task.owner.remainingSeconds == 0)
		{
			task.owner.stopCountdown();
			// Reset before the next startCountdown so each run counts down from 90 again.
			task.owner.remainingSeconds = 90;
			if (task.owner.countdownCancelled)
				task.owner.sendCodeButton.setText(task.owner.getString(R.string.zzsdk_hint_edit_account));
			else
				task.owner.sendCodeButton.setText(task.owner.getString(R.string.zzsdk_get_voice_code_failed));
			task.owner.sendCodeButton.setEnabled(true);
		}
	}
}

/*
 * Timer tick for PhoneLoginDialog's send-code countdown. It decrements remainingSeconds on the
 * timer thread and posts CountdownUpdater2 to the dialog's handler.
 */
package com.zz.sdk.dialog;

import java.util.TimerTask;

class CountdownTimerTask2 extends TimerTask
{
	final PhoneLoginDialog owner;

	CountdownTimerTask2(PhoneLoginDialog dialog)
	{
		owner = dialog;
	}

	public void run()
	{
		owner.remainingSeconds = -1 + owner.remainingSeconds;
		owner.handler.post(new CountdownUpdater2(this));
	}
}

/*
 * Runs on the owner's handler after each tick and writes the remaining seconds into the send
 * button through a format string. When the count is 0, it stops the countdown and picks the final
 * label by countdownCancelled. It then re-enables the button and resets the counter.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ResourceUtil;

class CountdownUiTask
  implements Runnable
{
  final CountdownTask task;
  
  CountdownUiTask(CountdownTask paramCountdownTask)
  {
    this.task = paramCountdownTask;
  }
  
  public void run()
  {
    // The count is turned into a String by concatenation and used as the single format argument.
    this.task.owner.sendCodeButton.setText(this.task.owner.context.getString(ResourceUtil.getResId(this.task.owner.context, R.string.zzsdk_v_code_is_null), new Object[] { "" + this.task.owner.countdownSeconds }));
    if (this.task.owner.countdownSeconds == 0)
    {
      this.task.owner.stopCountdown();
      if (!this.task.owner.countdownCancelled) {
        this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.string.zzsdk_get_voice_code_failed));
      } else {
        this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.string.zzsdk_hint_edit_account));
      }
      this.task.owner.sendCodeButton.setEnabled(true);
      // reset for the next request
      this.task.owner.countdownSeconds = 90;
    }
  }
}

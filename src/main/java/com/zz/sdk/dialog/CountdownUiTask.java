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
  
  /**
   * Shows the remaining seconds; at 0 it stops the timer and restores the button text by mode.
   */
  public void run()
  {
    this.task.owner.codeButton.setText(this.task.owner.context.getString(ResourceUtil.getResId(this.task.owner.context, R.string.zzsdk_v_code_is_null), new Object[] { "" + this.task.owner.countdown }));
    if (this.task.owner.countdown == 0)
    {
      this.task.owner.stopCountdown();
      if (!this.task.owner.voiceMode) {
        this.task.owner.codeButton.setText(this.task.owner.getResString(R.string.zzsdk_get_voice_code_failed));
      } else {
        this.task.owner.codeButton.setText(this.task.owner.getResString(R.string.zzsdk_hint_edit_account));
      }
      this.task.owner.codeButton.setEnabled(true);
      // reset for the next request
      this.task.owner.countdown = 90;
    }
  }
}

/*
 * Timer tick that decrements the owner's countdownSeconds on the timer thread. It then posts a
 * CountdownUiTask to the owner's handler, so the button is updated on that handler's thread.
 */
package com.zz.sdk.dialog;

import java.util.TimerTask;

class CountdownTask
  extends TimerTask
{
  final AccountPage owner;
  
  CountdownTask(AccountPage paramAccountPage)
  {
    this.owner = paramAccountPage;
  }
  
  public void run()
  {
    this.owner.countdownSeconds--;
    this.owner.handler.post(new CountdownUiTask(this));
  }
}

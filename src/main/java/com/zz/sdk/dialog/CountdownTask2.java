/*
 * Timer task that, on each tick, decrements the dialog's seconds counter on the Timer thread and
 * posts a UI refresh through the dialog's handler.
 */
package com.zz.sdk.dialog;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
    final BindPhoneDialog dialog;

    CountdownTask2(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        --this.dialog.countdownSeconds;
        this.dialog.handler.post(new CountdownUpdateRunnable(this));
    }
}

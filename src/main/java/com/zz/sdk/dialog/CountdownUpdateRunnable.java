/*
 * Runs on the handler's thread and writes the remaining seconds into the code button through a
 * format string resource. When the count reaches 0 it stops the timer, picks a final label from
 * countdownCancelled, re-enables the button and resets the count to 90 for the next request.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ResourceUtil;

class CountdownUpdateRunnable implements Runnable{
    final CountdownTask2 task;

    CountdownUpdateRunnable(CountdownTask2 task){
        this.task = task;
    }

    public void run(){
        this.task.dialog.sendCodeButton.setText(this.task.dialog.activity.getString(ResourceUtil.getResId(this.task.dialog.activity, R.string.zzsdk_v_code_is_null), new Object[]{"" + this.task.dialog.countdownSeconds}));
        if(this.task.dialog.countdownSeconds == 0){
            this.task.dialog.stopCountdown();
            this.task.dialog.stopCountdown();
            if(!this.task.dialog.countdownCancelled){
                this.task.dialog.sendCodeButton.setText(this.task.dialog.getString(R.string.zzsdk_get_voice_code_failed));
            }else{
                this.task.dialog.sendCodeButton.setText(this.task.dialog.getString(R.string.zzsdk_hint_edit_account));
            }

            this.task.dialog.sendCodeButton.setEnabled(true);
            this.task.dialog.countdownSeconds = 90;
        }

    }
}

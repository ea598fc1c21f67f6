/*
 * Runs on the UI thread after each countdown step and writes the remaining seconds into the
 * send-code button. When the count reaches zero it restores the button label, re-enables the
 * button, stops the timer and resets the count to 90 for the next request.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.ResourceUtil;

class CountdownTick implements Runnable {
    final CountdownTask3 task;

    CountdownTick(CountdownTask3 countdownTask3) {
        this.task = countdownTask3;
    }

    @Override
    public void run() {
        task.owner.sendCodeButton.setText(task.owner.context.getString(ResourceUtil.resolve(task.owner.context, R.string.zzsdk_v_code_is_null), new StringBuilder(String.valueOf(task.owner.countdownSeconds)).toString()));
        // At zero, the countdown text written just above is replaced at once, and which label
        // appears depends on voiceMode.
        if (task.owner.countdownSeconds == 0) {
            if (task.owner.voiceMode) {
                task.owner.sendCodeButton.setText(task.owner.getString(R.string.zzsdk_hint_edit_account));
            } else {
                task.owner.sendCodeButton.setText(task.owner.getString(R.string.zzsdk_get_voice_code_failed));
            }
            task.owner.sendCodeButton.setEnabled(true);
            task.owner.stopCountdown();
            task.owner.countdownSeconds = 90;
        }
    }
}

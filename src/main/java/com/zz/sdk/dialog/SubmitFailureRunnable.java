/*
 * Posted to uiHandler by SubmitRunnable when binding fails; it hides the loading view shown by
 * submitBindPhone and toasts the server's message.
 */
package com.zz.sdk.dialog;

import com.zz.sdk.data.ApiResult;

class SubmitFailureRunnable implements Runnable {
    final SubmitRunnable parentTask;
    final ApiResult result;

    SubmitFailureRunnable(SubmitRunnable parentTask, ApiResult result) {
        this.parentTask = parentTask;
        this.result = result;
    }

    public void run() {
        this.parentTask.dialog.hideLoading();
        this.parentTask.dialog.showToast(this.result.getMessage());
    }
}

/*
 * Runs on the worker thread started by submitBindPhone. It calls bindRealName synchronously with
 * the user id and the four fields held by the dialog, then posts the success or failure runnable
 * to uiHandler so the UI is touched only on that handler's thread.
 */
package com.zz.sdk.dialog;

import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class SubmitRunnable implements Runnable {
    final BindPhoneDialog dialog;

    SubmitRunnable(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        ApiResult result = this.dialog.apiClient.bindRealName(AccountManager.getInstance(this.dialog.activity).getUserId(), this.dialog.phone, this.dialog.password, this.dialog.idCard, this.dialog.captcha);
        if (result.isSuccess()) {
            this.dialog.uiHandler.post(new SubmitSuccessRunnable(this, result));
        } else {
            this.dialog.uiHandler.post(new SubmitFailureRunnable(this, result));
        }
    }
}

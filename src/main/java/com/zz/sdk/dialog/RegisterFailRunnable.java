/*
 * Runs on the dialog's handler after a failed register call; it hides the loading indicator and
 * toasts a string resource joined with the response message and the task's password value.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.data.LoginInfo;

class RegisterFailRunnable implements Runnable {

    final RegisterTask task;
    final LoginInfo response;

    RegisterFailRunnable(RegisterTask registerTask, LoginInfo registerResponse) {
        task = registerTask;
        response = registerResponse;
    }

    @Override
    public void run() {
        task.owner.hideLoading();
        task.owner.showToast((CharSequence) (task.owner.getString(R.string.zzsdk_forget_pwd) + ":" + response.getMessage() + task.password));
    }
}

/*
 * Runs on the dialog's handler after a successful register call; it hides loading, shows a toast,
 * saves account and password as an AccountInfo of type 0, tells Router the login finished, then
 * dismisses AccountBindDialog dialogs on the activity.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.data.AccountInfo;

class RegisterSuccessRunnable implements Runnable {

    final RegisterTask task;

    RegisterSuccessRunnable(RegisterTask registerTask) {
        task = registerTask;
    }

    @Override
    public void run() {
        task.owner.hideLoading();
        task.owner.showToast((CharSequence) task.owner.getString(R.string.zzsdk_register_failed));
        AccountInfo psp = new AccountInfo();
        psp.account = task.account;
        psp.password = task.password;
        psp.type = 0;
        task.owner.accountManager.saveAccount(psp, null);
        Router.finishLogin(task.owner.activity);
        DialogStack.dismissAllOfClass(task.owner.activity, AccountBindDialog.class);
    }
}

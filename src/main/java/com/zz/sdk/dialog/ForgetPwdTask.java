/*
 * Calls apiClient.resetPassword in the background with the user name, new password and
 * verification code. The UI side hides loading. On success it shows a toast and dismisses the
 * AccountDialog; on failure it shows a resource string followed by the server's message.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.ApiResult;

class ForgetPwdTask extends BaseTask {
    final AccountDialog dialog;
    final String userName;
    final String newPassword;
    final String verifyCode;

    ForgetPwdTask(AccountDialog dialog, String userName, String newPassword, String verifyCode) {
        this.dialog = dialog;
        this.userName = userName;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
    }

    protected Object doInBackground(Object[] params) {
        return this.requestData(params);
    }

    protected void onResult(ApiResult result) {
        super.onPostExecute(result);
        this.dialog.hideLoading();
        if (result.isSuccess()) {
            this.dialog.showToast(R.string.zzsdk_register_failed);
            this.dialog.dismiss();
        } else {
            this.dialog.showToast(this.dialog.getString(R.string.zzsdk_forget_pwd) + result.getMessage());
        }

    }

    protected ApiResult requestData(Object... params) {
        return this.dialog.apiClient.resetPassword(this.userName, this.newPassword, this.verifyCode);
    }

    protected void onPostExecute(Object result) {
        this.onResult((ApiResult)result);
    }
}

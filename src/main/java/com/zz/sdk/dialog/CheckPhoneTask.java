/*
 * Runs AccountManager.checkPhone in the background with the phone, type and token it was given. On
 * the UI side it hides loading; on success it disables the code button and starts the countdown,
 * and otherwise it shows a hint toast. onPostExecute casts the result and passes it to onResult.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class CheckPhoneTask extends BaseTask {
    final BindPhoneDialog dialog;
    final String phone;
    final int type;
    final String token;

    CheckPhoneTask(BindPhoneDialog dialog, String phone, int type, String token) {
        this.dialog = dialog;
        this.phone = phone;
        this.type = type;
        this.token = token;
    }

    protected Object doInBackground(Object[] params) {
        return this.requestPhoneCheck(params);
    }

    /**
     * A disabled code button stays disabled until CountdownUpdateRunnable re-enables it when the
     * count reaches 0.
     */
    protected void onResult(ApiResult result) {
        super.onPostExecute(result);
        this.dialog.hideLoading();
        if(result.isSuccess()) {
            this.dialog.showToast(R.string.zzsdk_gift_realname_tip);
            this.dialog.sendCodeButton.setEnabled(false);
            this.dialog.startCountdown();
        } else {
            this.dialog.showToast(R.string.zzsdk_hint_edit_phone);
        }

    }

    protected ApiResult requestPhoneCheck(Object... params) {
        return AccountManager.getInstance(this.dialog.activity).checkPhone(this.phone, this.type, this.token);
    }

    protected void onPostExecute(Object result) {
        this.onResult((ApiResult)result);
    }

}

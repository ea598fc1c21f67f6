/*
 * Requests a verification code for a phone number in the background, using the page's session, and
 * hides the loading view on the UI thread. A null or failed result goes to the input helper to
 * report. Otherwise it shows the sent tip, starts the page countdown and disables the send-code
 * button until the countdown re-enables it.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.data.ApiResult;

class SendCodeTask2 extends BaseTask {
    final AliasPage owner;
    final String phone;

    SendCodeTask2(AliasPage aliasPage, String str) {
        this.owner = aliasPage;
        this.phone = str;
    }

    protected ApiResult requestCode(Object... objArr) {
        return this.owner.apiService.sendCode(this.owner.userSession, this.phone);
    }

    protected void handleResult(ApiResult apiResult) {
        super.onPostExecute((Object) apiResult);
        this.owner.hideLoading();
        if (apiResult == null || !apiResult.isSuccess()) {
            InputHelper.showResult(this.owner.context, apiResult, null);
            return;
        }
        this.owner.showMessage(R.string.zzsdk_send_register);
        this.owner.startCountdown();
        this.owner.sendCodeButton.setEnabled(false);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((ApiResult) obj);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return requestCode(objArr);
    }
}

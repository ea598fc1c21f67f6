/*
 * Sends an account, type and code to the account manager's verifyCode call in the background. Back
 * on the UI thread it hides the loading view and reports the outcome, and a success also disables
 * the send-code button and starts the page countdown.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class GiftCheckTask extends BaseTask {
    final String account;
    final AliasPage owner;
    final String code;
    final int type;

    GiftCheckTask(AliasPage owner, String account, int i, String str) {
        this.owner = owner;
        this.account = account;
        this.type = i;
        this.code = str;
    }

    protected ApiResult checkRealName(Object... objArr) {
        return AccountManager.getInstance(this.owner.context).verifyCode(this.account, this.type, this.code);
    }

    protected void handleResult(ApiResult result) {
        // The base post-execute is called directly here, because this class's own onPostExecute
        // only forwards to this method.
        super.onPostExecute((Object) result);
        this.owner.hideLoading();
        if (result.isSuccess()) {
            this.owner.showMessage(R.string.zzsdk_gift_realname_tip);
            this.owner.sendCodeButton.setEnabled(false);
            this.owner.startCountdown();
            return;
        }
        // A failed check shows the edit-phone hint and leaves the button and countdown as they
        // were.
        this.owner.showMessage(R.string.zzsdk_hint_edit_phone);
    }

    @Override
    protected Object doInBackground(Object[] o) {
        return checkRealName(o);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((ApiResult) o);
    }
}

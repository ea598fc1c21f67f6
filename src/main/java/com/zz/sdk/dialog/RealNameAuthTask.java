/*
 * Submits a name and ID card number for real-name verification in the background, using the page's
 * session, and then hides the loading view on the UI thread. A null or failed result shows a long
 * toast with the failure text, plus the server message when there is one. Success shows a tip,
 * saves the name through the account manager, and then either opens the phone-binding dialog or
 * goes back, depending on the page's bindOnSuccess flag.
 */
package com.zz.sdk.dialog;

import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class RealNameAuthTask extends BaseTask {
    final AliasPage owner;
    final String name;
    final String idCard;

    RealNameAuthTask(AliasPage aliasPage, String str, String str2) {
        this.owner = aliasPage;
        this.name = str;
        this.idCard = str2;
    }

    protected ApiResult authenticate(Object... objArr) {
        return this.owner.apiService.verifyRealName(this.owner.userSession, this.name, this.idCard, "");
    }

    protected void handleResult(ApiResult apiResult) {
        super.onPostExecute((Object) apiResult);
        this.owner.hideLoading();
        if (apiResult == null || !apiResult.isSuccess()) {
            Toast.makeText(this.owner.context, this.owner.getString(R.string.zzsdk_auth_realname_failed) + (apiResult != null ? ":" + apiResult.getMessage() : ""), Toast.LENGTH_LONG).show();
            return;
        }
        this.owner.showMessage(R.string.zzsdk_account_into_special_char);
        AccountManager.getInstance(this.owner.context).saveName(this.name);
        if (this.owner.bindOnSuccess) {
            // The binding dialog opens with a close button and without a back button.
            DialogStack.startDialog(this.owner.context, BindPhoneDialog.class, this.owner.newParams().with("key_show_close", Boolean.valueOf(true)).with("key_show_back", Boolean.valueOf(false)), true);
        } else {
            Router.goBack(this.owner.context);
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((ApiResult) obj);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return authenticate(objArr);
    }
}

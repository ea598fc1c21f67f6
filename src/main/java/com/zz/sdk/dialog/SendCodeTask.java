/*
 * In the background, posts phone, loginName and access_token to the real-name code path through
 * ApiClient. On a non-null success it disables the code button, shows a toast and starts the
 * 90-second countdown. Any other outcome, including a null result, goes to
 * InputHelper.handleResult. BindPhoneDialog shows loading before execute, and onResult hides it.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.ApiPath;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.data.ApiResult;

class SendCodeTask extends BaseTask {
    final BindPhoneDialog dialog;
    final String phone;
    final String loginName;
    final String accessToken;

    SendCodeTask(BindPhoneDialog dialog, String phone, String loginName, String accessToken) {
        this.dialog = dialog;
        this.phone = phone;
        this.loginName = loginName;
        this.accessToken = accessToken;
    }

    protected Object doInBackground(Object[] params) {
        return this.requestCode(params);
    }

    protected void onResult(ApiResult result) {
        super.onPostExecute(result);
        this.dialog.hideLoading();
        if(result != null && result.isSuccess()) {
            this.dialog.sendCodeButton.setEnabled(false);
            this.dialog.showToast(R.string.zzsdk_send_register);
            this.dialog.startCountdown();
        } else {
            InputHelper.handleResult(this.dialog.activity, result, null);
        }

    }

    protected ApiResult requestCode(Object... params) {
        // The request parameters are passed as alternating key and value strings.
        return (ApiResult)ApiClient.getInstance(this.dialog.activity).request(ApiResult.class, ApiPath.REAL_NAME_REGISTER_GET_CODE.getPath(), 1, new String[]{"phone", this.phone, "loginName", this.loginName, "access_token", this.accessToken});
    }

    protected void onPostExecute(Object result) {
        this.onResult((ApiResult)result);
    }

}

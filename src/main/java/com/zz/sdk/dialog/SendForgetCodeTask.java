/*
 * Requests a code for the password-reset flow in the background on behalf of `ForgetPwdDialog`,
 * using `ApiClient`'s generic request. `onPostExecute` casts the result to `ApiResult` and passes
 * it to `onSendCodeResult`, which hides the loading view. On success it disables the send-code
 * button, shows a toast and starts the countdown; otherwise it passes the result to
 * `InputHelper.showError`.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.core.ApiPath;

class SendForgetCodeTask extends BaseTask {

	final String phone;
	final ForgetPwdDialog owner;
	
	SendForgetCodeTask(ForgetPwdDialog owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestSendCode(params);
	}

	protected void onSendCodeResult(ApiResult result) {
		super.onPostExecute(result);
		this.owner.hideLoading();
		// A null result takes the error branch, so only a non-null successful result starts the
		// countdown.
		if (result != null && result.isSuccess()) {
			// Disabling first keeps the button off for the whole countdown;
			// `ForgetPwdCountdownUpdater` turns it back on at zero.
			this.owner.sendCodeButton.setEnabled(false);
			this.owner.showToast(R.string.zzsdk_send_register);
			this.owner.startCountdown();
		} else {
			com.zz.sdk.core.InputHelper.showError(this.owner.activity, result, null);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onSendCodeResult((ApiResult) result);
	}

	protected ApiResult requestSendCode(Object... params) {
		// Sends `ApiResult.class`, the `LOGIN_PHONE_REGC` path, the integer 1 and one `"phone"`
		// key/value pair; the cast assumes `request` returns that type.
		return (ApiResult) com.zz.sdk.core.ApiClient.getInstance(this.owner.activity).request(
				ApiResult.class, ApiPath.LOGIN_PHONE_REGC.getPath(), 1, "phone", phone);
	}

}

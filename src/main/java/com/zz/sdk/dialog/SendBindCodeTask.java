/*
 * Requests an SMS code for binding through `ApiClient.sendBindCode` in the background on behalf of
 * `PhoneBindDialog`. `onPostExecute` casts the result to `ApiResult` and passes it to
 * `onSendCodeResult`, which hides the loading view. On success it shows a toast, disables the
 * send-code button and starts the dialog's countdown; otherwise it reports the error through
 * `InputHelper.showError`.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.ApiResult;

class SendBindCodeTask extends BaseTask {

	final String phone;
	final PhoneBindDialog owner;

	SendBindCodeTask(PhoneBindDialog owner, String phone) {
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
		// A null result is treated as failure and handed to `showError`.
		if (result != null && result.isSuccess()) {
			this.owner.showToast(R.string.zzsdk_send_register);
			// The button is disabled before the countdown starts and stays disabled until the
			// updater re-enables it at zero.
			this.owner.sendCodeButton.setEnabled(false);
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
		return com.zz.sdk.core.ApiClient.getInstance(this.owner.activity).sendBindCode(phone);
	}

}

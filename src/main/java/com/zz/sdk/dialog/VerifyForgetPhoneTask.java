/*
 * Runs `AccountManager.verifyPhone` in the background for `ForgetPwdDialog` with a phone, a type
 * and a sign. `onPostExecute` casts the result to `ApiResult` and passes it to `onVerifyResult`,
 * which hides the loading view. On success it shows a toast, disables the send-code button and
 * starts the countdown; on failure it shows a different toast. `ForgetPwdDialog` creates it with
 * type 3 after a confirmed `SelectDialog`.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.ApiResult;

class VerifyForgetPhoneTask extends BaseTask {

	final String phone;
	final int type;
	final ForgetPwdDialog owner;
	/**
	 * Holds the account sign that `ForgetPwdDialog` passes in; it is sent as the third argument of
	 * `verifyPhone`.
	 */
	final String code;
	
	VerifyForgetPhoneTask(ForgetPwdDialog owner, String phone, int type, String code) {
		this.owner = owner;
		this.phone = phone;
		this.type = type;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestVerify(params);
	}

	protected void onVerifyResult(ApiResult result) {
		super.onPostExecute(result);
		this.owner.hideLoading();
		if (result.isSuccess()) {
			this.owner.showToast(R.string.zzsdk_gift_realname_tip);
			// The button stays disabled until `ForgetPwdCountdownUpdater` re-enables it when the
			// count hits zero.
			this.owner.sendCodeButton.setEnabled(false);
			this.owner.startCountdown();
		} else {
			this.owner.showToast(R.string.zzsdk_hint_edit_phone); 
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast assumes `verifyPhone` produced an `ApiResult`.
		this.onVerifyResult((ApiResult) result);
	}

	protected ApiResult requestVerify(Object... params) {
		return com.zz.sdk.core.AccountManager.getInstance(this.owner.activity).verifyPhone(phone, type, code);
	}

}

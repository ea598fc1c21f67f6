/*
 * Runs `AccountManager.verifyPhone` in the background for `PhoneBindDialog` with a phone, a type
 * and a sign. `onPostExecute` casts the result to `ApiResult` and hands it to `onVerifyResult`,
 * which hides the loading view. On success it shows a toast, disables the send-code button and
 * starts the countdown; on failure it shows another toast. `PhoneBindDialog` creates it with type
 * 2 once a `SelectDialog` has confirmed.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.ApiResult;

class VerifyPhoneTask extends BaseTask {

	final String phone;
	final int type;
	final PhoneBindDialog owner;
	/**
	 * Carries the account sign supplied by `PhoneBindDialog`; it becomes the third argument of
	 * `verifyPhone`.
	 */
	final String code;
	
	VerifyPhoneTask(PhoneBindDialog owner, String phone, int type, String code) {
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
			// Disabled before the countdown starts; `CountdownUpdater` re-enables it once
			// `remainingSeconds` reaches zero.
			this.owner.sendCodeButton.setEnabled(false);
			this.owner.startCountdown();
		} else {
			this.owner.showToast(R.string.zzsdk_hint_edit_phone); 
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast assumes `requestVerify`'s `ApiResult` is what `doInBackground` returned.
		this.onVerifyResult((ApiResult) result);
	}

	protected ApiResult requestVerify(Object... params) {
		return com.zz.sdk.core.AccountManager.getInstance(this.owner.activity).verifyPhone(phone, type, code);
	}

}

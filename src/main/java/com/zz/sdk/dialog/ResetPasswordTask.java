/*
 * Asks `AccountManager` in the background to reset the password for a phone number on behalf of a
 * `ForgetPwdDialog`. `doInBackground` delegates to `requestReset`, and `onPostExecute` casts the
 * outcome and forwards it to `onResetResult`. That method passes the `ApiResult` with the dialog's
 * callback to `AccountManager.handleLoginResult`.
 */
package com.zz.sdk.dialog;

import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.ApiResult;

class ResetPasswordTask extends BaseTask {

	final ForgetPwdDialog owner;
	final String phone;
	final String password;
	
	ResetPasswordTask(ForgetPwdDialog owner, String phone, String password) {
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestReset(params);
	}

	protected void onResetResult(ApiResult result) {
		super.onPostExecute(result);
		// The result goes on unchecked, together with a null fourth argument and false, so any
		// null handling is left to `handleLoginResult`.
		com.zz.sdk.core.AccountManager.handleLoginResult(this.owner.activity, result, this.owner.callback, null, false);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Assumes `doInBackground` returned an `ApiResult` or null; any other type throws
		// `ClassCastException`.
		this.onResetResult((ApiResult) result);
	}

	protected ApiResult requestReset(Object... params) {
		return com.zz.sdk.core.AccountManager.getInstance(this.owner.activity).resetPassword(phone, password);
	}

}

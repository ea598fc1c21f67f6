/*
 * Sends a phone number and verification code to `ApiClient.bindPhone` in the background on behalf
 * of a `PhoneBindDialog`, then acts on the returned `TokenResponse`. `doInBackground` delegates to
 * `requestBind`, and `onPostExecute` casts the result and hands it to `onBindResult`. That method
 * hides the dialog's loading view. On success it stores the phone and token in the `Router` and
 * opens `RegisterDialog`; otherwise it passes the result to `InputHelper.showError`.
 */
package com.zz.sdk.dialog;

import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.data.TokenResponse;

class BindPhoneTask2 extends BaseTask {

	final String phone;
	final String code;
	final PhoneBindDialog owner;

	BindPhoneTask2(PhoneBindDialog owner, String phone, String code) {
		this.owner = owner;
		this.phone = phone;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestBind(params);
	}

	protected void onBindResult(TokenResponse result) {
		super.onPostExecute(result);
		this.owner.hideLoading();
		// A null result counts as failure and goes to the error branch instead of being
		// dereferenced.
		if (result != null && result.isSuccess()) {
			Toast.makeText(owner.activity, this.owner.getResString(R.string.zzsdk_real_name), Toast.LENGTH_SHORT).show();
		
			// Phone and token are written to the shared `Router` instance before `RegisterDialog`
			// is started with the dialog's bundle.
			Router.getInstance(this.owner.activity).phone = this.phone;
			Router.getInstance(this.owner.activity).token = result.getToken();
			java.util.Map bundle = this.owner.getBundle();
			
			DialogStack.startDialog(owner.activity, RegisterDialog.class, bundle);
		} else {
			com.zz.sdk.core.InputHelper.showError(owner.activity, result, null);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast assumes `doInBackground` produced a `TokenResponse` or null; any other type
		// throws `ClassCastException` here.
		this.onBindResult((TokenResponse) result);
	}

	protected TokenResponse requestBind(Object... params) {
		return com.zz.sdk.core.ApiClient.getInstance(this.owner.activity).bindPhone(phone, code);
	}

}

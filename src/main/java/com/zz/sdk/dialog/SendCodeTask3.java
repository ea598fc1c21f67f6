/*
 * Background task that asks ApiClient.sendRegisterCode to send a code to the given phone for
 * PhoneLoginDialog. The result handler always hides the loading indicator first. A null or failed
 * result goes to InputHelper.showError; on success the send-code button is disabled, the countdown
 * driven by CountdownTimerTask2 starts and a toast appears.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.common.task.async.BackgroundTask;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.data.ApiResult;

class SendCodeTask3 extends BackgroundTask
{
	final PhoneLoginDialog owner;
	final String phone;

	SendCodeTask3(PhoneLoginDialog dialog, String phone)
	{
		owner = dialog;
		this.phone = phone;
	}

	@Override
	protected Object runInBackground(Object[] params)
	{
		return request(params);
	}

	protected void handleResult(ApiResult result)
	{
		super.onResult(result);
		owner.hideLoading();
		if ((result == null) || (!result.isSuccess()))
			InputHelper.showError(owner.activity, result, null);
		else
		{
			owner.sendCodeButton.setEnabled(false);
			owner.startCountdown();
			owner.showToast(R.string.zzsdk_send_register);
		}
	}

	@Override
	protected void onResult(Object result)
	{
		handleResult((ApiResult) result);
	}

	protected ApiResult request(Object... params)
	{
		return ApiClient.getInstance(owner.activity).sendRegisterCode(phone);
	}
}

/*
 * Background task that sends a verification code to a phone through AccountManager.sendVerifyCode,
 * passing the given type and sign. Its result handler hides the PhoneLoginDialog's loading
 * indicator first. On success it disables the send-code button and starts the countdown; otherwise
 * it shows a toast.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.common.task.async.BackgroundTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class BindPhoneTask3 extends BackgroundTask
{
	final String phone;
	final String sign;
	final int type;
	final PhoneLoginDialog owner;

	BindPhoneTask3(PhoneLoginDialog dialog, String phone, int type, String sign)
	{
		owner = dialog;
		this.phone = phone;
		this.type = type;
		this.sign = sign;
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
		if (result.isSuccess())
		{
			owner.showToast(R.string.zzsdk_gift_realname_tip);
			owner.sendCodeButton.setEnabled(false);
			owner.startCountdown();
		}
		else owner.showToast(R.string.zzsdk_hint_edit_phone);
	}

	@Override
	protected void onResult(Object result)
	{
		handleResult((ApiResult) result);
	}

	protected ApiResult request(Object... params)
	{
		return AccountManager.getInstance(owner.activity).sendVerifyCode(phone, type, sign);
	}
}

/*
 * Background task that logs in through AccountManager.loginByAccount with a username, password and
 * extra value, and passes empty strings for the last two arguments. The result goes to
 * AccountManager.handleLoginResult with the PhoneLoginDialog's callback. Unlike SubmitLoginTask,
 * it doesn't hide a loading indicator.
 */
package com.zz.sdk.dialog;

import com.zz.common.task.async.BackgroundTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class SaveAccountTask extends BackgroundTask
{
	final String extra;
	final PhoneLoginDialog owner;
	final String password;
	final String username;

	SaveAccountTask(PhoneLoginDialog dialog, String username, String password, String extra)
	{
		owner = dialog;
		this.username = username;
		this.password = password;
		this.extra = extra;
	}

	@Override
	protected Object runInBackground(Object params[])
	{
		return request(params);
	}

	protected void handleResult(ApiResult result)
	{
		super.onResult(result);
		AccountManager.handleLoginResult(owner.activity, result, owner.callback, null, false);
	}

	@Override
	protected void onResult(Object result)
	{
		handleResult((ApiResult) result);
	}

	protected ApiResult request(Object... params)
	{
		return AccountManager.getInstance(owner.activity).loginByAccount(username, password, extra, "", "");
	}
}

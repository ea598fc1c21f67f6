/*
 * Background task that calls bind on AccountBindDialog's userSession with a username and password.
 * It passes the ApiResult to AccountManager.handleLoginResult with the dialog's callback, the same
 * way the login tasks do.
 */
package com.zz.sdk.dialog;

import com.zz.common.task.async.BackgroundTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class SaveCredentialsTask extends BackgroundTask
{
	final AccountBindDialog owner;
	final String password;
	final String username;

	SaveCredentialsTask(AccountBindDialog dialog, String username, String password)
	{
		owner = dialog;
		this.username = username;
		this.password = password;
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
		return owner.userSession.bind(username, password);
	}
}

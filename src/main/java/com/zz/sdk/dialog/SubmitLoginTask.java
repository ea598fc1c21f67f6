/*
 * Background task that runs AccountLoginDialog's login through loginService.loginWithCode with
 * account, phone, captcha code, deviceId and token. On the result it hides the loading indicator
 * that submitLogin opened and hands the ApiResult to AccountManager.handleLoginResult with the
 * dialog's callback.
 */
package com.zz.sdk.dialog;

import com.zz.common.task.async.BackgroundTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class SubmitLoginTask extends BackgroundTask
{
  final String account;
  final String phone;
  final String deviceId;
  final AccountLoginDialog owner;
  final String code;
  final String token;

  /**
   * Takes the account before the phone, the reverse of submitLogin's parameter order.
   */
  SubmitLoginTask(AccountLoginDialog dialog, String account, String phone, String code, String deviceId, String token)
  {
    this.owner = dialog;
    this.account = account;
    this.phone = phone;
    this.code = code;
    this.deviceId = deviceId;
    this.token = token;
  }

  @Override
  protected Object runInBackground(Object[] params)
  {
    return request(params);
  }

  protected void handleResult(ApiResult result)
  {
    super.onResult(result);
    this.owner.hideLoading();
    AccountManager.handleLoginResult(this.owner.activity, result, this.owner.callback, null, false);
  }

  @Override
  protected void onResult(Object result)
  {
    handleResult((ApiResult) result);
  }

  protected ApiResult request(Object[] params)
  {
    return this.owner.loginService.loginWithCode(this.account, this.phone, this.code, this.deviceId, this.token);
  }
}

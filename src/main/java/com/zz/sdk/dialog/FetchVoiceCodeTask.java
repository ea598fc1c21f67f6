/*
 * Background task that fetches a captcha through ApiClient.fetchCaptcha for AccountLoginDialog. A
 * successful code is shown in the dialog's verification view and also stored in Router, where the
 * login click reads it.
 */
package com.zz.sdk.dialog;

import com.zz.common.task.async.BackgroundTask;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.data.CodeResponse;

class FetchVoiceCodeTask extends BackgroundTask
{
  final AccountLoginDialog owner;

  FetchVoiceCodeTask(AccountLoginDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  protected Object runInBackground(Object[] params)
  {
    return request(params);
  }

  protected void handleResult(CodeResponse response)
  {
    super.onResult(response);
    if ((response != null) && (response.isSuccess()))
    {
      this.owner.verificationCodeView.setvCode(response.getCode());
      Router.getInstance(this.owner.activity).code = response.getCode();
    }
    // Runs even on a null or failed response, so the view never stays disabled after
    // resetVerificationCode.
    this.owner.verificationCodeView.setEnabled(true);
  }

  @Override
  protected void onResult(Object result)
  {
    handleResult((CodeResponse) result);
  }

  protected CodeResponse request(Object[] params)
  {
    return ApiClient.getInstance(this.owner.activity).fetchCaptcha();
  }
}

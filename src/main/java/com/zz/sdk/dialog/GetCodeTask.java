/*
 * Background task that requests a code for a phone number from the REAL_NAME_REGISTER_GET_CODE
 * endpoint, sending phone, loginName and access_token. onPostExecute forwards the cast result to
 * onCodeResult, which hides loading. On success it toasts, starts the countdown and disables the
 * send button; otherwise it hands the result to InputHelper.showError.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.ApiPath;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.data.ApiResult;

class GetCodeTask
  extends BaseTask
{
  final String phone;
  final String loginName;
  final String accessToken;
  final AccountPage owner;
  
  GetCodeTask(AccountPage paramAccountPage, String paramString1, String paramString2, String paramString3)
  {
    this.owner = paramAccountPage;
    this.phone = paramString1;
    this.loginName = paramString2;
    this.accessToken = paramString3;
  }
  
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return requestCode(paramArrayOfObject);
  }
  
  protected void onCodeResult(ApiResult paramApiResult)
  {
    super.onPostExecute(paramApiResult);
    this.owner.hideLoading();
    ApiResult localApiResult;
    // A null result and an unsuccessful one both fall through to showError, which receives the
    // result as it is, null included.
    if (paramApiResult != null)
    {
      localApiResult = paramApiResult;
      if (localApiResult.isSuccess())
      {
        this.owner.showToastRes(R.string.zzsdk_send_register);
        this.owner.startCountdown();
        this.owner.sendCodeButton.setEnabled(false);
        return;
      }
    }
    InputHelper.showError(this.owner.context, paramApiResult, null);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    onCodeResult((ApiResult)paramObject);
  }
  
  protected ApiResult requestCode(Object... paramVarArgs)
  {
    // The post arguments alternate name and value, so each key must stay directly before its
    // value; the 1 is passed through unchanged.
    return (ApiResult)this.owner.apiClient.post(ApiResult.class, ApiPath.REAL_NAME_REGISTER_GET_CODE.getUrl(), 1, new Object[] { "phone", this.phone, "loginName", this.loginName, "access_token", this.accessToken });
  }
}

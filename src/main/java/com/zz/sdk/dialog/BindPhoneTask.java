/*
 * Background task that asks AccountManager to bind a phone with an area code and code, then
 * reports back to the owning AccountPage. doInBackground delegates to requestBind. onPostExecute
 * casts the result and passes it to onBindResult. That method hides loading and then either toasts
 * success, disables the send button and starts the countdown, or toasts a failure message.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.lib.base.task.BaseTask;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.ApiResult;

class BindPhoneTask
  extends BaseTask
{
  final String phone;
  final int areaCode;
  final String code;
  final AccountPage owner;
  
  BindPhoneTask(AccountPage paramAccountPage, String paramString1, int paramInt, String paramString2)
  {
    this.owner = paramAccountPage;
    this.phone = paramString1;
    this.areaCode = paramInt;
    this.code = paramString2;
  }
  
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return requestBind(paramArrayOfObject);
  }
  
  protected void onBindResult(ApiResult paramApiResult)
  {
    super.onPostExecute(paramApiResult);
    this.owner.hideLoading();
    if (paramApiResult.isSuccess())
    {
      this.owner.showToastRes(R.string.zzsdk_gift_realname_tip);
      // Disabling before the countdown starts keeps a second tap from sending again;
      // CountdownUiTask re-enables the button when the count reaches 0.
      this.owner.sendCodeButton.setEnabled(false);
      this.owner.startCountdown();
      return;
    }
    this.owner.showToastRes(R.string.zzsdk_hint_edit_phone);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    onBindResult((ApiResult)paramObject);
  }
  
  protected ApiResult requestBind(Object... paramVarArgs)
  {
    return AccountManager.getInstance(this.owner.context).bindPhone(this.phone, this.areaCode, this.code);
  }
}

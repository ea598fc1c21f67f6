/*
 * Calls verifyRealName synchronously with the current login name and the owner's realName, idCard,
 * phone and captcha. It then posts LoginSuccessTask or LoginFailTask to the owner's uiHandler
 * depending on isSuccess(). All view work therefore happens on that handler's thread.
 */
package com.zz.sdk.dialog;

import com.zz.sdk.core.AccountManager;
import com.zz.sdk.data.RoleAdultInfo;

class LoginTask
  implements Runnable
{
  final AccountPage owner;
  
  LoginTask(AccountPage paramAccountPage)
  {
    this.owner = paramAccountPage;
  }
  
  public void run()
  {
    RoleAdultInfo localRoleAdultInfo = this.owner.apiClient.verifyRealName(AccountManager.getInstance(this.owner.context).getLoginName(), this.owner.realName, this.owner.idCard, this.owner.phone, this.owner.captcha);
    if (localRoleAdultInfo.isSuccess()) {
      this.owner.uiHandler.post(new LoginSuccessTask(this, localRoleAdultInfo));
    } else {
      this.owner.uiHandler.post(new LoginFailTask(this, localRoleAdultInfo));
    }
  }
}

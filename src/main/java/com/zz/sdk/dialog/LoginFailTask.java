/*
 * Runnable posted to the owner's UI handler after a failed real-name check. It hides the loading
 * state and toasts the error message carried by the returned RoleAdultInfo.
 */
package com.zz.sdk.dialog;

import com.zz.sdk.data.RoleAdultInfo;

class LoginFailTask
  implements Runnable
{
  final LoginTask loginTask;
  final RoleAdultInfo result;
  
  LoginFailTask(LoginTask paramLoginTask, RoleAdultInfo paramRoleAdultInfo)
  {
    this.loginTask = paramLoginTask;
    this.result = paramRoleAdultInfo;
  }
  
  public void run()
  {
    this.loginTask.owner.hideLoading();
    this.loginTask.owner.showToast((CharSequence)this.result.getErrorMessage());
  }
}

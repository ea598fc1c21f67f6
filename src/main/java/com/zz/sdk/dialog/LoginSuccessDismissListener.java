/*
 * Decides what follows once the success tip dialog closes. With entryType 0 the whole dialog stack
 * is cleared. Otherwise the top dialog is dismissed and the next one shown, unless the adult check
 * mode is non-zero and the role is not adult. In that case a not-adult message is toasted, a
 * PayCallback owner callback is marked blocked, and the dialogs stay in place.
 */
package com.zz.sdk.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zz.sdk.core.AppConfig;
import com.zz.sdk.core.RechargeType;
import com.zz.sdk.recharge.PayCallback;

class LoginSuccessDismissListener
  implements DialogInterface.OnDismissListener
{
  final LoginSuccessTask task;
  
  LoginSuccessDismissListener(LoginSuccessTask paramLoginSuccessTask)
  {
    this.task = paramLoginSuccessTask;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    if (this.task.loginTask.owner.entryType != 0)
    {
      // an adult check is only enforced when the config asks for it
      if (AppConfig.getInstance().getAdultCheckMode() == 0) {
        DialogStack.dismissTopAndShowNext(this.task.loginTask.owner.context);
      } else if (this.task.roleInfo.getIsAdult() != 0) {
        DialogStack.dismissTopAndShowNext(this.task.loginTask.owner.context);
      } else {
        Toast.makeText(this.task.loginTask.owner.context, RechargeType.CC_RECHARGE_NOT_ADULT.getMessage(), 1).show();
        if ((this.task.loginTask.owner.callback != null) && ((this.task.loginTask.owner.callback instanceof PayCallback))) {
          ((PayCallback)this.task.loginTask.owner.callback).setBlocked(true);
        }
      }
    }
    else {
      DialogStack.clearAll(this.task.loginTask.owner.context);
    }
  }
}

/*
 * Runnable posted to the UI handler after a successful real-name check. It marks the owner
 * verified, sets the account state from getRoleUpdate(), hides loading and shows a tip dialog.
 * Navigation is left to LoginSuccessDismissListener, which runs when the tip closes.
 */
package com.zz.sdk.dialog;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ResourceUtil;
import com.zz.sdk.lib.widget.TipDialog;
import com.zz.sdk.data.RoleAdultInfo;

class LoginSuccessTask
  implements Runnable
{
  final LoginTask loginTask;
  final RoleAdultInfo roleInfo;
  
  LoginSuccessTask(LoginTask paramLoginTask, RoleAdultInfo paramRoleAdultInfo)
  {
    this.loginTask = paramLoginTask;
    this.roleInfo = paramRoleAdultInfo;
  }
  
  public void run()
  {
    this.loginTask.owner.verified = true;
    AccountManager.getInstance(this.loginTask.owner.context).setState(this.roleInfo.getRoleUpdate());
    this.loginTask.owner.hideLoading();
    TipDialog localTipDialog = new TipDialog(this.loginTask.owner.context).setMessage(this.loginTask.owner.getResString(R.string.zzsdk_set_account_tip)).setTitle(this.loginTask.owner.context.getString(ResourceUtil.getResId(this.loginTask.owner.context, 2131099772))).setPositiveButton(this.loginTask.owner.context.getString(ResourceUtil.getResId(this.loginTask.owner.context, R.string.zzsdk_idcard_rule)), null);
    // The positive button is given a null listener, so what happens after the tip is decided only
    // by this dismiss listener.
    localTipDialog.setOnDismissListener(new LoginSuccessDismissListener(this));
    localTipDialog.show();
  }
}

/*
 * Focus listener that AccountLoginDialog attaches to its phone field. It switches passwordIcon
 * between the lock-selected and lock-default drawables, looked up through ResourceUtil.getResId,
 * and restyles passwordClearIcon through InputHelper.updateFocusStyle.
 */
package com.zz.sdk.dialog;

import android.view.View;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;

class PasswordFocusListener
   implements View.OnFocusChangeListener
{
  final AccountLoginDialog owner;

  PasswordFocusListener(AccountLoginDialog dialog)
  {
    this.owner = dialog;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    this.owner.setIconState(this.owner.passwordIcon, hasFocus, this.owner.activity, this.owner.activity.getResources().getDrawable(ResourceUtil.getResId(this.owner.activity, R.drawable.zzsdk_dl_lock_selected)), this.owner.activity.getResources().getDrawable(ResourceUtil.getResId(this.owner.activity, R.drawable.zzsdk_dl_lock_default)));
    InputHelper.updateFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.passwordClearIcon);
  }
}

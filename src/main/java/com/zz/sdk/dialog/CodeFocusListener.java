/*
 * Focus listener that AccountLoginDialog attaches to its password field; it only restyles the
 * dialog's codeUnderline through InputHelper.updateFocusStyle.
 */
package com.zz.sdk.dialog;

import android.view.View;

import com.zz.sdk.core.InputHelper;

class CodeFocusListener
   implements View.OnFocusChangeListener
{
  final AccountLoginDialog owner;

  CodeFocusListener(AccountLoginDialog dialog)
  {
    this.owner = dialog;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    InputHelper.updateFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.codeUnderline);
  }
}

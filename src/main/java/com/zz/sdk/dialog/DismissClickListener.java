/*
 * Dialog button listener whose onClick dismisses the clicked dialog, whichever button was pressed.
 */
package com.zz.sdk.dialog;

import android.content.DialogInterface;

class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final AccountPage owner;
  
  DismissClickListener(AccountPage paramAccountPage)
  {
    this.owner = paramAccountPage;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}

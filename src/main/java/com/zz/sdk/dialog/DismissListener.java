/*
 * Button listener used by showSetAccountTip; it only dismisses the tip and never touches the
 * stored dialog.
 */
package com.zz.sdk.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
    final BindPhoneDialog dialog;

    DismissListener(BindPhoneDialog dialog){
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which){
        dialogInterface.dismiss();
    }
}

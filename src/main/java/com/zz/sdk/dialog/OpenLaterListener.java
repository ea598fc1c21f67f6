/*
 * Click listener that starts a LaterDialog on the given RegisterDialog's activity through
 * DialogStack.dismissClass, pausing the register dialog.
 */
package com.zz.sdk.dialog;

import android.view.View;

class OpenLaterListener implements View.OnClickListener {

    final RegisterDialog dialog;

    OpenLaterListener(RegisterDialog registerDlg) {
        this.dialog = registerDlg;
    }

    @Override
    public void onClick(View v) {
        DialogStack.dismissClass(dialog.activity, LaterDialog.class);
    }
}

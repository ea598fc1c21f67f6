/*
 * Runnable that, when run later, passes the held dialog to DialogStack.dismissDialog, finishing,
 * pausing and destroying it.
 */
package com.zz.sdk.dialog;

import com.zz.sdk.base.StackedDialog;

final class DialogDismissRunnable implements Runnable {

    final StackedDialog dialog;

    DialogDismissRunnable(StackedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DialogStack.dismissDialog(dialog);
    }
}

/*
 * Closes the share dialog when its cancel view is tapped, without starting a share or calling any
 * listener.
 */
package org.cyritra.bloc.third;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog2 dialog;

    CancelClickListener(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * On confirm, sends the dialog's current command, which is null until some option is checked.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final RoomAuthDialog dialog;

    ConfirmClickListener(RoomAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.sendAuth(dialog.command);
    }
}

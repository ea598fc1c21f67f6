/*
 * Click listener that dismisses the given RoomShotDialog whenever the view it is attached to is
 * clicked.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RoomShotDialog dialog;

    DismissClickListener(RoomShotDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

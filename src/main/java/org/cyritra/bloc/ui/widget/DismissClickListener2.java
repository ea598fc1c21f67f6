/*
 * Closes the authorization dialog when its close image is tapped, and holds no other state.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final RoomAuthDialog dialog;

    DismissClickListener2(RoomAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

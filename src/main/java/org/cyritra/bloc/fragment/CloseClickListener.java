/*
 * On any click, removes its AnchorDetailLayout through VLiveDialog.removeExtraView, whichever view
 * was clicked.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;

class CloseClickListener implements View.OnClickListener {
    final AnchorDetailLayout owner;

    CloseClickListener(AnchorDetailLayout detailLayout) {
        this.owner = detailLayout;
    }

    @Override
    public void onClick(View view) {
        VLiveDialog.removeExtraView(this.owner);
    }
}

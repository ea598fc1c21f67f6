/*
 * Dismisses the owning StartLiveDialog when the cancel button of its invite layout is clicked.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

class StartLiveCancelListener implements View.OnClickListener {
    final StartLiveDialog owner;
    
    StartLiveCancelListener(StartLiveDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}

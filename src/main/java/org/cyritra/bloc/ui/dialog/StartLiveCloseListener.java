/*
 * Dismisses the owning StartLiveDialog when the close image of its no-permission layout is
 * clicked.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

class StartLiveCloseListener implements View.OnClickListener {
    final StartLiveDialog owner;
    
    StartLiveCloseListener(StartLiveDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}

/*
 * Listener for the OK button of the invite layout; its click handler takes no action and leaves
 * the dialog open.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

class StartLiveOkListener implements View.OnClickListener {
    final StartLiveDialog owner;
    
    StartLiveOkListener(StartLiveDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onClick(View view) {
    }
}

/*
 * Handles the know button of the no-permission layout: if the dialog's entrance key is not blank,
 * it opens that entrance through BlocManager, then dismisses in every case.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.view.View;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.utils.NumberStringUtils;

class StartLiveKnowListener implements View.OnClickListener {
    final StartLiveDialog owner;
    
    StartLiveKnowListener(StartLiveDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onClick(View view) {
        if (!NumberStringUtils.isBlank(owner.entranceKey)) {
            BlocManager.showEntrance((Activity)owner.context, owner.entranceKey);
        }
        owner.dismiss();
    }
}

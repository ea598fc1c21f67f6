/*
 * Writes the switch state into RecordSettingDialog's static soundEnabled flag, which all its
 * instances share rather than the owner alone.
 */
package org.cyritra.bloc.ui.dialog;

import android.widget.CompoundButton;

class SettingSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RecordSettingDialog owner;
    
    SettingSecondSwitchListener(RecordSettingDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecordSettingDialog.soundEnabled = isChecked;
    }
}

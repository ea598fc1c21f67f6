/*
 * Writes the switch state into RecordSettingDialog's static hdEnabled flag, which all its
 * instances share rather than the owner alone.
 */
package org.cyritra.bloc.ui.dialog;

import android.widget.CompoundButton;

class SettingFirstSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RecordSettingDialog owner;
    
    SettingFirstSwitchListener(RecordSettingDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecordSettingDialog.hdEnabled = isChecked;
    }
}

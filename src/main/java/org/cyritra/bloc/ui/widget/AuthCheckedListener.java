/*
 * Rebuilds the dialog's command each time an authorization radio button is checked, treating the
 * checked id as an index into the dialog's list.
 */
package org.cyritra.bloc.ui.widget;

import android.widget.RadioGroup;

import org.cyritra.bloc.usercenter.entry.VLiveAuthResult;

class AuthCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final RoomAuthDialog dialog;

    AuthCheckedListener(RoomAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VLiveAuthResult checkedAuth = dialog.authList.get(checkedId);
        // Example: auth content "a/", room "12" and user "34" give "a/12/34/".
        dialog.command = checkedAuth.getAuthContent() + dialog.roomId + "/"
                + dialog.userId + "/";
    }
}

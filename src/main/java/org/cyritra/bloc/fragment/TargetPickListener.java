/*
 * Handles a pick from UserPickerDialog. Picking your own rid does nothing and leaves the picker
 * open; any other id closes it and opens that member's card.
 */
package org.cyritra.bloc.fragment;

import android.app.Dialog;

import org.cyritra.bloc.ui.dialog.UserPickerDialog;

class TargetPickListener implements UserPickerDialog.OnMemberSelectListener {
    final MakeFriendRoomView owner;

    TargetPickListener(MakeFriendRoomView view) {
        this.owner = view;
    }

    @Override
    public void onMemberSelected(Dialog dialog, String roleId) {
        if (!roleId.equals(this.owner.roleInfo.rid)) {
            dialog.dismiss();
            MakeFriendRoomView.showMemberDialog(this.owner, roleId, this.owner.isInMic(roleId));
        }
    }
}

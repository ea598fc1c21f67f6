/*
 * Opens the member card for a name tapped in the role list. It closes the keyboard first when
 * CommonUtils is flagged busy, and passes isInMic's answer for that id.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.adapter.RoleListAdapter;
import org.cyritra.bloc.utils.CommonUtils;

class NameSelectCallback implements RoleListAdapter.OnRoleClickListener {
    final MakeFriendRoomView owner;

    NameSelectCallback(MakeFriendRoomView view) {
        this.owner = view;
    }

    @Override
    public void onRoleSelected(String string) {
        if (CommonUtils.isBusy()) {
            CommonUtils.notifyCloseKeyBoard();
        }
        // The same path is used by TargetPickListener.
        MakeFriendRoomView.showMemberDialog(this.owner, string, this.owner.isInMic(string));
    }
}

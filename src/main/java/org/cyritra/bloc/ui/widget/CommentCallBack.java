/*
 * Passes text that arrives through onCall to the owning dialog's sendShotRequest, with the role's
 * rid, an empty string and the dialog's userId.
 */
package org.cyritra.bloc.ui.widget;

import org.cyritra.bloc.interfaces.CallBack;

class CommentCallBack implements CallBack{
    final RoomShotDialog owner;

    CommentCallBack(RoomShotDialog owner) {
        this.owner = owner;
    }

    public void handleText(String o) {
        owner.sendShotRequest(owner.roleInfo.getRid(), o, "", owner.userId);
    }

    @Override
    public void onCall(Object o) {
        handleText((String) o);
    }
}

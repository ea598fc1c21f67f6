/*
 * Passes text that arrives through onCall to the owning dialog's setShotType, together with the
 * role's rid and the dialog's userId.
 */
package org.cyritra.bloc.ui.widget;

import org.cyritra.bloc.interfaces.CallBack;

class ConfirmCallBack implements CallBack{
    final RoomShotDialog owner;

    ConfirmCallBack(RoomShotDialog owner) {
        this.owner = owner;
    }

    public void handleText(String o) {
        owner.setShotType(owner.roleInfo.getRid(), owner.userId, o);
    }

    @Override
    public void onCall(Object o) {
        handleText((String) o);
    }
}

/*
 * Completes a room rename. On success, the new name appears in the title and, with the password,
 * is written into enterRoomResult. The reply then goes to showResponseError either way.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

class RoomRenameCallback implements CallBack {
    final String roomName;
    final MakeFriendRoomView owner;
    final String password;

    /**
     * string is the new room name and string2 the password sent with it. Both are kept until the
     * reply arrives.
     */
    RoomRenameCallback(MakeFriendRoomView view, String string, String string2) {
        this.owner = view;
        this.roomName = string;
        this.password = string2;
    }

    public void onResponse(BaseResponse response) {
        if (response != null && response.isSuccess()) {
            this.owner.roomTitleText.setText(this.roomName);
            this.owner.enterRoomResult.roomName = this.roomName;
            this.owner.enterRoomResult.password = this.password;
        }
        MakeFriendRoomView.showResponseError(this.owner, response);
    }

    @Override
    public void onCall(Object object) {
        this.onResponse((BaseResponse) object);
    }
}

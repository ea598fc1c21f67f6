/*
 * Receives a role ID and, if it is not blank, uploads it with the current room ID, an empty string
 * and "3" through CommonUtils.uploadUserInfo. OutMicResultCallBack handles the reply, and a blank
 * ID sends nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class OutMicCallBack implements CallBack {
    final LiveRoomView outer;

    OutMicCallBack(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }
    @Override
    public void onCall(Object o) {
        handleResult((String) o);
    }
    public void handleResult(String roleID) {
        if (!NumberStringUtils.isBlank(roleID)) {
            CommonUtils.uploadUserInfo(roleID, outer.roomId, "", "3",
                    new OutMicResultCallBack(this));
        }
    }
}

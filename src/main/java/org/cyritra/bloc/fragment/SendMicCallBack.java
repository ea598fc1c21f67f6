/*
 * Receives a role ID and, if it is not blank, uploads it with LiveRoomView's current room ID
 * through CommonUtils.uploadStrings. SendMicResultCallBack reports the outcome, and a blank ID
 * sends nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class SendMicCallBack implements CallBack {
    final LiveRoomView outer;

    SendMicCallBack(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }
    @Override
    public void onCall(Object o) {
        handleResult((String) o);
    }

    public void handleResult(String roleID) {
        if (!NumberStringUtils.isBlank(roleID)) {
            CommonUtils.uploadStrings(roleID, outer.roomId,
                    new SendMicResultCallBack(this));
        }
    }
}

/*
 * Receives a role ID and, if it is not blank, requests the mic-link info for that role in
 * LiveRoomView's current room. The reply goes to a McListCallBack that points back here. A blank
 * ID does nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;

class MicPrecheckCallBack implements CallBack {
    final LiveRoomView outer;

    MicPrecheckCallBack(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }

    public void handleResult(String roleID) {
        if (!NumberStringUtils.isBlank(roleID)) {
            CommonUtils.fetchLianmcInfo(outer.context, new McListCallBack(this), roleID, outer.roomId);
        }
    }

    @Override
    public void onCall(Object o) {
        handleResult((String) o);
    }
}

/*
 * Stores a room code on LiveRoomView. If room info has been loaded, it redraws that info with
 * refresh false, then reloads the room config with false.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomNameCallBack implements CallBack {

    final LiveRoomView outer;

    RoomNameCallBack(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }

    public void handleResult(String roomCode) {
        outer.roomCode = roomCode;
        if (outer.roomInfo != null) {
            outer.updateRoomInfo(outer.roomInfo, false);
        }
        outer.loadRoomConfig(false);
    }
    @Override
    public void onCall(Object o) {
        handleResult((String) o);
    }
}

/*
 * Click handler for one make-friend room row. It passes the row's roomid, rid and lock to the hall
 * layout's joinRoomWithType.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.VLiveMfRoomModel;

class MfRoomClickListener implements View.OnClickListener {
    final VLiveMakeFriendHallLayout.RoomListAdapter owner;
    final VLiveMfRoomModel room;

    MfRoomClickListener(VLiveMakeFriendHallLayout.RoomListAdapter adapter, VLiveMfRoomModel roomModel) {
        this.owner = adapter;
        this.room = roomModel;
    }

    @Override
    public void onClick(View view) {
        // The room model is captured when the listener is created.
        owner.layout.joinRoomWithType(room.roomid, room.rid, room.lock);
    }
}

/*
 * Click handler for one page of the hall pager. It reads the room at its fixed position from the
 * adapter's list and asks the hall layout to join it by uId and room id.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;

class HallRoomClickListener implements View.OnClickListener {
    final VLiveMakeFriendHallLayout.RoomPagerAdapter adapter;
    final int position;

    HallRoomClickListener(VLiveMakeFriendHallLayout.RoomPagerAdapter adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, not when the listener is created.
        adapter.layout.joinRoom(
                ((VLiveRoomModel) adapter.rooms.get(position)).getuId(),
                ((VLiveRoomModel) adapter.rooms.get(position)).getRoomid());
    }
}

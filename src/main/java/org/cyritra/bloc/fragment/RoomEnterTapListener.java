/*
 * Tap handler tied to one room model; each click opens the live dialog through the adapter's
 * owning layout, passing that layout's current category, the model's user id and its room id.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;

class RoomEnterTapListener implements View.OnClickListener {
    final VLiveAnchorRoomListLayout.RoomListAdapter holder;
    final VLiveRoomModel model;

    RoomEnterTapListener(VLiveAnchorRoomListLayout.RoomListAdapter holder, VLiveRoomModel vLiveRoomModel) {
        this.holder = holder;
        this.model = vLiveRoomModel;
    }

    @Override
    public void onClick(View view) {
        holder.layout.showLiveDialog(holder.layout.category, this.model.getuId(), this.model.getRoomid());
    }
}

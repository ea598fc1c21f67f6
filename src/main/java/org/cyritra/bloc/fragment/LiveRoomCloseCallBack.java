/*
 * Close listener for a LiveRoomView; on close it calls setCacheData on the owning list layout with
 * that layout's selected tab.
 */
package org.cyritra.bloc.fragment;

class LiveRoomCloseCallBack implements LiveRoomView.OnRoomCloseListener {

    final RoomInfoCallBack parent;

    LiveRoomCloseCallBack(RoomInfoCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void onRoomClose() {
        parent.layout.setCacheData(parent.layout.selectedTab);
    }
}

/*
 * Click handler that closes LiveRoomView's change-tip dialog if it is showing, then exits the room
 * in every case.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LiveRoomView outer;

    DismissClickListener(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }

    @Override
    public void onClick(View v) {
        if (outer.changeTipDialog.isShowing()) {
            outer.changeTipDialog.dismiss();
        }
        outer.exitRoom();
    }
}

/*
 * Click handler for a room choice. It closes the change-tip dialog and the gift popup if either is
 * showing, sets roomId to the chosen keyword, and switches room using the current roomCode, the
 * keyword and the code given at construction.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    final LiveRoomView outer;
    final String extra;
    final String keyword;

    SelectItemClickListener(LiveRoomView liveRoomView, String keyword,
                            String code) {
        this.outer = liveRoomView;
        this.keyword = keyword;
        this.extra = code;
    }

    @Override
    public void onClick(View v) {
        if (outer.changeTipDialog.isShowing()) {
            outer.changeTipDialog.dismiss();
        }
        if (outer.giftPopup != null && outer.giftPopup.isShowing()) {
            outer.giftPopup.dismiss();
        }
        outer.roomId = keyword;
        outer.changeRoom(outer.roomCode, keyword, extra, true);
    }
}

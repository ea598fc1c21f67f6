/*
 * When the string is not blank, builds an AnchorDetailLayout from LiveRoomView's anchor result,
 * room code, room ID and follow status, and adds it to VLiveDialog as an extra view. The string's
 * content is not read beyond that check, and a blank string shows nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.NumberStringUtils;

class ShowDialogCallBack implements CallBack {
    final LiveRoomView outer;

    ShowDialogCallBack(LiveRoomView liveRoomView) {
        this.outer = liveRoomView;
    }

    @Override
    public void onCall(Object o) {
        handleResult((String) o);
    }

    public void handleResult(String isShowDialog) {
        if (!NumberStringUtils.isBlank(isShowDialog)) {
            AnchorDetailLayout anchorHomeDialog = new AnchorDetailLayout(
                    outer.context, outer.anchorResult, outer.roomCode, outer.roomId,
                    outer.followStatus, outer);
            VLiveDialog.addExtraView(anchorHomeDialog);
        }
    }
}

/*
 * Handles the server reply to a room-entry request for LiveRoomView. On success it stores the room
 * info, replaces the gift control with a fresh one on an emptied gift layout, records the room
 * key, reloads the room config and redraws the room info. On failure it shows a toast: code 7 also
 * exits the room, and any other code only asks the user to try again.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveGiftControl;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.ResUtils;

class EnterRoomCallBack implements CallBack {
    final LiveRoomView outer;
    final String roomKey;
    final boolean refresh;

    EnterRoomCallBack(LiveRoomView liveRoomView, String roomKey, boolean refresh) {
        this.outer = liveRoomView;
        this.roomKey = roomKey;
        this.refresh = refresh;
    }

    @Override
    public void onCall(Object o) {
        handleResult((VLiveRoomInfoResult) o);
    }

    public void handleResult(VLiveRoomInfoResult result) {
        // Dismissed first, so the popup closes whatever the outcome.
        VLiveDialog.dismissPopupWindow();

        if (result.isSuccess()) {
            outer.roomInfo = result;
            // The old control's animations are cleared and the pending count is reset before the
            // new control takes over, so gifts from the previous room do not carry over into this
            // one.
            if (outer.giftControl != null) {
                outer.giftControl.cleanAll();
            }
            outer.pendingGiftCount = 0;
            outer.giftControl = new VLiveGiftControl(outer.giftLayout, outer.context);
            if (outer.giftLayout.getChildCount() != 0) {
                outer.giftLayout.removeAllViews();
            }
            // roomKey is set only on success, so a failed entry keeps the previous key.
            outer.roomKey = roomKey;

            // The config reload runs before the room info is drawn. The refresh flag given at
            // construction is passed through to updateRoomInfo.
            outer.loadRoomConfig(true);
            outer.updateRoomInfo(result, refresh);

        } else {
            // getCode() returns an object, so it is null-checked before the comparison with 7; a
            // null code gets the generic retry toast.
            if (result.getCode() != null
                    && result.getCode() == 7) {
                Toast.makeText(
                        outer.context,
                        outer.context
                                .getResources()
                                .getString(
                                        ResUtils.id(outer.context,
                                                R.string.bloc_vlive_can_not_enter_room_by_shot_off)),
                        Toast.LENGTH_SHORT).show();

                outer.exitRoom();
            }else {
                Toast.makeText(
                        outer.context,
                        outer.context
                                .getResources()
                                .getString(
                                        ResUtils.id(outer.context,
                                                R.string.bloc_vlive_operation_failed_try_again)),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

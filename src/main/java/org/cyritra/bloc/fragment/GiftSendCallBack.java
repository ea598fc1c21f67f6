/*
 * Handles the reply to a gift send for LiveRoomView. Sending is always re-enabled. On success the
 * gift popup's balance is updated, and the gift's consume amount is subtracted from the cached
 * roll or diamond balance according to gift type. On failure the server's message is shown in a
 * toast.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;

class GiftSendCallBack implements CallBack {
    final LiveRoomView outer;
    final VLiveGiftResult gift;

    GiftSendCallBack(LiveRoomView liveRoomView, VLiveGiftResult giftNetResult) {
        this.outer = liveRoomView;
        this.gift = giftNetResult;
    }
    @Override
    public void onCall(Object o) {
        handleResult((BaseResponse) o);
    }
    public void handleResult(BaseResponse baseResult) {
        // Re-enabled before the result is checked, so a failed send does not leave sending locked.
        outer.canSendGift = true;
        outer.giftPopup.enableSendGift();

        if (baseResult.isSuccess()) {
            outer.giftPopup.updateBalance(gift);
            // deduct the gift's cost from the matching currency
            int giftType = gift.getGiftType();
            // Type 1 charges roll, type 2 charges diamond, and any other type changes neither. A
            // deduction that would go below zero is skipped: roll 30 minus consume 50 gives -20,
            // so the balance stays 30.
            if (giftType == 1) {
                int rollByte = outer.roomGiftResult.getRoll()
                        - gift.getConsume();
                if (rollByte >= 0) {
                    outer.roomGiftResult.setRoll(rollByte);
                }
            } else if (giftType == 2) {
                int dimondByte = outer.roomGiftResult.getDiamond()
                        - gift.getConsume();
                if (dimondByte >= 0) {
                    outer.roomGiftResult.setDiamond(dimondByte);
                }
            }
        } else {
            Toast.makeText(outer.context, baseResult.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

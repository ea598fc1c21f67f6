/*
 * Handles the server reply to a gift send. On success it debits the gift's cost from the room
 * balance cached on the view, reached through the SendGiftCallback that created it, refreshes the
 * gift dialog and re-enables sending. The reply then goes to showResponseError in every case.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;

class GiftSendResponseCallback implements CallBack {
    final VLiveGiftResult result;
    final SendGiftCallback owner;

    GiftSendResponseCallback(SendGiftCallback callback, VLiveGiftResult giftResult) {
        this.owner = callback;
        this.result = giftResult;
    }

    public void onResponse(BaseResponse response) {
        if (response != null && response.isSuccess()) {
            int giftType = this.result.getGiftType();
            int consume;
            // Type 1 draws on roll and type 2 on diamond. For example, roll 50 with consume 20
            // leaves 30. Consume 60 would give -10, so the cached balance is left unchanged.
            if (giftType == 1) {
                consume = this.owner.owner.roomGiftResult.getRoll() - this.result.getConsume();
                if (consume >= 0) {
                    this.owner.owner.roomGiftResult.setRoll(consume);
                }
            } else if (giftType == 2) {
                consume = this.owner.owner.roomGiftResult.getDiamond() - this.result.getConsume();
                if (consume >= 0) {
                    this.owner.owner.roomGiftResult.setDiamond(consume);
                }
            }
            // The dialog may already be gone; the balance is still updated on roomGiftResult.
            if (this.owner.owner.giftDialog != null) {
                this.owner.owner.giftDialog.refreshBalance();
                this.owner.owner.giftDialog.setSendEnable(true);
            }
        }
        MakeFriendRoomView.showResponseError(this.owner.owner, response);
    }

    @Override
    public void onCall(Object object) {
        this.onResponse((BaseResponse) object);
    }
}

/*
 * First step of sending a gift. Once a gift is picked, it sends the gift id, the target id, the
 * session token and the current room id through CommonUtils.enterMfRoom. GiftSendResponseCallback
 * handles the reply and debits the balance.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.utils.CommonUtils;

class SendGiftCallback implements CallBack {
    final MakeFriendRoomView owner;
    final String targetId;

    SendGiftCallback(MakeFriendRoomView view, String string) {
        this.owner = view;
        this.targetId = string;
    }

    public void onGiftResult(VLiveGiftResult result) {
        // A null pick sends nothing, and the gift dialog is left unchanged.
        if (result != null) {
            CommonUtils.enterMfRoom(this.owner.context,
                    new GiftSendResponseCallback(this, result),
                    this.owner.sessionToken,
                    result.getGiftId(),
                    this.targetId,
                    this.owner.enterRoomResult.roomid);
        }
    }

    @Override
    public void onCall(Object object) {
        this.onGiftResult((VLiveGiftResult) object);
    }
}

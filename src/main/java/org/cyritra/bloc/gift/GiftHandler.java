/*
 * Handles message what 0 by removing the gift at index arg1 from the owning queue's adapter, on
 * the handler's looper thread rather than the Timer thread.
 */
package org.cyritra.bloc.gift;

import android.os.Handler;
import android.os.Message;

class GiftHandler extends Handler {

    final GiftQueue owner;

    GiftHandler(GiftQueue owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        //移除已过期的礼物
        if (msg.what == 0) {
            int arg1 = msg.arg1;
            owner.adapter.removeGift(arg1);
        }
    }
}

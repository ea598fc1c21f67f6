/*
 * Handler for the payment layout that turns messages with large ids into pay indexes for
 * owner.handlePayMessage.
 */
package com.zz.sdk.recharge;

import android.os.Handler;
import android.os.Message;

class ChargeHandler extends Handler {

    final PaymentLayout owner;

    ChargeHandler(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // message ids from 0x10000 up carry a pay index
        if (msg.what >= 0x1_0000) {
            // For example, what 0x10003 gives payId 3; smaller ids take the base Handler path.
            final int payId = msg.what - 0x1_0000;
            owner.handlePayMessage(payId);
        } else {
            super.handleMessage(msg);
        }
    }
}

/*
 * Receives result codes from the JoyPay SDK and passes them on to the owner as 0 or 1, saving
 * first and then notifying.
 */
package com.zz.sdk.recharge;

import com.joyspay.pay.ResultListener;
import com.zz.sdk.ParamChain;
import com.zz.sdk.core.Logger;

class JoyPayResultListener implements ResultListener {
    final PaymentLayout owner;

    JoyPayResultListener(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void result(int code, String string) {
        ParamChain env = owner.getEnv();
        Logger.d("joypay result, code: " + code + ", string: " + string);
        // Codes -1, 2400, 3000, 3002 and 3006 all report 1, and code 0 reports 0; any other code
        // is only logged, with nothing saved or notified.
        switch (code) {
            case -1:
            case 2400:
            case 3000:
            case 3002:
            case 3006:
                owner.savePayResult(env, 1);
                owner.notifyPayResult(env, 1);
                break;
            case 0:
                owner.savePayResult(env, 0);
                owner.notifyPayResult(env, 0);
                break;
            default:
                break;
        }
    }
}

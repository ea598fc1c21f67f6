/*
 * Runs once the pre-pay step reports success. It copies the returned order id and extra parameters
 * into the pending order, then either shows the pay block message or runs the BEFORE_CHANNEL_PAY
 * plugins and starts the channel pay with the order and role from the originating PayTask2. Any
 * exception is caught and printed, so it does not reach the caller of run.
 */
package com.torsato;

import android.text.TextUtils;
import android.util.Log;

import com.torsato.cache.ActivityTracker;
import com.torsato.cache.MainThreadUtils;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;
import com.torsato.error.ErrorUtils;

class PaySuccessTask implements Runnable {

    final String sdkOrderId;
    final PayListenerProxy callback;
    final String extraParams;
    final String payParams;

    PaySuccessTask(PayListenerProxy callback, String orderId, String extra, String payParams) {
        this.callback = callback;
        this.sdkOrderId = orderId;
        this.extraParams = extra;
        this.payParams = payParams;
    }

    @Override
    public void run() {
        try {
            // Empty or null values leave the order's existing fields as they are instead of
            // overwriting them with blanks.
            if (!TextUtils.isEmpty(sdkOrderId)) {
                callback.payTask.orderInfo.setSdkOrderId(sdkOrderId);
            }
            if (!TextUtils.isEmpty(extraParams)) {
                callback.payTask.orderInfo.setExtraParams(extraParams);
            }
            // When pay is blocked, only the message is shown and no pay listener is called, so the
            // caller gets no pay result from this path.
            if (ActivityTracker.getInstance().isPayBlocked()) {
                MainThreadUtils.showMessage(callback.payTask.activity, ActivityTracker.getInstance().getPayBlockInfo().getMessage());
            } else {
                PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_CHANNEL_PAY, callback.payTask.activity, callback.payTask.orderInfo, callback.payTask.roleInfo, callback.payTask.sdk.getUserInfo(), sdkOrderId, payParams, extraParams);
                Log.d("frameLib.TorsaTo", "do channel pay");
                callback.payTask.sdk.channel.getPay().pay(callback.payTask.activity, callback.payTask.orderInfo, callback.payTask.roleInfo);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

}

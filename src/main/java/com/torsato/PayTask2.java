/*
 * Starts a payment for one order and role. It refuses when the tracked forbid info marks the
 * player as forbidden. Otherwise it builds a PayListenerProxy over itself, reads the channel pay
 * parameters, fills in the role info and passes everything to CrashReporter's pay. Because the
 * proxy keeps a reference to this task, the success path can later reach the same activity, order,
 * role and SDK.
 */
package com.torsato;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.core.CrashReporter;
import com.torsato.bean.ForbidInfo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.cache.MainThreadUtils;
import com.torsato.cache.ParamUtils;
import com.torsato.cache.ActivityTracker;

class PayTask2 implements Runnable {
    final OrderInfo orderInfo;
    final Activity activity;
    final RoleInfo roleInfo;
    final TorsaTo sdk;

    PayTask2(TorsaTo sdk, Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        Log.d("frameLib.TorsaTo", "pay");
        // 读取玩家封禁信息
        ForbidInfo forbidInfo = ActivityTracker.getInstance().getForbidInfo();
        if (forbidInfo != null && forbidInfo.isForbidden()) {
            Log.d("frameLib.TorsaTo", "pay is been forbidden");
            // A forbidden player only sees a message, and no pay listener callback is made.
            MainThreadUtils.showMessage(activity, forbidInfo.getMessage(), false);
            return;
        }
        PayListenerProxy callback = new PayListenerProxy(this);
        // Starts empty, so a missing channel or pay module yields an empty string rather than
        // null.
        String channelPayParams = "";
        if (sdk.channel != null && sdk.channel.getPay() != null) {
            // 读取渠道支付参数，空值或 "null" 视为空字符串
            channelPayParams = sdk.channel.getPay().getChannelPayParams();
            if (TextUtils.isEmpty(channelPayParams) || channelPayParams.equalsIgnoreCase("null")) {
                channelPayParams = "";
            }
        }
        // Role info is filled only after the forbid check, so a refused pay leaves roleInfo
        // untouched.
        ParamUtils.fillRoleInfo(roleInfo);
        Log.d("frameLib.TorsaTo", "do sdk pay");
        CrashReporter.getInstance().pay(activity, orderInfo, roleInfo, channelPayParams, callback);
    }

}

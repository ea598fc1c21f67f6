/*
 * Runnable that logs out. When the channel or user flow is skipped, it reports success to the
 * logout listener and fires AFTER_LOGOUT with LOGOUT_SUCCESS itself. Otherwise it fires
 * BEFORE_LOGOUT and passes the logout to the channel user module.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.cache.ActivityTracker;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class LogoutTask implements Runnable {

    final TorsaTo sdk;
    final Activity activity;

    LogoutTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ActivityTracker.getInstance().isChannelSkipped() || ActivityTracker.getInstance().isUserSkipped()) {
            if (sdk.getLogoutListener() != null) {
                sdk.getLogoutListener().onSuccess();
            }
            // Unlike exit, the skipped path here still runs the after-logout plugins.
            PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_LOGOUT, activity, PluginStatus.LOGOUT_SUCCESS);
            return;
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_LOGOUT, activity);
        sdk.channel.getUser().logout(activity);
    }

}

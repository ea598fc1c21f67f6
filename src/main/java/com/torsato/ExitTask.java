/*
 * Runnable that performs an exit. It clears the session tracker, then either reports success
 * straight to the exit listener when the channel or user flow is skipped, or runs the BEFORE_EXIT
 * plugins and hands the exit to the channel SDK.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.cache.ActivityTracker;
import com.torsato.cache.SessionTracker;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginUtils;

class ExitTask implements Runnable {

    final TorsaTo sdk;
    final Activity activity;

    ExitTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionTracker.getInstance().clear();
        // The session is cleared before this check, so it is dropped on both the skipped path and
        // the channel path.
        if (ActivityTracker.getInstance().isChannelSkipped() || ActivityTracker.getInstance().isUserSkipped()) {
            if (sdk.getExitListener() != null) {
                sdk.getExitListener().onSuccess();
            }
            return;
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_EXIT, activity);
        sdk.channel.getSdk().exit(activity);
    }
}

/*
 * Runs through the module keys of the helper's latest result and reports each to the game's
 * callback, enabled unless the helper blocks that key.
 */
package org.cyritra.bloc.usercenter;

import java.util.Map;

import org.cyritra.bloc.ISDKCallBack;

/**
 * Tells the game, on the main thread, which modules are on.
 */
class ModuleStatusNotifier implements Runnable {
    final ModuleEnabledHelper helper;
    final ISDKCallBack callBack;

    ModuleStatusNotifier(ModuleEnabledHelper helper, ISDKCallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        for (Map.Entry<String, Integer> entry : helper.getResult().getStatusMap().entrySet()) {
            // The status value in the map is not read here; isBlocked alone decides the flag.
            callBack.onModuleStatus(entry.getKey(), !helper.isBlocked(entry.getKey()));
        }
    }
}

/*
 * Receives the result of initialization for one activity. On success it copies each config from
 * the InitResult into the shared ActivityTracker, then may show an update dialog, a notice dialog
 * and the floating view. On failure it either shows the message or logs it.
 */
package com.torsato.cache;

import android.app.Activity;
import android.util.Log;

import com.torsato.bean.InitResult;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.SettingSecondSwitchListener;

class InitHandler implements SettingSecondSwitchListener {
    final Activity activity;
    final ActivityTracker host;


    InitHandler(ActivityTracker host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onInitFailed(int code, String message) {
        // Only code 1 reaches the user as a dialog; any other failure code is only logged.
        if (code == 1) {
            MainThreadUtils.showDialog(this.activity, message, true);
        } else {
            Log.d("frameLib.mus", "init failed, code:" + code + ",msg:" + message);
        }

    }

    @Override
    public void onInitSuccess(InitResult result) {
        // Any exception aborts the remaining steps, so an error in a setter also skips every
        // dialog below.
        try {
            this.host.setAppConfig(result.getAppConfig());
            this.host.setChannelConfig(result.getChannelConfig());
            this.host.setUserConfig(result.getUserConfig());
            this.host.setPayConfig(result.getPayConfig());
            this.host.setExtraConfig(result.getExtraConfig());
            this.host.setShowFloat(result.getShowFloat());
            this.host.setLoginNotice(result.getLoginNotice());
            // -1 means no update; any other value is passed on as the update type.
            if(result.getUpdateType() != -1){
                this.host.showUpdateDialog(this.activity, result.getUpdateType(), result.getUpdateMessage(), result.getUpdateUrl());
            }

            if(result.getNoticeType() != -1){
                MainThreadUtils.showDialog(this.activity, result.getNoticeTitle(), result.getNoticeContent());
            }

            if(result.getShowFloat()){
                this.host.showFloatView(this.activity);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

}

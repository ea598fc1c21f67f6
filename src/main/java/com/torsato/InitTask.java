/*
 * Runnable that initialises the framework for one activity. It runs the BEFORE_INIT plugins, then
 * records the activity, the formatted app id and key, and the orientation in shared trackers.
 * After that it either reports success at once or starts the channel SDK's own init. The skip path
 * fires AFTER_INIT with INIT_SUCCESS itself, while the channel path calls no listener from this
 * task.
 */
package com.torsato;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.torsato.cache.ActivityTracker;
import com.torsato.cache.ChannelHolder;
import com.torsato.cache.ParamUtils;
import com.torsato.cache.SdkConfig2;
import com.torsato.common.PluginNode;
import com.torsato.common.PluginStatus;
import com.torsato.common.PluginUtils;

class InitTask implements Runnable {

    final Activity activity;
    final String appId;
    final String appKey;
    final TorsaTo sdk;

    InitTask(TorsaTo sdk, Activity activity, String appId, String appKey) {
        this.sdk = sdk;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // A null activity logs and returns before any plugin or tracker is touched, so no listener
        // is called in that case.
        if (activity == null) {
            Log.d("frameLib.TorsaTo", "init but activity is null error");
            return;
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_INIT, activity);
        ActivityTracker.getInstance().setActivity(activity);
        // 初始化 appId / appKey 到配置
        SdkConfig2.getInstance().setAppId(ParamUtils.formatAppId(appId));
        SdkConfig2.getInstance().setAppKey(ParamUtils.formatAppKey(appKey));
        // Landscape is set only when the configuration reports ORIENTATION_LANDSCAPE, and any
        // other value counts as not landscape.
        ActivityTracker.getInstance().setLandscape(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        ActivityTracker.getInstance().setup(activity);
        // 跳过渠道或已初始化时直接回调成功
        if (ActivityTracker.getInstance().isChannelSkipped() || ChannelHolder.getInstance().isInitialized()) {
            if(sdk.getInitListener() != null){
                sdk.getInitListener().onSuccess();
            }
            // AFTER_INIT gets the activity read back from the tracker, which was set up above,
            // rather than this task's own field.
            PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT, ActivityTracker.getInstance().getActivity(), PluginStatus.INIT_SUCCESS);
            return;
        }
        PluginUtils.getInstance().invokePlugin(PluginNode.BEFORE_CHANNEL_INIT, activity);
        //调用渠道初始化方法
        sdk.channel.getSdk().init(activity);

    }
}
